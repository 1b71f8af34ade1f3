/*
 * Sits in front of a local and a network data source for prediction results. encrypt turns a
 * PredictResult into JSON and hands it to the local source to encrypt. sendData posts the
 * encrypted data through the network source unless the send limit is reached. Certificate checks
 * and storage go to the local source, and fetching goes to the network source.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import android.content.Context
import com.squareup.moshi.JsonAdapter
import jp.co.weltalin.android.haas.core.logger.LoggerEvent
import jp.co.weltalin.android.silop.util.OBJECT_MAPPER
import jp.co.weltalin.android.haas.storevisit.polygon.model.EncryptedData
import jp.co.weltalin.android.haas.storevisit.polygon.model.PredictResult
import jp.co.weltalin.android.haas.storevisit.polygon.model.PublicKeyData

class PoiResultRepository(
    private val context: Context
) {
    /**
     * Each data source gets its own SdkPreferences instance, built from the same context.
     */
    private val localDataSource = LocalPoiResultDataSource(SdkPreferences(context))
    private val networkDataSource = NetworkPoiResultDataSource(LoggerEvent(context), SdkPreferences(context))

    suspend fun sendData(encryptedCoordData: EncryptedData): Boolean {
        // The limit is checked first; when it is exceeded, false is returned and the network
        // source is never called.
        if (isExceedSendLimit()) {
            return false
        }

        return networkDataSource.sendData(encryptedCoordData)
    }

    fun encrypt(result: PredictResult): EncryptedData? {
        val jsonString = ADAPTER.toJson(result)
        return localDataSource.encrypt(jsonString)
    }

    suspend fun getCertificate(): PublicKeyData {
        return networkDataSource.getCertificate(context)
    }

    fun isExceedSendLimit(): Boolean {
        return networkDataSource.isExceedSendLimit()
    }

    fun needUpdateCertificate(): Boolean {
        return localDataSource.needUpdateCertificate()
    }

    fun saveCertificate(pubkeyData: PublicKeyData) {
        localDataSource.saveCertificate(pubkeyData)
    }

    companion object {
        /**
         * The adapter is created once, from the shared mapper, on the first call to encrypt.
         */
        private val ADAPTER: JsonAdapter<PredictResult> by lazy {
            OBJECT_MAPPER.adapter<PredictResult>(PredictResult::class.java)
        }
    }
}
