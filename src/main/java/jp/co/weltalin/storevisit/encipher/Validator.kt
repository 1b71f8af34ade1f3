/*
 * Checks tracking data with check, throwing IllegalStateException on the first failure: the
 * timestamp must print as ten characters, and GPS and predicted-area coordinates must lie within
 * the inclusive ranges -90..90 and -180..180.
 */
package jp.co.weltalin.storevisit.encipher

import jp.co.weltalin.storevisit.encipher.entity.TrackingDataEntity

internal object Validator {
    private const val MAX_LATITUDE = 90.0
    private const val MIN_LATITUDE = -MAX_LATITUDE
    private const val MAX_LONGITUDE = 180.0
    private const val MIN_LONGITUDE = -MAX_LONGITUDE

    private fun checkLatitude(lat: Double, message: () -> String) {
        check(lat in MIN_LATITUDE..MAX_LATITUDE, message)
    }

    private fun checkLongitude(lon: Double, message: () -> String) {
        check(lon in MIN_LONGITUDE..MAX_LONGITUDE, message)
    }

    fun validate(entity: TrackingDataEntity) {
        // For example, 1234567890 passes, while a 13-digit value such as 1234567890123 fails.
        check(entity.ts.toString().length == 10) { "Invalid Timestamp" }
        // Missing gps, lat or lon values are skipped, not rejected.
        entity.sensor.gps?.let { gps ->
            gps.lat?.toDouble()?.let { lat ->
                checkLatitude(lat) { "Invalid GPS latitude: $lat" }
            }
            gps.lon?.toDouble()?.let { lon ->
                checkLongitude(lon) { "Invalid GPS longitude: $lon" }
            }
        }
        entity.prediction.area?.let { area ->
            checkLatitude(area.lat) { "Invalid area latitude: ${area.lat}" }
            checkLongitude(area.lon) { "Invalid area longitude: ${area.lon}" }
        }
    }
}
