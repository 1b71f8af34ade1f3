/*
 * Routes a dialog cancel by kind. Kind 0 finishes a SearchWidgetActivity target, and every other
 * kind reports -3 to a LocationPermission.PermissionResultListener target.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.util.LocationPermission;

public final class DispatchCancelListener implements DialogInterface.OnCancelListener {
    /**
     * kind must match the type of target, because each branch casts target and a mismatch throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DispatchCancelListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ((SearchWidgetActivity) this.target).finish();
                return;
            default:
                ((LocationPermission.PermissionResultListener) this.target).onPermissionResult(-3);
                return;
        }
    }
}
