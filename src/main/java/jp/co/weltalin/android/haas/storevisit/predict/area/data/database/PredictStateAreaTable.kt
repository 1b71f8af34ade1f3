/*
 * Room table holding one area-prediction status row per stored GPS row, keyed by its gpsId. New
 * rows start as NOT_PREDICTED.
 */
package jp.co.weltalin.android.haas.storevisit.predict.area.data.database

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import jp.co.weltalin.android.haas.storevisit.predict.common.data.PredictState
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.GpsTable

/**
 * The gpsId foreign key cascades, so deleting a GpsTable row also removes its status row. The
 * index on gpsId keeps the cascade and lookups cheap.
 */
@Entity(
    tableName = "predict_state_area",
    foreignKeys = [
        ForeignKey(
            entity = GpsTable::class,
            parentColumns = ["id"],
            childColumns = ["gpsId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("gpsId")]
)
data class PredictStateAreaTable(
    @PrimaryKey
    val gpsId: Int,
    val state: PredictState = PredictState.NOT_PREDICTED
)
