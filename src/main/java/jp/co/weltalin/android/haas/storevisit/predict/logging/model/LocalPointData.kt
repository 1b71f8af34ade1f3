/*
 * Groups one history record with the Wi-Fi, GPS and sensor rows stored under it, so a logged point
 * can be converted as one unit.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.model

import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.GpsTable
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.HistoryTable
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.SensorTable
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.WifiTable

/**
 * toPoint maps every wifi row but reads only the first gps and sensor rows.
 */
data class LocalPointData(
    val history: HistoryTable,
    val wifi: List<WifiTable>,
    val gps: List<GpsTable>,
    val sensor: List<SensorTable>,
)
