/*
 * Stores outgoing logging payloads in a local table and reads and removes them again, running each
 * step inside DBExecutor.execute, which passes the block a database handle. saveRecord writes one
 * row and then prunes in the same block. getData returns rows in batches of a given size.
 * deleteData and deleteOldKey remove rows once they are no longer needed.
 */
package jp.co.weltalin.android.silop.data.repository

import android.content.Context
import jp.co.weltalin.android.silop.data.database.LorraraTable
import jp.co.weltalin.android.silop.data.database.DBExecutor
import jp.co.weltalin.android.silop.model.LorraraNetworkingLoggingDsbData
import jp.co.weltalin.android.silop.model.LorraraNetworkingLoggingDsbSendData
import jp.co.weltalin.android.silop.model.Result

class LocalDsbLorraraDataSource(
    private val context: Context
) {

    suspend fun saveRecord(dsbData: LorraraNetworkingLoggingDsbData) {
        DBExecutor.execute(context) { db ->
            val lorraraSendData: LorraraNetworkingLoggingDsbSendData =
                dsbData.r.first()

            db.lorraraDao().insertAll(
                LorraraTable(
                    encoded = lorraraSendData.data.agp_enc,
                    data = lorraraSendData.data.agp_data.toString(),
                    time = System.currentTimeMillis(),
                    dataset = lorraraSendData.d,
                    keyVersion = lorraraSendData.data.__lkeyv,
                    serviceKey = lorraraSendData.data.service,
                    sdkVersion = lorraraSendData.data.__lsdkv
                )
            )
            // deleteOldTime runs after every insert, inside the same execute block, so pruning
            // happens on each save.
            db.lorraraDao().deleteOldTime()
        }
    }

    suspend fun getData(limit: Long): List<LorraraTable> {
        val list = DBExecutor.execute(context) { db ->
            return@execute db.lorraraDao().findWithLimit(limit)
        }
        // A failed outcome or a null data both give an empty list, so callers get no error from a
        // read.
        return (list as? Result.Success)?.data ?: listOf()
    }

    suspend fun deleteOldKey(currentKeyVersion: String) {
        DBExecutor.execute(context) { db ->
            if (!currentKeyVersion.isBlank()) {
                db.lorraraDao().deleteOldKeyVersion(currentKeyVersion)
            }
        }
    }

    suspend fun deleteData(data: LorraraTable) {
        DBExecutor.execute(context) { db ->
            db.lorraraDao().delete(data)
        }
    }

    companion object {
        private const val TAG = "LocalDsbLorraraDataSource"
    }

}
