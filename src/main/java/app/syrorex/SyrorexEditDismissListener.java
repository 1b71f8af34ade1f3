/*
 * Whenever the dialog is dismissed, including by cancel, it hands the edit activity to
 * DateUtils.closeDialog, which is its only action.
 */
package app.syrorex;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class SyrorexEditDismissListener implements DialogInterface.OnDismissListener {
    public final SearchResultSyrorexEditActivity activity;

    public SyrorexEditDismissListener(SearchResultSyrorexEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        DateUtils.closeDialog(activity);
    }
}
