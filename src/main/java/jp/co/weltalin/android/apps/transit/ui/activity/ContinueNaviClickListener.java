package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

/**
 * "Keep navigating" on the no-route dialog: the dialog closes and the walk navigation goes on.
 */
public final class ContinueNaviClickListener implements DialogInterface.OnClickListener {
    public final WalkNaviActivity walkNaviActivity;

    public ContinueNaviClickListener(WalkNaviActivity walkNaviActivity) {
        this.walkNaviActivity = walkNaviActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
