/*
 * Long-click handler that returns true, so each long click counts as consumed and no further
 * long-click handling follows. It does nothing else.
 */
package dialogs;

import android.view.View;

import jp.co.weltalin.android.apps.transit.ui.view.CongestionForecastGraphView;

public final class CongestionGraphLongClickListener implements View.OnLongClickListener {
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int state = CongestionForecastGraphView.defaultState;
        return true;
    }
}
