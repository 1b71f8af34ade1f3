/*
 * Reads the oldest unsent history time from the database through DBExecutor and serves it as the
 * HistoryDataSource that HistoryRepository uses.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

import android.content.Context
import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.DBExecutor

internal class LocalHistoryDataSource(private val context: Context) : HistoryDataSource {
    /**
     * 最古の未送信データが登録されたDbに格納された時間を取得する
     *
     * @return 最古の未送信データの時間。取れなければnullを返す
     */
    override suspend fun getOldestUnsentHistoryTime(): Long? {
        val result =
            DBExecutor.execute(context) { it.historyDao().findOldestUnsentHistoryTime()
            }
        if (result is Result.Success) {
            return result.data
        }
        // A failed query returns null, the same value the DAO result carries when no such time
        // exists.
        return null
    }
}
