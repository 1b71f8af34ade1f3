package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

/**
 * Kind 0: "do not search again" on the dialog shown when navigation cannot start; without a route
 * there is nothing to navigate, so the dialog closes and the WalkNaviActivity target finishes.
 */
public final class NotRerouteClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public NotRerouteClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        ((WalkNaviActivity) this.target).finish();
    }
}
