/*
 * Stand-in for the Mapbox Maps SDK's logger (not served): writes to the platform log.
 */
package com.mapbox.maps;

import android.util.Log;

public final class MapboxLogger {
    private MapboxLogger() {
    }

    public static void logE(String tag, String message) {
        Log.e(tag, message);
    }
}
