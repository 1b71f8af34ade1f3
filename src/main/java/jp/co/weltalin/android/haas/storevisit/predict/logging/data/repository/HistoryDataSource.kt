/*
 * Contract for reading the storage time of the oldest unsent history record, or null.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

internal interface HistoryDataSource {

    /**
     * 最古の未送信データが登録されたDbに格納された時間を取得する
     *
     * @return 最古の未送信データの時間。取れなければnullを返す
     */
    suspend fun getOldestUnsentHistoryTime(): Long?
}
