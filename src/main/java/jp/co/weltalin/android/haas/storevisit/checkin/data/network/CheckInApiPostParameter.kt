/*
 * Builds the post request body as nested data classes, which Moshi turns into JSON. Each @Json
 * annotation sets the exact capitalized key, so Kotlin property names can change without changing
 * the JSON.
 */
package jp.co.weltalin.android.haas.storevisit.checkin.data.network

import com.squareup.moshi.Json

/**
 * A single check-in record combines IDs, device, option, timestamp, sensor readings and a cassette
 * string, and every field is required.
 */
data class CheckInApiPostParameter(
    @Json(name = "UUID")
    val uuid: String,
    @Json(name = "GID")
    val gid: String,
    @Json(name = "Device")
    val device: Device,
    @Json(name = "Option")
    val option: Option,
    @Json(name = "TS")
    val timestamp: Long,
    @Json(name = "Sensor")
    val sensor: Sensor,
    @Json(name = "Cassette")
    val cassette: String
) {
    data class Device(
        @Json(name = "Name") val name: String,
        @Json(name = "Version") val version: Int
    )

    data class Option(
        @Json(name = "Floor") val floor: Int,
        @Json(name = "Position") val position: Int
    )

    /**
     * Wifi is a list, so any number of scanned entries can be sent, including none.
     */
    data class Sensor(
        @Json(name = "GPS") val gps: GPS,
        @Json(name = "Pressure") val pressure: Float,
        @Json(name = "Wifi") val wifi: List<Wifi>
    ) {
        /**
         * The lng property goes out under the key "Lon", so the JSON key and the Kotlin name
         * differ.
         */
        data class GPS(
            @Json(name = "Lat") val lat: Double,
            @Json(name = "Lon") val lng: Double,
            @Json(name = "Accuracy") val accuracy: Float,
            @Json(name = "Altitude") val altitude: Double
        )

        /**
         * Each scanned entry carries its own RSSI and frequency as integers.
         */
        data class Wifi(
            @Json(name = "SSID") val ssid: String,
            @Json(name = "BSSID") val bssid: String,
            @Json(name = "RSSI") val rssi: Int,
            @Json(name = "Frequency") val frequency: Int
        )
    }
}
