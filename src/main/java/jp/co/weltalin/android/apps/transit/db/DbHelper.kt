package jp.co.weltalin.android.apps.transit.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import android.os.Bundle
import com.google.gson.Gson
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import de.greenrobot.event.EventBus

/**
 * 暗号化しない端末内データベース。未同期のマイ時刻表（timetable）と検索履歴（search_history）を持つ。
 * timetable の result には [TimetableRecord] の JSON を UTF-8 で入れる。
 */
class DbHelper(val context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /** timetable の1行の中身。 */
    class TimetableRecord(
        val searchResults: TimeTableData?,
        val kindInfo: ArrayList<String>?,
    )

    /** データが変わったことを知らせる。type はメモの種類（1: 時刻表、2: 検索履歴）。 */
    class Event(@JvmField val type: Int)

    /** マイルートが変わったことを知らせる（status 3）。 */
    class UpdateEvent(@JvmField val status: Int)

    companion object {
        const val DATABASE_NAME = "transit.db"
        private const val DATABASE_VERSION = 1

        /** 読み込んだ検索履歴。空は未読み込み。 */
        @JvmField
        var historyCache: ArrayList<Bundle> = ArrayList()

        /** search_history の1行。condition と navi_data は Gson の JSON。 */
        @JvmStatic
        fun readSearchHistoryRow(cursor: Cursor): Bundle = Bundle().apply {
            putString("id", cursor.getString(cursor.getColumnIndexOrThrow("id")))
            putSerializable(
                ResourceTimeUtils.getStringRes(R.string.key_search_conditions),
                GsonProvider.gson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("condition")), ConditionData::class.java)
            )
            putSerializable(
                ResourceTimeUtils.getStringRes(R.string.key_search_results),
                GsonProvider.gson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("navi_data")), NaviData::class.java)
            )
            putString(
                ResourceTimeUtils.getStringRes(R.string.key_updatedate),
                cursor.getString(cursor.getColumnIndexOrThrow("updatedate"))
            )
        }

        @JvmStatic
        fun tableExists(db: SQLiteDatabase, tableName: String): Boolean {
            db.rawQuery(
                "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?;",
                arrayOf(tableName)
            ).use { cursor ->
                return cursor.moveToFirst() && cursor.getInt(0) > 0
            }
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "create table timetable (" +
                "id integer primary key autoincrement not null" +
                ", result blob not null" +
                ", v7 integer not null default 0);"
        )
        db.execSQL(
            "create table search_history (" +
                "id integer primary key autoincrement not null" +
                ",condition text not null" +
                ",navi_data text not null" +
                ",updatedate text not null);"
        )
        db.execSQL(
            "create table myroute (" +
                "id integer primary key autoincrement not null" +
                ",condition text not null);"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * 端末に保存した時刻表をすべて読む。各 Bundle は "id" と、key_search_results の下に入れ子になった
     * 時刻表（key_search_results）と種別情報（key_kind_info）を持つ。
     */
    val allBundle: ArrayList<Bundle>
        get() {
            val ret = ArrayList<Bundle>()
            val key = context.getString(R.string.key_search_results)
            val db = readableDatabase
            try {
                db.query("timetable", arrayOf("id", "result"), null, null, null, null, "id asc").use { cursor ->
                    while (cursor.moveToNext()) {
                        val record = Gson().fromJson(String(cursor.getBlob(1), Charsets.UTF_8), TimetableRecord::class.java)
                        val searchResults = Bundle().apply {
                            putSerializable(key, record.searchResults)
                            putStringArrayList(context.getString(R.string.key_kind_info), record.kindInfo)
                        }
                        ret.add(Bundle().apply {
                            putString("id", cursor.getString(0))
                            putBundle(key, searchResults)
                        })
                    }
                }
            } catch (e: SQLiteException) {
                e.printStackTrace()
            } finally {
                db.close()
            }
            return ret
        }

    /** 同じ時刻表（[TimeTableData.isEqual]）が端末に保存されているか。 */
    fun hasTimetable(data: TimeTableData): Boolean {
        val key = context.getString(R.string.key_search_results)
        return allBundle.any {
            data.isEqual(it.getBundle(key)?.getSerializable(key) as? TimeTableData)
        }
    }

    /** 検索履歴を新しい順に最大20件読む。 */
    fun getHistory(): ArrayList<Bundle> {
        val ret = ArrayList<Bundle>()
        val db = readableDatabase
        try {
            db.query("search_history", arrayOf("id", "condition", "navi_data", "updatedate"), null, null, null, null, "updatedate desc", "20").use { cursor ->
                while (cursor.moveToNext()) {
                    ret.add(readSearchHistoryRow(cursor))
                }
            }
        } catch (e: SQLiteException) {
            e.printStackTrace()
        } finally {
            db.close()
        }
        return ret
    }

    fun countRows(table: String): Int {
        // table goes into the SQL text as is, so it must be a fixed table name.
        readableDatabase.use { db ->
            db.rawQuery("SELECT count(*) FROM $table;", null).use { cursor ->
                cursor.moveToFirst()
                return cursor.getInt(0)
            }
        }
    }

    /** type の変更を知らせる [Event] を送る。検索履歴（2）はキャッシュを読み直してから送る。 */
    fun refreshCache(type: Int) {
        if (type == 2) {
            historyCache = getHistory()
        }
        EventBus.getDefault().post(Event(type))
    }

    /**
     * timetable の id の行を data の時刻表（key_search_results）と種別情報（key_kind_info）で書き換え、
     * [refreshCache] する。
     */
    @Suppress("UNCHECKED_CAST")
    fun updateTimetable(data: Bundle, id: String?) {
        val record = TimetableRecord(
            data.getSerializable(context.getString(R.string.key_search_results)) as? TimeTableData,
            data.getSerializable(context.getString(R.string.key_kind_info)) as? ArrayList<String>,
        )
        val db = writableDatabase
        try {
            db.update(
                "timetable",
                ContentValues().apply { put("result", Gson().toJson(record).toByteArray(Charsets.UTF_8)) },
                "id = ?",
                arrayOf(id)
            )
        } finally {
            db.close()
        }
        refreshCache(1)
    }

    /**
     * table の id が ids の行をまとめて削除し、[refreshCache] する。削除は1つのトランザクションで行う。
     */
    fun deleteByIds(table: String, ids: Array<out String?>, type: Int) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            for (id in ids) {
                db.delete(table, "id = ?", arrayOf(id))
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            db.close()
        }
        refreshCache(type)
    }

    /** マイルート（myroute）を id 順にすべて読む。各 Bundle は "id" と key_search_conditions の検索条件を持つ。 */
    fun getConditionBundles(): ArrayList<Bundle> {
        val ret = ArrayList<Bundle>()
        val key = context.getString(R.string.key_search_conditions)
        val db = readableDatabase
        try {
            db.query("myroute", arrayOf("id", "condition"), null, null, null, null, "id asc").use { cursor ->
                while (cursor.moveToNext()) {
                    ret.add(Bundle().apply {
                        putString("id", cursor.getString(0))
                        putSerializable(key, GsonProvider.gson.fromJson(cursor.getString(1), ConditionData::class.java))
                    })
                }
            }
        } catch (e: SQLiteException) {
            e.printStackTrace()
        } finally {
            db.close()
        }
        return ret
    }

    /** myroute の id の行の検索条件を condition で書き換える。 */
    fun updateCondition(id: String?, condition: ConditionData?) {
        val db = writableDatabase
        try {
            db.update(
                "myroute",
                ContentValues().apply { put("condition", GsonProvider.gson.toJson(condition)) },
                "id = ?",
                arrayOf(id)
            )
        } finally {
            db.close()
        }
    }

    /** 並べ替えたマイルートを書き換え、[UpdateEvent] を送る。 */
    fun updateMyRoute(id: String?, condition: ConditionData?) {
        updateCondition(id, condition)
        EventBus.getDefault().post(UpdateEvent(3))
    }

    /** myroute の id が ids の行を削除し、[UpdateEvent] を送る。 */
    fun deleteMyRoutes(ids: Array<out String?>) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            for (id in ids) {
                db.delete("myroute", "id = ?", arrayOf(id))
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            db.close()
        }
        EventBus.getDefault().post(UpdateEvent(3))
    }
}
