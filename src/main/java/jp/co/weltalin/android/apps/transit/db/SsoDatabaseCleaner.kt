package jp.co.weltalin.android.apps.transit.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import push.PushSubscriptionDataSource

/**
 * The topic database: each push topic the app has subscribed, with its on/off flag. It is emptied
 * when the login state changes, and refilled from the topics the push server reports.
 */
class SsoDatabaseCleaner(context: Context) :
    SQLiteOpenHelper(context, "push_topic.db", null, 1), PushSubscriptionDataSource {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE topic (name TEXT PRIMARY KEY, enabled INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /** Every stored topic with its flag. */
    val all: Map<String, Boolean?>
        get() {
            val topics = HashMap<String, Boolean?>()
            readableDatabase.query("topic", null, null, null, null, null, null).use {
                while (it.moveToNext()) {
                    topics[it.getString(0)] = it.getInt(1) != 0
                }
            }
            return topics
        }

    override fun load(): Map<String, Boolean>? = loadPushSettings()

    fun loadPushSettings(): Map<String, Boolean>? = all.mapValues { it.value == true }

    /** Stores each topic, replacing the flag of one already stored. */
    fun putAll(topics: Map<String, Boolean>) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            for ((name, enabled) in topics) {
                val values = ContentValues()
                values.put("name", name)
                values.put("enabled", if (enabled) 1 else 0)
                db.insertWithOnConflict("topic", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun insertAll(topics: Map<String, Boolean>) = putAll(topics)

    fun deleteAll() {
        writableDatabase.delete("topic", null, null)
    }

    fun clear() = deleteAll()

    fun clean() = deleteAll()
}
