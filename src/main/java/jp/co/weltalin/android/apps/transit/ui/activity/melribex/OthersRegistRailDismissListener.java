/*
 * Finishes the held OthersRegistRailAndPushMelribexActivity whenever the dialog it is registered
 * on is dismissed, and sets no result first.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex;

import android.content.DialogInterface;

public final class OthersRegistRailDismissListener implements DialogInterface.OnDismissListener {
    public final OthersRegistRailAndPushMelribexActivity activity;

    public OthersRegistRailDismissListener(OthersRegistRailAndPushMelribexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
