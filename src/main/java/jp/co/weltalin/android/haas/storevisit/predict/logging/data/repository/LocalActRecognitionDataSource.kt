/*
 * Stores activity-transition events in the database and looks up the latest record after a given
 * time. Each DAO call runs through DBExecutor, and any non-success result collapses to a default
 * value.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

import android.content.Context
import com.google.android.gms.location.ActivityTransitionEvent
import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.ActRecognitionTable
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.DBExecutor

internal class LocalActRecognitionDataSource(val context: Context) {

    /**
     * 行動認識データを登録する。
     */
    fun addData(event: ActivityTransitionEvent): Long {
        val activityType = event.activityType
        val transitionType = event.transitionType
        // The stored time is the insert time on the device clock, not a timestamp taken from the
        // event.
        val time = System.currentTimeMillis()
        val newTable = ActRecognitionTable(0, activityType, transitionType, time)

        val result = DBExecutor.exec(context) { database ->
            database.actRecognitionDao().insert(newTable)
        }

        if (result is Result.Success) {
            return result.data
        }

        // Any non-success result from the insert returns 0 instead of a row id.
        return 0
    }

    /**
     * 指定時間後の最新の行動認識データを取得する。
     */
    suspend fun getData(time: Long): ActRecognitionTable? {
        val result = DBExecutor.execute(context) { database ->
            database.actRecognitionDao().find(time, 1).firstOrNull()
        }
        if (result is Result.Success) {
            return result.data
        }

        // A failed query and a query with no matching row both return null.
        return null
    }

}
