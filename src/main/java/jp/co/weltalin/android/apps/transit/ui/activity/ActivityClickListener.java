package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

/**
 * Kind 0: "search again" on the dialog shown when navigation cannot start; the dialog closes and
 * the navi view searches the walking route again. The target must be a WalkNaviActivity.
 */
public final class ActivityClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public ActivityClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        ((WalkNaviActivity) this.target).binding.naviView.reroute();
    }
}
