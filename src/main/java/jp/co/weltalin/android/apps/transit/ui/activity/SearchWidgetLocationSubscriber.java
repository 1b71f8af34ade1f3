/*
 * Receives the current location and a start name for the search widget and turns them into a route
 * search or an error message. The progress dialog passed in is dismissed when the stream completes
 * or fails, not on each value.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.location.Location;
import android.util.Pair;

import app.dialogs.SafeProgressDialog;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

public final class SearchWidgetLocationSubscriber extends rx.Subscriber {

    public final SafeProgressDialog progressDialog;

    public final SearchWidgetActivity activity;

    public SearchWidgetLocationSubscriber(SearchWidgetActivity searchWidgetActivity, SafeProgressDialog safeProgressDialog) {
        this.activity = searchWidgetActivity;
        this.progressDialog = safeProgressDialog;
    }

    @Override
    public final void onNext(Object obj) {
        Pair pair = (Pair) obj;
        Location location = (Location) pair.first;
        String startName = (String) pair.second;
        // Either part missing counts as a location failure and shows the GPS error instead of
        // searching.
        if (location == null || startName == null) {
            SearchWidgetActivity searchWidgetActivity = this.activity;
            searchWidgetActivity.showError(ResourceTimeUtils.getStringRes(R.string.err_msg_cant_gps));
            return;
        }
        String currentQuery = this.activity.currentQuery;
        // The coordinates go to searchRoute as decimal strings; for example, latitude 35.5 becomes
        // "35.5".
        this.activity.searchRoute(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), startName);
    }

    @Override
    public final void onCompleted() {
        this.progressDialog.dismiss();
    }

    @Override
    public final void onError(Throwable th) {
        // The dialog is dismissed before the error is shown.
        this.progressDialog.dismiss();
        th.printStackTrace();
        String message = ResourceTimeUtils.getStringRes(R.string.err_msg_cant_gps);
        this.activity.showError(message);
    }
}
