/*
 * Stand-in for a Mapbox location component listener that is handed a map point (obfuscated name;
 * the SDK is not served).
 */
package com.mapbox.maps.plugin.locationcomponent;

import com.mapbox.geojson.Point;

public interface f0_2 {
    void e(Point point);
}
