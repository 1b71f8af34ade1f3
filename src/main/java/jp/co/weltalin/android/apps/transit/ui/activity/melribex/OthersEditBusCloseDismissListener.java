/*
 * On dismissal of its dialog, passes the OthersEditBusActivity held since construction to
 * DateUtils.closeDialog and does not read the dialog argument.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class OthersEditBusCloseDismissListener implements DialogInterface.OnDismissListener {
    public final OthersEditBusActivity activity;

    public OthersEditBusCloseDismissListener(OthersEditBusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        DateUtils.closeDialog(activity);
    }
}
