/*
 * Map plugin callback that receives a Point, EdgeInsets and three Double values on a camera
 * change.
 */
package map.plugin

import com.mapbox.geojson.Point
import com.mapbox.maps.EdgeInsets

interface CameraChangeListener : MapPlugin {

    fun onCameraChanged(
        eventsList: Point,
        eventList: EdgeInsets,
        event: Double,
        event1: Double,
        from: Double
    )
}
