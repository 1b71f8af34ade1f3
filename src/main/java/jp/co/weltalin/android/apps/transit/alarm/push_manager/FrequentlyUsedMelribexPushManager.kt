package jp.co.weltalin.android.apps.transit.alarm.push_manager

import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.RoomDatabase
import jp.co.weltalin.android.apps.transit.api.data.MelribexData

/**
 * よく見る路線の運行情報プッシュ(ローカルDB)。ViewDataに閲覧ログ、PushDataに通知予定の路線を持つ。dbView・dbPushはアプリ起動時に設定する。
 */
class FrequentlyUsedMelribexPushManager {

    /** 閲覧ログ1件。 */
    @Entity(tableName = "ViewData")
    class ViewDataRecord {
        @JvmField @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "time") var time: Long = 0
        @JvmField @ColumnInfo(name = "railid") var railId: String = ""
    }

    /** 通知予定1件。 */
    @Entity(tableName = "PushData")
    class MelribexPushRecord(
        @JvmField @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "time") var time: Long,
        @JvmField @ColumnInfo(name = "railid") var railId: String,
        @JvmField @ColumnInfo(name = "melribex") var melribex: MelribexData,
        @JvmField @ColumnInfo(name = "displayed") var displayed: Boolean
    )

    class MelribexPushConverter

    @Dao
    interface ViewDataDao {
        fun deleteByTime(time: Long)
        fun insert(record: ViewDataRecord)
        fun countByRailIdAfterTime(time: Long, railId: String): Int
    }

    @Dao
    interface MelribexPushDao {
        fun insert(record: MelribexPushRecord)
        fun getAllUndisplayed(): ArrayList<MelribexPushRecord>
        fun findByTime(time: Long): MelribexPushRecord?
        fun deleteByRailId(railId: String)
        fun countByRailId(railId: String): Int
    }

    @Database(entities = [ViewDataRecord::class], version = 1)
    abstract class ViewDataBase : RoomDatabase() {
        abstract fun getViewDao(): ViewDataDao
    }

    @Database(entities = [MelribexPushRecord::class], version = 1)
    abstract class PushDataBase : RoomDatabase() {
        abstract fun getPushDao(): MelribexPushDao
    }

    companion object {
        lateinit var dbView: ViewDataBase
        lateinit var dbPush: PushDataBase
    }
}
