/*
 * Holds a computed walking route with its markers and via points, and derives a map bounding box
 * covering the endpoints and every route vertex.
 */
package jp.co.weltalin.android.walk.navi.entity

import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds

/**
 * ルート情報データクラス
 */
data class RouteData(
    val departureLat: Double,
    val departureLng: Double,
    val destinationLat: Double,
    val destinationLng: Double,
    val routes: List<RouteLine>,
    val transferMarkers: List<TransferMarker>,
    val landmarks: List<LandmarkMarker>,
    val viaInfoList: List<ViaData>
) {
    /**
     * Folds each route into a box seeded by departure and destination, so empty routes yield just
     * that box.
     */
    fun calcBounds(): CoordinateBounds =
        routes.fold(CoordinateBounds(
            Point.fromLngLat(departureLng, departureLat),
            Point.fromLngLat(destinationLng, destinationLat)
        )) { bounds, route ->
            val lastIndex = route.points.size - 1
            var result = bounds
            // points holds lat/lng pairs
            for (i in 0..lastIndex step 2) {
                // Even index is latitude, so `[35.0, 139.0]` becomes `fromLngLat(139.0, 35.0)`.
                result = result.extend(Point.fromLngLat(route.points[i + 1], route.points[i]))
            }
            result
        }

}
