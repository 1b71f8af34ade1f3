package jp.co.weltalin.android.haas.storevisit.predict.common.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import jp.co.weltalin.android.haas.core.api.statelog.AppState
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource

/**
 * Gps Table
 */
@Entity
data class GpsTable(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo val data: String,
    @ColumnInfo val createTime: Long,
    @ColumnInfo val measurementTime: Long,
    @ColumnInfo val sendTime: Long?,
    @ColumnInfo val source: LocationSource,
    @ColumnInfo val appState: AppState
)
