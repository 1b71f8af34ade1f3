package dialogs

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.Style
import h7.c_2
import map.style.layers.h
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.MapBoxView
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import mapbox.source.b_2

class RouteLineStyleLoader(
    private val mapView: MapBoxView,
    private val routeFeatures: FeatureCollection,
) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        val lineRouteSourceId = "route" + "-source-id"
        val lineRouteLayerId = "route" + "-layer-id"
        // Drops any previous route so the source and layer ids below are free to use.
        mapView.removeLayer("route")
        b_2.a(
            style,
            MapBoxView.createSource("route", routeFeatures, true, null)
        )
        val lineLayer = h(lineRouteLayerId, lineRouteSourceId)
        lineLayer.j()
        lineLayer.m()
        lineLayer.k(ResourceTimeUtils.getColor2(R.color.route_line_color))
        lineLayer.n(ResourceTimeUtils.getDimension2(R.dimen.route_line_width))
        // Places the line relative to the "poi-label-tappable" layer, so its order against
        // tappable POI labels stays fixed.
        c_2.c(style, lineLayer, "poi-label-tappable")
    }
}
