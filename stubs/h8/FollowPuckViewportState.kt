/*
 * Stand-in for the Mapbox viewport plugin's follow-puck state (the SDK is not served): the camera
 * on the location puck's last position (and bearing, when it follows it), with its options.
 */
package h8

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin

class FollowPuckViewportState(
    private val locationComponent: LocationComponentPlugin,
    var options: g8.c_2,
) : i {
    /** Sets the options. */
    fun c(options: g8.c_2) {
        this.options = options
    }

    override fun cameraOptions(): CameraOptions? {
        val position = locationComponent.lastPosition ?: return null
        val builder = CameraOptions.Builder().center(position).padding(options.a).zoom(options.b).pitch(options.d)
        if (options.c is g8.b_2.b_3) {
            builder.bearing(locationComponent.lastBearing)
        }
        return builder.build()
    }
}
