/*
 * One Wi-Fi reading tied to historyId; rssi and frequency default to zero.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

data class WifiTable(
    var historyId: Long,
    var ssid: String,
    var bssid: String,
    var rssi: Int = 0,
    var frequency: Int = 0,
    var timestamp: Long,
)
