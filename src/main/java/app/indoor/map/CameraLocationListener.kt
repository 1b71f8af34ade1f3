/*
 * Stores each new location-indicator point on the controller. When the view is tilted or the
 * viewport status matches the controller's state, it then asks the controller to move the camera
 * with no screen coordinate.
 */
package app.indoor.map

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener

class CameraLocationListener(
    private val controller: ViewportProvider
) : OnIndicatorPositionChangedListener {

    override fun onIndicatorPositionChanged(point: Point) {
        controller.lastIndicatorPoint = point
        if (controller.tilted || ViewportProvider.statusMatches(
                controller.viewport.status,
                controller.viewportState(),
                false
            )
        ) {
            controller.moveCamera(null)
        }
    }
}
