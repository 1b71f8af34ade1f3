/*
 * On dismissal of its dialog, passes the OthersEditRailActivity held since construction to
 * DateUtils.closeDialog and ignores the dialog argument.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class OthersEditRailCloseDismissListener implements DialogInterface.OnDismissListener {
    public final OthersEditRailActivity activity;

    public OthersEditRailCloseDismissListener(OthersEditRailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        DateUtils.closeDialog(activity);
    }
}
