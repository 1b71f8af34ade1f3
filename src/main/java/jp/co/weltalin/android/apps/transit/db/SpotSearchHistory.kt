package jp.co.weltalin.android.apps.transit.db

import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.RoomDatabase

/**
 * スポット検索履歴(ローカルDB)。dbSpotSearchHistoryはアプリ起動時に設定する。
 */
class SpotSearchHistory {

    /** 履歴1件。 */
    @Entity(tableName = "SpotSearchHistoryData")
    class SpotSearchHistoryEntry(
        @JvmField @PrimaryKey(autoGenerate = true) val key: Int,
        @JvmField val name: String,
        @JvmField val id: String?,
        @JvmField val gid: String?,
        @JvmField val type: Int,
        @JvmField @ColumnInfo(name = "navi_type") val naviType: Int,
        @JvmField @ColumnInfo(name = "update_date") val updateDate: Long
    )

    @Dao
    interface SpotSearchHistoryDao {
        fun deleteOldest()
        fun find(id: String?, gid: String?, name: String): SpotSearchHistoryEntry?
        fun findRecent(): ArrayList<SpotSearchHistoryEntry>
        fun findRecentByNaviType(): ArrayList<SpotSearchHistoryEntry>
        fun insert(history: SpotSearchHistoryEntry)
        fun delete(id: String?, gid: String?, name: String): Int
        fun getCount(): Int
    }

    @Database(entities = [SpotSearchHistoryEntry::class], version = 1)
    abstract class SpotSearchHistoryDatabase : RoomDatabase() {
        abstract val spotSearchHistoryDao: SpotSearchHistoryDao
    }

    companion object {
        lateinit var dbSpotSearchHistory: SpotSearchHistoryDatabase
    }
}
