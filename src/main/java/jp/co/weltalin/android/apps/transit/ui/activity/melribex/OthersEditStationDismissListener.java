/*
 * Links a dialog's dismissal to the OthersEditStationActivity given at construction. Its body
 * matches OthersEditStationCloseDismissListener, so registering either one has the same effect.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class OthersEditStationDismissListener implements DialogInterface.OnDismissListener {
    public final OthersEditStationActivity activity;

    public OthersEditStationDismissListener(OthersEditStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, cancel included, and passes the activity to
        // DateUtils.closeDialog.
        DateUtils.closeDialog(activity);
    }
}
