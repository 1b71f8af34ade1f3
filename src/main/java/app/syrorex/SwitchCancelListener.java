/*
 * Cancel listener shared by two owners and chosen by kind. Kind 0 treats the target as the edit
 * activity and cancels its request holder; any other kind treats the target as a
 * RegistrationViewModel and cancels its job tracker.
 */
package app.syrorex;

import android.content.DialogInterface;

import app.melreno.melribex.RegistrationViewModel;

import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity;

public final class SwitchCancelListener implements DialogInterface.OnCancelListener {
        public final int kind;
        public final Object target;

        public SwitchCancelListener(Object target, int kind) {
            this.kind = kind;
            this.target = target;
        }

        @Override
        public final void onCancel(DialogInterface dialog) {

            switch (kind) {
                case 0:
                    // The target must match the kind; a mismatched pair fails the cast with a
                    // ClassCastException when the dialog is cancelled.
                    SearchResultSyrorexEditActivity activity =
                            (SearchResultSyrorexEditActivity) target;
                    if(activity.requestHolder != null) {
                        activity.requestHolder.cancelAll();
                    }
                    return;

                default:
                    RegistrationViewModel vm =
                            (RegistrationViewModel) target;
                    vm.jobTracker.cancelAll();
                    return;
            }
        }
}
