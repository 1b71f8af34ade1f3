/*
 * Stand-in for the Mapbox viewport plugin's overview state (the SDK is not served): the camera that
 * fits the options' geometry inside the padded map view (Web Mercator, 512-pixel tiles).
 */
package h8

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.turf.TurfMeasurement
import kotlin.math.abs
import kotlin.math.log2
import kotlin.math.min

class OverviewViewportState(
    private val mapboxMap: MapboxMap,
    var options: g8.d,
) : i {
    /** Sets the options. */
    fun a(options: g8.d) {
        this.options = options
    }

    override fun cameraOptions(): CameraOptions? {
        val geometry = options.a ?: return null
        val box = TurfMeasurement.bbox(geometry)
        val center = Point.fromLngLat((box[0] + box[2]) / 2.0, (box[1] + box[3]) / 2.0)
        val builder = CameraOptions.Builder().center(center).padding(options.b).bearing(options.e).pitch(0.0)
        // Pixel extent of the box at the current zoom, against the padded view size.
        val state = mapboxMap.cameraState
        val corner1 = mapboxMap.pixelForCoordinate(Point.fromLngLat(box[0], box[1]))
        val corner2 = mapboxMap.pixelForCoordinate(Point.fromLngLat(box[2], box[3]))
        val view = mapboxMap.centerPixel
        val padding = options.b
        val width = view.x * 2.0 - (padding?.left ?: 0.0) - (padding?.right ?: 0.0)
        val height = view.y * 2.0 - (padding?.top ?: 0.0) - (padding?.bottom ?: 0.0)
        val boxWidth = abs(corner2.x - corner1.x)
        val boxHeight = abs(corner2.y - corner1.y)
        if (width > 0.0 && height > 0.0 && boxWidth > 0.0 && boxHeight > 0.0) {
            builder.zoom(state.zoom + log2(min(width / boxWidth, height / boxHeight)))
        }
        return builder.build()
    }

    private val MapboxMap.centerPixel: ScreenCoordinate get() = getCenterPixel()
}
