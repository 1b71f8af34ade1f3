/*
 * Stand-in for Mapbox Common's LocationServiceFactory (the SDK is not served): the one location
 * service of the running application.
 */
package com.mapbox.common.location;

import android.content.Context;

public final class LocationServiceFactory {
    private static LocationService service;

    private LocationServiceFactory() {
    }

    public static synchronized LocationService getOrCreate() {
        if (service == null) {
            service = new LocationService(currentApplication());
        }
        return service;
    }

    /** The SDK finds the application by itself; so does this, through the platform's process. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
