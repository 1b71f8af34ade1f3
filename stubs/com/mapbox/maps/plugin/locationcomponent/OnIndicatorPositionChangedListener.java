/*
 * Stand-in for the Mapbox location component's indicator-position listener (the SDK is not served).
 */
package com.mapbox.maps.plugin.locationcomponent;

import com.mapbox.geojson.Point;

public interface OnIndicatorPositionChangedListener {
    void onIndicatorPositionChanged(Point point);
}
