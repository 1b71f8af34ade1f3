/*
 * Stand-in for Mapbox Common's LocationService (the SDK is not served): hands out device location
 * providers.
 */
package com.mapbox.common.location;

import android.content.Context;

import com.mapbox.bindgen.Expected;

public final class LocationService {
    private final Context context;

    LocationService(Context context) {
        this.context = context;
    }

    public Expected<String, LocationProvider> getDeviceLocationProvider(LocationProviderRequest request) {
        if (context == null) {
            return Expected.ofError("No application context");
        }
        return Expected.ofValue(new LocationProvider(context, request));
    }
}
