/*
 * Runs the unused-app-restriction check for the registration page's activity when the push-result
 * dialog is dismissed.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.util.UnusedAppRestrictionUtil;

public final class RegistrationDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The fragment is reached through the callback's own fragment field rather than held here.
        UnusedAppRestrictionUtil.checkUnusedAppRestrictions(this.registrationListener.fragment.getActivity(), null);
    }

    public RegistrationDismissListener(PushRegistrationCallback packageName) {
        this.registrationListener = packageName;
    }

    public final PushRegistrationCallback registrationListener;
}
