package jp.co.weltalin.android.apps.transit.ui.activity.syrorex;

import android.location.Location;
import android.widget.Toast;

import app.navi.support.TransitLocationClient;
import jp.co.weltalin.android.apps.transit.R;
import rx.Subscriber;

/**
 * Receives the current location of a commuter-pass search and hands it on to the reverse geocoder.
 */
public final class LocationObserver extends Subscriber<Location> {
    public final SearchSyrorexActivity activity;
    public final TransitLocationClient client;

    public LocationObserver(SearchSyrorexActivity activity, TransitLocationClient client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public void onCompleted() {
        client.stopUpdates();
    }

    @Override
    public void onError(Throwable e) {
        client.stopUpdates();
        Toast.makeText(activity, R.string.err_msg_cant_gps, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(Location location) {
        activity.searchNearby(location);
    }
}
