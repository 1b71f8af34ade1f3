/*
 * Stand-in for the Mapbox gestures plugin's map-long-click listener (the SDK is not served).
 */
package com.mapbox.maps.plugin.gestures;

import com.mapbox.geojson.Point;

public interface OnMapLongClickListener {
    boolean onMapLongClick(Point point);
}
