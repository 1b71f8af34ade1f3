/*
 * Thin repository that passes activity-transition events to the local data source for storage and
 * reads back the latest stored record after a given time.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

import android.content.Context
import com.google.android.gms.location.ActivityTransitionEvent
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.ActRecognitionTable

internal class ActRecognitionRepository(context: Context) {

    private val dataSource = LocalActRecognitionDataSource(context)

    /**
     * 行動認識データを登録する。
     */
    fun addData(event: ActivityTransitionEvent) {
        // The row id returned by the data source is dropped here.
        dataSource.addData(event)
    }

    /**
     * 指定時間後の最新の行動認識データを取得する。
     */
    suspend fun getData(time: Long): ActRecognitionTable? {
        return dataSource.getData(time)
    }

}
