/*
 * Draws a route as a line layer on a loaded style. Any earlier route layer is removed, a source
 * built from the route features is attached, and a line layer with the route colour and width is
 * added beneath the tappable POI labels.
 */
package dialogs

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.Style
import stylelayer.LayerStyleHelper
import map.style.layers.LineLayer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.MapBoxView
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import mapbox.source.attachTo

class RouteLineStyleLoader(
    private val mapView: MapBoxView,
    private val routeFeatures: FeatureCollection,
) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        val lineRouteSourceId = "route" + "-source-id"
        val lineRouteLayerId = "route" + "-layer-id"
        // Clears the previous route so the same source and layer ids can be added again.
        mapView.removeLayer("route")
        style.attachTo(
            MapBoxView.createSource("route", routeFeatures, true, null)
        )
        val lineLayer = LineLayer(lineRouteLayerId, lineRouteSourceId)
        lineLayer.setLineCap()
        lineLayer.setLineJoin()
        lineLayer.setLineColor(ResourceTimeUtils.getColor2(R.color.route_line_color))
        lineLayer.setLineWidth(ResourceTimeUtils.getDimension2(R.dimen.route_line_width).toDouble())
        // Placing the line below "poi-label-tappable" keeps those labels drawn on top of the
        // route.
        LayerStyleHelper.addLayerBelow(style, lineLayer, "poi-label-tappable")
    }
}
