/*
 * Serves two kinds of target, chosen by kind. With 0, target is a TimetableTopStationAdapter whose
 * expanded state is passed to its fragment listener. Any other value treats target as a YWNaviView
 * and forwards the click to its close handler. kind must match target's type, or the cast throws.
 */
package app.transit.list;

import android.view.View;

import jp.co.weltalin.android.apps.transit.ui.adapter.TimetableTopStationAdapter;
import jp.co.weltalin.android.walk.navi.view.YWNaviView;

public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SwitchClickListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TimetableTopStationAdapter timetableTopStationAdapter = (TimetableTopStationAdapter) this.target;
                timetableTopStationAdapter.getFragmentListener().invoke(timetableTopStationAdapter.getExpanded());
                return;
            default:
                ((YWNaviView) this.target).onCloseButtonClick(view);
                return;
        }
    }
}
