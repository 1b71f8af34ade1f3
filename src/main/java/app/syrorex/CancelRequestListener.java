/*
 * Cancels all requests held by the edit activity's request holder when the dialog is cancelled; if
 * no holder has been created yet, cancelling does nothing.
 */
package app.syrorex;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity;

public final class CancelRequestListener implements DialogInterface.OnCancelListener {
        public final SearchResultSyrorexEditActivity activity;
        public CancelRequestListener(SearchResultSyrorexEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onCancel(DialogInterface dialog) {
            if(activity.requestHolder != null) {
                activity.requestHolder.cancelAll();
            }
        }
}
