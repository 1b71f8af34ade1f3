/*
 * Subscribes to location updates and starts a nearby POI search for each location it receives.
 * Results reach a NearbyStationSubscriber through a PoiSearchCallback wrapped in CallbackWrapper.
 * Each started call is added to callRegistry.calls. Completion and errors stop the location
 * client's updates, and errors are also forwarded to the subscriber.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.location.Location;

import app.api.client.CallRegistry;
import app.api.client.CallbackWrapper;
import app.navi.support.TransitLocationClient;
import jp.co.weltalin.android.apps.transit.api.PoiSearch;
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData;
import jp.co.weltalin.android.apps.transit.ui.viewmodel.NearbyStationSubscriber;
import retrofit2.Call;
import rx.Subscriber;

public final class PoiSearchLocationObserver extends Subscriber {

    public final TransitLocationClient locationClient;
    public final NearbyStationSubscriber subscriber;
    public final CallRegistry callRegistry;

    public PoiSearchLocationObserver(TransitLocationClient locationClient, NearbyStationSubscriber subscriber, CallRegistry callRegistry) {

        super();

        this.locationClient = locationClient;
        this.subscriber = subscriber;
        this.callRegistry = callRegistry;
    }

    @Override
    public final void onCompleted() {
        locationClient.stopUpdates();
    }

    @Override
    public final void onError(Throwable e) {

        e.printStackTrace();
        locationClient.stopUpdates();
        this.subscriber.onError(e);
    }

    @Override
    public final void onNext(Object object) {

        Location location = (Location) object;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        // A fix of exactly 0,0 is reported as an error and no search is sent; the location client
        // is not stopped on this path.
        if(latitude == 0.0 && longitude == 0.0) {
            this.subscriber.onError(new Exception("Latitude and Longitude are 0"));

        } else {

            Call<PoiSearchData> call = new PoiSearch().searchNearbySimple(latitude, longitude);
            // The request is enqueued asynchronously, so the result reaches the subscriber later
            // through PoiSearchCallback; every onNext starts its own request.
            call.enqueue(new CallbackWrapper<>(new PoiSearchCallback(this.subscriber)));

            this.callRegistry.calls.add(call);
        }
    }
}
