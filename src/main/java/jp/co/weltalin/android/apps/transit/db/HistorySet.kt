package jp.co.weltalin.android.apps.transit.db

import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.RoomDatabase

/**
 * 出発地と到着地の組の入力履歴(ローカルDB)。dbHistorySetはアプリ起動時に設定する。
 */
class HistorySet {

    /** 履歴1件。 */
    @Entity(tableName = "HistorySetData")
    class HistorySetEntry(
        @JvmField @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "updatedate") val updateDate: Long,
        @JvmField @ColumnInfo(name = "start_station_id") val startStationId: String,
        @JvmField @ColumnInfo(name = "start_keyword") val startKeyword: String,
        @JvmField @ColumnInfo(name = "start_navi_type") val startNaviType: Int,
        @JvmField @ColumnInfo(name = "goal_station_id") val goalStationId: String,
        @JvmField @ColumnInfo(name = "goal_keyword") val goalKeyword: String,
        @JvmField @ColumnInfo(name = "goal_navi_type") val goalNaviType: Int,
        @JvmField @ColumnInfo(name = "input_count") val inputCount: Int
    )

    @Dao
    interface HistorySetDao {
        fun deleteOldest()
        fun insert(historySetEntry: HistorySetEntry)
        fun update(
            inputCount: Int,
            updateDate: Long,
            startStationId: String,
            startKeyword: String,
            goalStationId: String,
            goalKeyword: String
        )
        fun count(): Int
        fun findFrequent(stationId: String, keyword: String?): ArrayList<HistorySetEntry>
        fun delete(stationId: String, keyword: String?)
        fun get(startStationId: String, startKeyword: String, goalStationId: String, goalKeyword: String): HistorySetEntry?
    }

    @Database(entities = [HistorySetEntry::class], version = 1)
    abstract class HistorySetDataBase : RoomDatabase() {
        abstract val historySetDao: HistorySetDao
    }

    companion object {
        lateinit var dbHistorySet: HistorySetDataBase
    }
}
