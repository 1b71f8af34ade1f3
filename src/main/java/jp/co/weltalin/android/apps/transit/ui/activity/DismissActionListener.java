/*
 * Runs one of two actions when a dialog is dismissed, chosen by kind at construction. Kind 0
 * finishes a WalkNaviActivity. Any other kind takes the activity of the MelribexFragment held by a
 * DialogHandler and passes it to UnusedAppRestrictionUtil.checkUnusedAppRestrictions.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexFragment;
import jp.co.weltalin.android.apps.transit.util.UnusedAppRestrictionUtil;

public final class DismissActionListener implements DialogInterface.OnDismissListener {
    // 0: WalkNaviActivity, otherwise: MelribexFragment.DialogHandler
    public final int kind;
    public final Object target;

    public DismissActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ((WalkNaviActivity) this.target).finish();
                return;
            default:
                UnusedAppRestrictionUtil.checkUnusedAppRestrictions(((MelribexFragment.DialogHandler) this.target).owner.getActivity(), null);
                return;
        }
    }
}
