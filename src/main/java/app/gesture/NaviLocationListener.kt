package app.gesture

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.OnMapLongClickListener

/**
 * Hears clicks and long clicks on the navigation map. Either is left unhandled (false) unless
 * overridden.
 */
interface NaviLocationListener : OnMapClickListener, OnMapLongClickListener {
    override fun onMapClick(point: Point): Boolean = false

    override fun onMapLongClick(point: Point): Boolean = false
}
