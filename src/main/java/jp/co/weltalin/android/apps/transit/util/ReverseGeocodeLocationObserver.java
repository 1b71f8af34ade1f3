/*
 * Subscribes to location updates and starts a reverse-geocoding request for each location.
 * ReverseGeocodeCallback sends the result to the downstream Subscriber as a location–address pair.
 * Each started call is added to callRegistry.calls. Completion stops updates; an error stops
 * updates, shows a short toast with the GPS error text, and then forwards the error.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.location.Location;
import android.widget.Toast;

import app.api.client.CallRegistry;
import app.api.client.CallbackWrapper;
import app.navi.support.TransitLocationClient;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.api.ReverseGeoCoder;
import jp.co.weltalin.android.apps.transit.api.data.local.ReverseGeoCoderData;
import retrofit2.Call;
import rx.Subscriber;

public final class ReverseGeocodeLocationObserver extends Subscriber {

    public final TransitLocationClient locationClient;
    public final Subscriber observer;
    public final CallRegistry callRegistry;

    public ReverseGeocodeLocationObserver(TransitLocationClient locationClient, Subscriber observer, CallRegistry callRegistry) {

        super();

        this.locationClient = locationClient;
        this.observer = observer;
        this.callRegistry = callRegistry;
    }

    @Override
    public final void onCompleted() {
        this.locationClient.stopUpdates();
    }

    @Override
    public final void onError(final Throwable e) {

        e.printStackTrace();
        this.locationClient.stopUpdates();

        // The toast is shown before the error is forwarded and uses the application context, so no
        // activity is needed here.
        Toast.makeText(TransitApplication.Companion.getAppContext(), ResourceTimeUtils.getStringRes(R.string.err_msg_cant_gps), Toast.LENGTH_SHORT).show();
        this.observer.onError(e);
    }

    @Override
    public final void onNext(Object object) {

        // Unlike the POI observer, this one does not filter a 0,0 fix; every location received is
        // geocoded.
        Location location = (Location) object;
        ReverseGeoCoder reverse = new ReverseGeoCoder(0);
        final Call<ReverseGeoCoderData> call = reverse.fetchByLocation(location);
        // The callback keeps this location so the emitted pair matches the address to the exact
        // fix that was queried.
        call.enqueue(new CallbackWrapper<>(new ReverseGeocodeCallback(this.observer, location)));

        this.callRegistry.calls.add(call);
    }
}
