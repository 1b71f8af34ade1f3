/*
 * Click listener whose action is chosen by a kind code given at construction. Kind 0 deletes the
 * kept item of a SpotDetailFragment target; any other kind restarts the simulation of a YWNaviView
 * target. The target is cast at click time, so a mismatch fails only then.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import android.view.View;

import jp.co.weltalin.android.walk.navi.view.YWNaviView;

public final class SpotActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0: {
                ((SpotDetailFragment)obj).deleteKeepItem();
                break;
            }
            default: {
                ((YWNaviView)obj).onSimulationRestartClick(view);
            }
        }
    }

    public SpotActionClickListener(Object object, int i) {
        this.kind = i;
        this.target = object;
    }
}
