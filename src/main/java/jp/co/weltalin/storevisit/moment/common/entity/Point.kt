package jp.co.weltalin.storevisit.moment.common.entity

/**
 * One measurement point as it is sent: the point's uuid and time (ms), the recognized activity,
 * pressure (hPa, 0.0 without a reading), the GPS fix if any, and the wifi and BLE scans.
 */
data class Point(
    val uuid: String,
    val time: Long,
    val activity: String,
    val pressure: Double,
    val gps: Gps?,
    val wifi: List<Wifi>,
    val ble: List<Ble>
)
