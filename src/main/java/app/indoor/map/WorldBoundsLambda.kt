/*
 * Builds a target whose geometry spans every longitude and latitude, with the controller's
 * boundsPadding, g 500 and e 0.0. Returns the viewport's z result for it.
 */
package app.indoor.map

import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point

class WorldBoundsLambda(
    private val controller: ViewportProvider
) : () -> Any {

    override fun invoke(): Any {
        val cameraDelegate = controller.viewport
        val targetBuilder = g8.d.a_2()
        targetBuilder.g = 500L
        // The corners (180, 90) and (-180, -90), given as longitude and latitude, cover the whole
        // coordinate range.
        val bounds = LineString.fromLngLats(
            listOf(
                Point.fromLngLat(
                    180.0,
                    90.0
                ),
                Point.fromLngLat(
                    -180.0,
                    -90.0
                )
            )
        )
        targetBuilder.a = bounds
        targetBuilder.b = controller.boundsPadding
        targetBuilder.e = 0.0
        return cameraDelegate.z(targetBuilder.a())
    }
}
