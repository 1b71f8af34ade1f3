/*
 * Cancel listener that only reads the edit activity's static default index and takes no other
 * action when a dialog is cancelled.
 */
package app.syrorex;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity;

public final class EmptyCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public final void onCancel(DialogInterface dialog) {
            int index = SearchResultSyrorexEditActivity.defaultIndex;
        }
}
