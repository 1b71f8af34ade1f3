/*
 * Holds one GPS reading with position, accuracy, altitude and speed.
 */
package jp.co.weltalin.storevisit.polygon.model

data class GpsData(
    val time: Long,
    val lat: Double,
    val lng: Double,
    val accuracy: Float,
    val altitude: Double,
    val speed: Float,
)
