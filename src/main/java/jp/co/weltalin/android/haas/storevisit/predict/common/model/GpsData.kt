/*
 * Holds one GPS fix: time, coordinates, accuracy and altitude are required, while speed and its
 * accuracy may be null.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GpsData(
    val time: Long,
    val lat: Double,
    val lng: Double,
    val accuracy: Float,
    val altitude: Double,
    val speed: Float?,
    val speedAccuracy: Float?
)
