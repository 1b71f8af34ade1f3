package jp.co.weltalin.storevisit.moment.common.entity

data class Wifi(
    val ssid: String,
    val bssid: String,
    val rssi: Int,
    val frequency: Int
)
