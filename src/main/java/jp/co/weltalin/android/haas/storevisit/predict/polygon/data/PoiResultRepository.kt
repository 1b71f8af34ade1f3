package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import android.content.Context
import com.squareup.moshi.JsonAdapter
import jp.co.weltalin.android.haas.core.api.statelog.AppState
import jp.co.weltalin.android.haas.core.logger.LoggerEvent
import jp.co.weltalin.android.silop.util.OBJECT_MAPPER
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.EncryptedData
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PredictResult
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PublicKeyData

internal class PoiResultRepository(
    private val context: Context,
    private val localDataSource: LocalPoiResultDataSource,
    private val networkDataSource: NetworkPoiResultDataSource
) {
    /**
     * Each data source gets its own SdkPreferences(context) instance.
     */
    constructor(context: Context) : this(
        context,
        LocalPoiResultDataSource(SdkPreferences(context)),
        NetworkPoiResultDataSource(
            LoggerEvent(context), SdkPreferences(context)
        )
    )

    companion object {
        // Created lazily on first encrypt and shared by all instances.
        private val ADAPTER: JsonAdapter<PredictResult> by lazy {
            OBJECT_MAPPER.adapter(PredictResult::class.java)
        }
    }

    /**
     * The result is serialized to JSON first, and only that JSON string is passed to local
     * encryption.
     */
    fun encrypt(result: PredictResult): EncryptedData? {
        val json = ADAPTER.toJson(result)
        return localDataSource.encrypt(json)
    }

    suspend fun getCertificate(): PublicKeyData? {
        return networkDataSource.getCertificate(context)
    }

    fun isExceedSendLimit(): Boolean {
        return networkDataSource.isExceedSendLimit()
    }

    fun needUpdateCertificate(): Boolean {
        return localDataSource.needUpdateCertificate()
    }

    fun saveCertificate(pubKeyData: PublicKeyData) {
        localDataSource.saveCertificate(pubKeyData)
    }

    suspend fun sendData(
        measurementAt: Long,
        encData: EncryptedData,
        source: LocationSource,
        appState: AppState,
    ): Boolean {
        // The limit is checked before any network work. Hitting the limit returns false, the same
        // value as a failed send.
        if (isExceedSendLimit()) {
            return false
        }
        return networkDataSource.sendData(measurementAt, encData, source, appState)
    }
}
