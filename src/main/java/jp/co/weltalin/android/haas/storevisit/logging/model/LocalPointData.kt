/*
 * Room relation result that gathers one history record with everything logged under it. Room fills
 * the embedded HistoryTable columns from the query row. It then loads each of the four lists with
 * the WifiTable, BleTable, GpsTable or SensorTable rows whose historyId equals that history's
 * historyId. A history with no matching rows in a table gets an empty list for that table rather
 * than null.
 */
package jp.co.weltalin.android.haas.storevisit.logging.model

import androidx.room.Embedded
import androidx.room.Relation
import jp.co.weltalin.android.haas.storevisit.logging.data.database.BleTable
import jp.co.weltalin.android.haas.storevisit.logging.data.database.GpsTable
import jp.co.weltalin.android.haas.storevisit.logging.data.database.HistoryTable
import jp.co.weltalin.android.haas.storevisit.logging.data.database.SensorTable
import jp.co.weltalin.android.haas.storevisit.logging.data.database.WifiTable

data class LocalPointData(
    @Embedded val history: HistoryTable,
    @Relation(
        parentColumn = "historyId",
        entityColumn = "historyId"
    )
    val wifi: List<WifiTable>,
    @Relation(
        parentColumn = "historyId",
        entityColumn = "historyId"
    )
    val ble: List<BleTable>,
    @Relation(
        parentColumn = "historyId",
        entityColumn = "historyId"
    )
    val gps: List<GpsTable>,
    @Relation(
        parentColumn = "historyId",
        entityColumn = "historyId"
    )
    val sensor: List<SensorTable>
)
