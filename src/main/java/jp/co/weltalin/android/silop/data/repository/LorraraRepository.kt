/*
 * Gives callers one entry point for sending payloads over the network and for queuing, reading and
 * clearing them locally. It passes each call unchanged to one of two data sources that it creates
 * and owns.
 */
package jp.co.weltalin.android.silop.data.repository

import android.content.Context
import jp.co.weltalin.android.silop.data.database.LorraraTable
import jp.co.weltalin.android.silop.model.LorraraNetworkingLoggingDsbData

class LorraraRepository(context: Context) {

    private val networkDataSource = NetworkDsbLorraraDataSource()
    private val localDataSource = LocalDsbLorraraDataSource(context)

    /**
     * The result is false when the request throws or the response is not successful.
     */
    suspend fun sendData(dsbData: LorraraNetworkingLoggingDsbData): Boolean =
        networkDataSource.sendData(dsbData)

    suspend fun saveData(dsbData: LorraraNetworkingLoggingDsbData) =
        localDataSource.saveRecord(dsbData)

    suspend fun getData(limit: Long): List<LorraraTable> =
        localDataSource.getData(limit)

    suspend fun deleteOldKey(currentKeyVersion: String) =
        localDataSource.deleteOldKey(currentKeyVersion)

    suspend fun deleteData(table: LorraraTable) =
        localDataSource.deleteData(table)

}
