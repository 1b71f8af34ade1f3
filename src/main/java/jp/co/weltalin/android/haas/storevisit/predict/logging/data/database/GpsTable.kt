package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import jp.co.weltalin.android.haas.core.api.statelog.AppState

/**
 * One GPS fix of a history row; removed with its HistoryTable row.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            entity = HistoryTable::class,
            parentColumns = ["historyId"],
            childColumns = ["historyId"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class GpsTable(
    @PrimaryKey val historyId: Long,
    val lat: Double,
    val lng: Double,
    val altitude: Double,
    val bearing: Float,
    val speed: Float,
    val accuracy: Float,
    val horizontalAccuracy: Float,
    val timestamp: Long,
    @ColumnInfo(defaultValue = "UNKNOWN") val appState: AppState
)
