/*
 * RxJava subscriber for a current-location lookup started from MyRouteFragment; it receives a Pair
 * of Location and place name. On success the coordinates and name become the start point of the
 * given ConditionData, and a navi fragment built from it is posted. A null half or an error shows
 * a cannot-get-GPS snackbar instead. Both onNext and onError dismiss the progress dialog and reset
 * the fragment's locationTapId to 0.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.location.Location;
import android.util.Pair;

import app.banner.BaseFragment;
import app.dialogs.SafeProgressDialog;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil;
import rx.Subscriber;

public final class CurrentLocationSubscriber extends Subscriber {
    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable th) {
        this.progressDialog.dismiss();
        this.fragment.locationTapId = 0;
        th.printStackTrace();
        SnackbarUtil.SnackbarMessages.show(R.string.err_msg_cant_gps, -1);
    }

    @Override
    public final void onNext(Object obj) {
        Pair pair = (Pair) obj;
        this.progressDialog.dismiss();
        Location location = (Location) pair.first;
        String startName = (String) pair.second;
        MyRouteFragment myRouteFragment = this.fragment;
        // Either half being null counts as failure, so no partial start point is ever written.
        if (location == null || startName == null) {
            SnackbarUtil.SnackbarMessages.show(R.string.err_msg_cant_gps, -1);
            myRouteFragment.locationTapId = 0;
            return;
        }
        ConditionData conditionData = this.conditionData;
        // String.valueOf on the double gives its decimal text, e.g. 35.6812 becomes "35.6812".
        conditionData.startLat = String.valueOf(location.getLatitude());
        conditionData.startLon = String.valueOf(location.getLongitude());
        conditionData.startName = startName;
        // The same ConditionData passed to the constructor is changed in place and handed on, so
        // the caller's object carries the new start point.
        BaseFragment.postCategoryEvent(NaviFragment.FACTORY.createInstance(conditionData));
        myRouteFragment.locationTapId = 0;
    }

    public CurrentLocationSubscriber(MyRouteFragment packageName, SafeProgressDialog safeProgressDialog, ConditionData conditionData2) {
        this.fragment = packageName;
        this.progressDialog = safeProgressDialog;
        this.conditionData = conditionData2;
    }

    public final MyRouteFragment fragment;

    public final SafeProgressDialog progressDialog;

    public final ConditionData conditionData;
}
