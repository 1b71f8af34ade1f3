/*
 * On a dialog button press, this cancels the dialog and then finishes WalkNaviActivity. Cancelling
 * first runs any cancel listener set on the dialog before the activity closes.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

public final class WalkNaviCancelClickListener implements DialogInterface.OnClickListener {
    public final WalkNaviActivity walkNaviActivity;

    public WalkNaviCancelClickListener(WalkNaviActivity walkNaviActivity) {
        this.walkNaviActivity = walkNaviActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        this.walkNaviActivity.finish();
    }
}
