package jp.co.weltalin.android.apps.transit.alarm.push_manager

import android.text.TextUtils
import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.RoomDatabase
import jp.co.weltalin.android.apps.transit.api.data.ConditionData

/**
 * よく使う経路のプッシュ(ローカルDB)。SearchDataに検索ログ、PushDataにマイルート・ショートカットの通知予定を持つ。
 * dbSearch・dbPushMyRoute・dbPushShortcutはアプリ起動時に設定する。
 */
class FrequentlyUsedRoutePushManager {

    /** 検索ログ1件。経由地は"|"でつないだ文字列。 */
    @Entity(tableName = "SearchData")
    class RouteSearchRecord {
        @JvmField @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "time") var timestamp: Long = 0
        @JvmField @ColumnInfo(name = "start") var startName: String = ""
        @JvmField @ColumnInfo(name = "goal") var goalName: String = ""
        @JvmField @ColumnInfo(name = "via") var viaName: String = ""
    }

    /** 通知予定1件。 */
    @Entity(tableName = "PushData")
    class RoutePushRecord(
        @JvmField @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "time") var time: Long,
        @JvmField @ColumnInfo(name = "condition") var condition: ConditionData,
        @JvmField @ColumnInfo(name = "start") var start: String,
        @JvmField @ColumnInfo(name = "goal") var goal: String,
        @JvmField @ColumnInfo(name = "via") var via: String
    ) {
        /** 検索条件から、今の時刻で作る。 */
        @Ignore
        constructor(condition: ConditionData) : this(
            System.currentTimeMillis(),
            condition,
            condition.startName,
            condition.goalName,
            condition.viaName?.let { TextUtils.join("|", it) } ?: ""
        )
    }

    class RoutePushConverter

    @Dao
    interface RouteSearchDao {
        fun insert(record: RouteSearchRecord)
        fun countSince(time: Long, start: String, goal: String, via: String): Int
    }

    @Dao
    interface PushDataDao {
        fun findByTime(time: Long): RoutePushRecord?
        fun countByRoute(start: String, goal: String, via: String): Int
        fun insert(record: RoutePushRecord)
    }

    @Database(entities = [RouteSearchRecord::class], version = 1)
    abstract class SearchDataBase : RoomDatabase() {
        abstract fun dao(): RouteSearchDao
    }

    @Database(entities = [RoutePushRecord::class], version = 1)
    abstract class PushDataBaseMyRoute : RoomDatabase() {
        abstract fun dao(): PushDataDao
    }

    @Database(entities = [RoutePushRecord::class], version = 1)
    abstract class PushDataBaseShortcut : RoomDatabase() {
        abstract fun dao(): PushDataDao
    }

    companion object {
        lateinit var dbSearch: SearchDataBase
        lateinit var dbPushMyRoute: PushDataBaseMyRoute
        lateinit var dbPushShortcut: PushDataBaseShortcut
    }
}
