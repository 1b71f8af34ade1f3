/*
 * Holds one location sample: time, coordinates, accuracy, altitude and speed, module-internal.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.model

internal data class GpsData(
    val time: Long,
    val lat: Double,
    val lng: Double,
    val accuracy: Float,
    val altitude: Double,
    val speed: Float
)
