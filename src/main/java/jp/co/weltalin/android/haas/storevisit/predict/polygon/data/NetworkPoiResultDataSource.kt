package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import android.content.Context
import android.os.Build
import jp.co.weltalin.android.haas.core.api.statelog.AppState
import jp.co.weltalin.android.haas.core.logger.LoggerEvent
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.EncryptedData
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PublicKeyData
import jp.co.weltalin.android.haas.storevisit.svUserAgent
import jp.co.weltalin.storevisit.encipher.SVHaasEncipher
import jp.co.weltalin.storevisit.encipher.entity.DeviceEntity
import jp.co.weltalin.storevisit.encipher.entity.PoiEntity
import jp.co.weltalin.storevisit.encipher.entity.PredictionEntity
import jp.co.weltalin.storevisit.encipher.entity.TrackingDataEntity
import java.util.UUID

internal class NetworkPoiResultDataSource(
    private val logger: LoggerEvent,
    private val preferences: SdkPreferences
) {
    companion object {
        private const val TAG = "NetworkPoiResultDataSource"
        private const val PREDICT_METHOD = "gps-polygon"
        private const val LOG_EVENT_KEY = "svdata"
        /**
         * Once the stored sendCount reaches this value, isExceedSendLimit reports true and
         * PoiResultRepository.sendData stops sending.
         */
        private const val SEND_COUNT_LIMIT = 288
    }

    /**
     * Null means no usable key: a non-success HTTP status, an empty body, or any thrown error.
     * Errors are logged at debug level only.
     */
    suspend fun getCertificate(context: Context): PublicKeyData? {
        return try {
            val user_agent = context.svUserAgent()
            val response = PublicKeyApi.getKey(user_agent)
            if (!response.raw().isSuccessful) {
                return null
            }

            val pubKeyData = response.body()
            pubKeyData
        } catch (e: Throwable) {
            SdkLog.debug(TAG, "error in getCertificate()", e)
            null
        }
    }

    fun isExceedSendLimit(): Boolean {
        return preferences.sendCount >= SEND_COUNT_LIMIT
    }

    suspend fun sendData(
        measurementAt: Long,
        encData: EncryptedData,
        source: LocationSource,
        appState: AppState
    ): Boolean {
        val predictionEntity = PredictionEntity(
            poiEntity = PoiEntity(
                predictMethod = PREDICT_METHOD,
                data = encData.data,
                keyVersion = encData.keyVersion
            )
        )

        val trackingDataEntity = TrackingDataEntity(
            guid = UUID.randomUUID().toString(),
            ts = measurementAt / 1000, // millis -> epoch seconds
            device = DeviceEntity(name = Build.MODEL ?: "", version = Build.VERSION.SDK_INT),
            prediction = predictionEntity
        )
        val eventName = source.customLogType(appState)

        return try {
            val sendResultList: List<String> = SVHaasEncipher.encipher(trackingDataEntity)
            // Each key is LOG_EVENT_KEY plus the chunk's position, e.g. ["a", "b"] becomes
            // {svdata0=a, svdata1=b}.
            val headers = sendResultList.associateBy { LOG_EVENT_KEY + sendResultList.indexOf(it) }
            // An empty encipher result counts as success, but nothing is logged and sendCount is
            // left unchanged.
            if (headers.isEmpty()) {
                return true
            }
            logger.doLogEventSV(
                "edge_polygon", trackingDataEntity.ts,
                eventName, HashMap(headers)
            )
            // The counter goes up only after doLogEventSV returns without throwing, so failed
            // sends do not count toward SEND_COUNT_LIMIT.
            preferences.sendCount++
            true
        } catch (e: Exception) {
            SdkLog.warn(TAG, "request failed.", e)
            false
        }
    }
}
