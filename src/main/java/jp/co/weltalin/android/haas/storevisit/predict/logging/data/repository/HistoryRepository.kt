/*
 * Repository that forwards the oldest-unsent-history-time query to a local data source it creates
 * from the context.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

import android.content.Context

internal class HistoryRepository(context: Context) {
    private val dataSource = LocalHistoryDataSource(context)

    /**
     * 最古の未送信データが登録されたDbに格納された時間を取得する
     *
     * @return 最古の未送信データの時間。取れなければnullを返す
     */
    suspend fun getOldestUnsentHistoryTime(): Long? {
        return dataSource.getOldestUnsentHistoryTime()
    }
}
