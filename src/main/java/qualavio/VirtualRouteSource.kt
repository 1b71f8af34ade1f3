/*
 * Keeps the route shown by the virtual route layers in one GeoJSON source, together with the
 * RouteData it was built from. setRouteData replaces or clears both and sets atStart. After that,
 * while atStart holds, prependCurrentPoint rewrites the first route line so it runs from the
 * user's current position. Each change rebuilds the features with RouteFeatureBuilder and passes
 * them, with the source, to n7.GeoJsonSourceFeatureSetter.c.
 */
package qualavio

import com.google.android.gms.internal.pal.pl_2
import com.google.android.gms.internal.pal.ve
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfMeasurement
import mapbox.expression.GeoJsonSourceEmptyInitializer
import jp.co.weltalin.android.walk.navi.entity.RouteData
import jp.co.weltalin.android.walk.navi.entity.RouteLine
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKRouteData

class VirtualRouteSource {
    val source = pl_2.b(
        "walk-navi-sdk-virtual-route-source",
        GeoJsonSourceEmptyInitializer,
    )

    var routeData: RouteData? = null
    /**
     * True only when the first route line's sectionPoint has fromIndex and toIndex both at or
     * below 0; it is set by setRouteData.
     */
    var atStart = false

    fun prependCurrentPoint(currentPoint: Point) {
         if (atStart) {
             routeData?.let { nowData ->
                 if (
                     TurfMeasurement.distance(
                         currentPoint,
                         Point.fromLngLat(nowData.routes[0].points[1], nowData.routes[0].points[0]),
                         "meters",
                     ) > 0.1
                 ) {
                     // Points hold latitude-then-longitude pairs, so the distance check above
                     // compares against the first pair and the new line keeps only the last pair.
                     // For points [35.0, 139.0, 35.2, 139.2], the line becomes [current lat,
                     // current lng, 35.2, 139.2].
                     val node2 = nowData.routes[0].points.size
                     val startPoints = ArrayList<Double>().apply {
                         add(currentPoint.latitude())
                         add(currentPoint.longitude())
                         add(nowData.routes[0].points[node2 - 2])
                         add(nowData.routes[0].points[node2 - 1])
                     }
                     val newRouteLines = ArrayList<RouteLine>().apply {
                         add(
                             RouteLine(
                                 startPoints,
                                 nowData.routes[0].type,
                                 nowData.routes[0].index,
                                 nowData.routes[0].floor,
                                 nowData.routes[0].sectionPoint,
                             )
                         )
                         // Lines after the first are kept unchanged.
                         for (i in 1 until nowData.routes.size) {
                             add(nowData.routes[i])
                         }
                     }
                     val newRouteData = RouteData(
                         nowData.departureLat,
                         nowData.departureLng,
                         nowData.destinationLat,
                         nowData.destinationLng,
                         newRouteLines,
                         nowData.transferMarkers,
                         nowData.landmarks,
                         listOf(),
                     )
                     val newRouteFeatureCollection = RouteFeatureBuilder.buildRouteCollection(newRouteData)
                     n7.GeoJsonSourceFeatureSetter.c(source, newRouteFeatureCollection)
                     // Storing the rebuilt data means the next call measures from this position,
                     // so the line is redrawn only after the user moves more than 0.1 m.
                     routeData = newRouteData
                 }
             }
        }
    }

    fun setRouteData(newRouteData: NKRouteData?) {
        if (newRouteData == null) {
            routeData = null
            // Null input clears the stored data and empties the source; atStart keeps its previous
            // value.
            val emptyFeatureCollection = FeatureCollection.fromFeatures(arrayOf<Feature>())
            n7.GeoJsonSourceFeatureSetter.c(source, emptyFeatureCollection)
        } else {
            routeData = ve.d(newRouteData, true, true)
            atStart = routeData?.let { nowRouteData ->
                if (nowRouteData.routes.isNotEmpty() && nowRouteData.routes[0].sectionPoint != null ) {
                    nowRouteData.routes[0].sectionPoint!!.fromIndex <= 0 && nowRouteData.routes[0].sectionPoint!!.toIndex <= 0
                } else false
            } ?: false
            n7.GeoJsonSourceFeatureSetter.c(
                source,
                RouteFeatureBuilder.buildRouteCollection(routeData!!),
            )
        }
    }
}
