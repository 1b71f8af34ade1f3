package jp.co.weltalin.storevisit.encipher.entity

import kotlinx.serialization.Serializable

/**
 * One Wi-Fi access point seen by the device; the BSSID comes before the SSID.
 */
@Serializable
data class WifiEntity(
    val bssid: String = "",
    val ssid: String = "",
    val frequency: Int = 0,
    val rssi: Int = 0,
)
