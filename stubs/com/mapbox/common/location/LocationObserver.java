/*
 * Stand-in for Mapbox Common's LocationObserver (the SDK is not served): hears the fixes of a
 * location provider, oldest first.
 */
package com.mapbox.common.location;

import java.util.List;

public interface LocationObserver {
    void onLocationUpdateReceived(List<Location> locations);
}
