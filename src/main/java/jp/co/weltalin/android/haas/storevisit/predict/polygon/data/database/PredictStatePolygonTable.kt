package jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import jp.co.weltalin.android.haas.storevisit.predict.common.data.PredictState

/**
 * Almacena el resultado del estado de predicción.
 *
 * @property gpsId **ID de GPS** ID de GPS
 * @property state **estado forecast** estado forecast
 */
@Entity(tableName = "PredictStatePolygonTable")
data class PredictStatePolygonTable(
        @PrimaryKey @ColumnInfo(name = "gpsId") val gpsId: Int,
        @ColumnInfo(name = "state") val state: PredictState = PredictState.NOT_PREDICTED
)
