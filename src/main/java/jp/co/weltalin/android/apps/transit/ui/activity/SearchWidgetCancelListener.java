/*
 * On dialog cancel, stops both kinds of work the search widget activity may have in flight: its
 * pending request is cancelled, and so are all of its API calls.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

public final class SearchWidgetCancelListener implements DialogInterface.OnCancelListener {

    public final SearchWidgetActivity activity;

    public SearchWidgetCancelListener(SearchWidgetActivity searchWidgetActivity) {
        this.activity = searchWidgetActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        SearchWidgetActivity activity = this.activity;
        activity.pendingRequest.cancel();
        activity.apiCalls.cancelAll();
    }
}
