package jp.co.weltalin.android.apps.transit.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import jp.co.weltalin.android.apps.transit.api.data.StationData

/**
 * 入力履歴（駅・バス停・スポット）の端末内データベース。history テーブルを持つ。
 * 入力画面が読み、履歴の削除で行を消す。
 */
class HistoryDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context.applicationContext, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        const val DATABASE_NAME = "history.db"
        private const val DATABASE_VERSION = 1

        @Volatile
        private var instance: HistoryDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): HistoryDatabase =
            instance ?: synchronized(this) {
                instance ?: HistoryDatabase(context).also { instance = it }
            }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "create table history (" +
                "station_id text" +
                ",gid text" +
                ",keyword text not null" +
                ",navi_type integer not null default 0" +
                ",input_count integer not null default 0" +
                ",lon text" +
                ",lat text" +
                ",address text" +
                ",updatedate integer not null);"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * 新しい順の入力履歴。[exclude] と同じ名前の行は除く。type 5（スポットなし）は
     * スポット（navi_type 128）と現在地（3）を除く。読めなければ null。
     */
    fun getHistoryList(type: Int, exclude: List<StationData>): List<StationData>? {
        val names = exclude.map { it.name }.toSet()
        return try {
            readableDatabase.query(
                "history",
                arrayOf("station_id", "gid", "keyword", "navi_type", "lon", "lat", "address"),
                null, null, null, null, "updatedate desc"
            ).use { cursor ->
                val list = ArrayList<StationData>()
                while (cursor.moveToNext()) {
                    val naviType = cursor.getInt(3)
                    if (type == 5 && (naviType == 128 || naviType == 3)) continue
                    val name = cursor.getString(2)
                    if (name in names) continue
                    list.add(StationData().apply {
                        id = cursor.getString(0)
                        gid = cursor.getString(1)
                        this.name = name
                        this.naviType = naviType
                        lon = cursor.getString(4)
                        lat = cursor.getString(5)
                        address = cursor.getString(6)
                    })
                }
                list
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
