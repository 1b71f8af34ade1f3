/*
 * On dismissal of its dialog, passes the OthersEditStationActivity held since construction to
 * DateUtils.closeDialog; the dialog argument is not read.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class OthersEditStationCloseDismissListener implements DialogInterface.OnDismissListener {
    public final OthersEditStationActivity activity;

    public OthersEditStationCloseDismissListener(OthersEditStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        DateUtils.closeDialog(activity);
    }
}
