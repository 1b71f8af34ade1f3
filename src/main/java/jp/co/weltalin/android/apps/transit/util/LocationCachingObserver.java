/*
 * Wraps a downstream observer for one location fix. Each non-null fix is cached in
 * LocationPermission.lastLocation, then the cached value is sent on and the downstream is
 * completed, so a null fix falls back to the last known location. Errors stop location updates and
 * are forwarded; completion only stops updates.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.location.Location;

import androidx.annotation.NonNull;

import app.navi.support.TransitLocationClient;
import app.subscription.Observer2;

public final class LocationCachingObserver implements Observer2<Object> {

    public final TransitLocationClient locationClient;
    public final Observer2 observer;

    public LocationCachingObserver(TransitLocationClient locationClient, Observer2 observer) {

        this.locationClient = locationClient;
        this.observer = observer;
    }

    @Override
    public final void onCompleted() {
        locationClient.stopUpdates();
    }

    @Override
    public final void onError(@NonNull Throwable e) {

        e.printStackTrace();
        locationClient.stopUpdates();
        this.observer.onError(e);
    }

    @Override
    public final void onNext(Object object) {

        Location l = (Location) object;

        if(l != null) {
            LocationPermission.lastLocation = l;
        }

        // Downstream may receive null if no fix has ever been cached.
        l = LocationPermission.lastLocation;
        observer.onNext(l);
        observer.onCompleted();
    }
}
