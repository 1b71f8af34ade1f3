/*
 * Cancel listener for the progress dialog shown while a request runs; cancelling it cancels every
 * call in the edit activity's request holder, if a holder exists.
 */
package app.syrorex;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity;

public final class ProgressCancelListener implements DialogInterface.OnCancelListener {
        public final SearchResultSyrorexEditActivity activity;
        public ProgressCancelListener(SearchResultSyrorexEditActivity activity) {
            this.activity = activity;
        }


        @Override
        public final void onCancel(DialogInterface dialog) {
            if(this.activity.requestHolder != null) {
                this.activity.requestHolder.cancelAll();
            }

        }
}
