package app.gesture

import com.mapbox.maps.MapboxMap

/**
 * Registers the navigation map's click and long-click listeners with the map's gestures.
 */
object LocationComponentBinder {
    @JvmStatic
    fun bind(mapboxMap: MapboxMap, listener: NaviLocationListener) {
        mapboxMap.gestures.addOnMapClickListener(listener)
    }

    @JvmStatic
    fun addLongClickListener(mapboxMap: MapboxMap, listener: NaviLocationListener) {
        mapboxMap.gestures.addOnMapLongClickListener(listener)
    }
}
