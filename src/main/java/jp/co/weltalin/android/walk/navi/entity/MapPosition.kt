/*
 * Holds optional camera values and turns them into Mapbox CameraOptions, setting only the fields
 * that are non-null.
 */
package jp.co.weltalin.android.walk.navi.entity

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions

data class MapPosition(
    val lat: Double? = null,
    val lng: Double? = null,
    val zoom: Double? = null,
    val bearing: Double? = null,
    val pitch: Double? = null,
) {
    fun buildPosition(): CameraOptions {
        val option = CameraOptions.Builder().apply {
            // Local copies of the nullable properties let the compiler smart-cast them to Double.
            val lat = lat
            val lng = lng
            // The center is set only when both are present, so lat 35.0 with a null lng leaves it
            // unset.
            if (lat != null && lng != null) {
                // Point takes longitude first, the reverse of the field order.
                center(Point.fromLngLat(lng, lat))
            }
            pitch?.let { pitch(it) }
            zoom?.let { zoom(it) }
            bearing?.let { bearing(it) }
        }.build()
        return option
    }
}
