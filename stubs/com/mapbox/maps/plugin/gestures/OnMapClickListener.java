/*
 * Stand-in for the Mapbox gestures plugin's map-click listener (the SDK is not served).
 */
package com.mapbox.maps.plugin.gestures;

import com.mapbox.geojson.Point;

public interface OnMapClickListener {
    boolean onMapClick(Point point);
}
