package jp.co.weltalin.android.apps.transit.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import android.os.Bundle
import com.google.gson.Gson
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import org.greenrobot.eventbus.EventBus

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

    companion object {
        const val DATABASE_NAME = "transit.db"
        private const val DATABASE_VERSION = 1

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

    /**
     * table の id が ids の行をまとめて削除し、type の [Event] を送る。削除は1つのトランザクションで行う。
     */
    fun deleteByIds(table: String, ids: Array<String>, type: Int) {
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
        EventBus.getDefault().post(Event(type))
    }
}
