/*
 * Serializable lat/lng pair that converts to and from a Mapbox Point.
 */
package jp.co.weltalin.android.walk.navi.entity

import com.mapbox.geojson.Point

import java.io.Serializable

data class NaviCoordinates(
    val lat: Double,
    val lng: Double,
) : Serializable {
    /**
     * Longitude goes first, so (lat 35.6, lng 139.7) becomes Point(139.7, 35.6).
     */
    fun to(): Point = Point.fromLngLat(lng, lat)

    companion object {
        @Suppress("unused")
        fun from(point: Point) = NaviCoordinates(point.latitude(), point.longitude())
    }
}
