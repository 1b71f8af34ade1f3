/*
 * Fits the map camera to the given points once the map reports it has loaded, so the fit uses
 * final map dimensions.
 */
package dialogs

import com.mapbox.geojson.Point
import com.mapbox.maps.MapLoaded
import com.mapbox.maps.MapLoadedCallback
import jp.co.weltalin.android.apps.transit.ui.view.MapBoxView

internal class CameraFitCallback(
    private val mapView: MapBoxView,
    private val points: List<Point>,
) : MapLoadedCallback {
    override fun run(mapLoaded: MapLoaded) {
        mapView.fitToPoints(points)
    }
}
