/*
 * Links a dialog's dismissal to the OthersEditBusActivity given at construction. Its body matches
 * OthersEditBusCloseDismissListener, so registering either one has the same effect.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class OthersEditBusDismissListener implements DialogInterface.OnDismissListener {
    public final OthersEditBusActivity activity;

    public OthersEditBusDismissListener(OthersEditBusActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on every dismissal, cancel included, and passes the activity to
     * DateUtils.closeDialog.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        DateUtils.closeDialog(activity);
    }
}
