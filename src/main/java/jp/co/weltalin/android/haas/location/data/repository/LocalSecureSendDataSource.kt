/*
 * Keeps encoded location rows in a local database. addData encodes each coordinate pair and
 * inserts the whole batch at once. The read and delete methods run DAO calls through DBExecutor
 * and unwrap its Result. A non-Success result or unexpected data falls back to an empty list or
 * zero.
 */
package jp.co.weltalin.android.haas.location.data.repository

import android.content.Context
import android.location.Location
import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.silop.data.network.TextEncoder
import jp.co.weltalin.android.haas.location.data.database.DBExecutor
import jp.co.weltalin.android.haas.location.data.database.SecuredHaasGpsTable

internal class LocalSecureSendDataSource(
    internal val context: Context
) {

    companion object {
        private const val API_KEY_NAME = "hs"
        private const val KEYSTORE_ALIAS = "yssens.yssenslocation.haas_sdk"
    }

    suspend fun addData(locations: List<Location>) {
        DBExecutor.execute(context) {
            val secHaasLocDao = it.secureHaasGpsDao()
            val tables = mutableListOf<SecuredHaasGpsTable>()
            locations.forEach { location ->
                val gpsStr = "lat=${location.latitude},lon=${location.longitude}"
                // A new TextEncoder is built for each location, and each row stores the keyVersion
                // returned with its encoded text.
                val encoded = TextEncoder(context, KEYSTORE_ALIAS, API_KEY_NAME)
                    .encode(gpsStr)
                // ts holds whole seconds and time holds milliseconds; for example, a time of
                // 12345678 gives a ts of 12345.
                tables.add(
                    SecuredHaasGpsTable(
                        g = encoded.text,
                        acc = location.accuracy,
                        ts = location.time / 1000,
                        time = location.time,
                        keyVersion = encoded.keyVersion
                    )
                )
            }
            // The insert runs once after the loop, so an empty locations list still calls
            // insertAll with an empty array.
            secHaasLocDao.insertAll(tables.toTypedArray())
        }
    }

    suspend fun getData(limit: Int): List<SecuredHaasGpsTable> {
        val result = DBExecutor.execute(context) {
            it.secureHaasGpsDao().find(limit)
        }
        // The list cast is unchecked; null data or a failed result gives an empty list.
        return (result as? Result.Success<*>)?.data as? List<SecuredHaasGpsTable>
            ?: listOf()
    }

    suspend fun deleteByIds(idList: List<Int>): Int {
        val result = DBExecutor.execute(context) {
            it.secureHaasGpsDao().deleteById(idList)
        }
        // Returns the Int from deleteById, or 0 when the result is not Success.
        return (result as? Result.Success<*>)?.data as? Int ?: 0
    }

    suspend fun deleteExpiredCache(expire: Int): Int {
        val result = DBExecutor.execute(context) {
            it.secureHaasGpsDao().deleteExpiredCache(expire)
        }
        return (result as? Result.Success<*>)?.data as? Int ?: 0
    }
}
