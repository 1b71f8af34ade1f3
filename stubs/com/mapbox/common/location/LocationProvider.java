/*
 * Stand-in for Mapbox Common's device location provider (the SDK is not served; the device is
 * not rebuilt): it hands on to the platform's location manager, GPS for high accuracy and the
 * network provider otherwise, and passes each fix on to its observers on the given looper.
 */
package com.mapbox.common.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LocationProvider {
    private final Context context;
    private final LocationProviderRequest request;
    private final Map<LocationObserver, LocationListener> listeners = new HashMap<>();

    LocationProvider(Context context, LocationProviderRequest request) {
        this.context = context;
        this.request = request;
    }

    /** Needs a location permission, or the platform throws SecurityException. */
    public void addLocationObserver(LocationObserver observer, Looper looper) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String source = request.accuracy == AccuracyLevel.LOW
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        LocationListener listener = fix -> observer.onLocationUpdateReceived(Collections.singletonList(
                new Location(fix.getLatitude(), fix.getLongitude(),
                        fix.hasAltitude() ? fix.getAltitude() : null,
                        fix.hasAccuracy() ? (double) fix.getAccuracy() : null)));
        removeLocationObserver(observer);
        listeners.put(observer, listener);
        manager.requestLocationUpdates(source, request.interval.minimumInterval, 0f, listener, looper);
    }

    public void removeLocationObserver(LocationObserver observer) {
        LocationListener listener = listeners.remove(observer);
        if (listener != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            manager.removeUpdates(listener);
        }
    }
}
