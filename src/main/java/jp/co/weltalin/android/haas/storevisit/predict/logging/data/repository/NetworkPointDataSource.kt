package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

import jp.co.weltalin.android.haas.core.api.statelog.AppState
import jp.co.weltalin.android.haas.core.logger.LoggerEvent
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.storevisit.predict.logging.util.toTrackingDataEntity
import jp.co.weltalin.storevisit.encipher.SVHaasEncipher
import jp.co.weltalin.storevisit.moment.common.entity.Point

class NetworkPointDataSource(private val logger: LoggerEvent) {

    companion object {
        private const val TAG = "NetworkPointDataSource"
        private const val LOG_EVENT_KEY = "svdata"
    }

    /**
     * Returns false only if enciphering or logging throws.
     */
    suspend fun addData(
        point: Point,
        option: Map<String, String>,
        source: LocationSource,
        appState: AppState
    ): Boolean {
        SdkLog.debug(TAG, "send data.")
        val TrackingDataEntity = point.toTrackingDataEntity(option)
        // The log type depends on both the location source and the app state.
        val sv = source.customLogType(appState)
        try {
            val svdata = SVHaasEncipher.encipher(TrackingDataEntity)
            // Each enciphered chunk is keyed by its position: svdata0, svdata1, ...
            val map = svdata.associateBy { LOG_EVENT_KEY + svdata.indexOf(it) }
            // An empty enciphered result sends no event, yet still returns true.
            if (map.isNotEmpty()) {
                logger.doLogEventSV("server_sensor", TrackingDataEntity.ts, sv, HashMap(map))
            }
            return true
        } catch (e: Exception) {
            SdkLog.warn(TAG, "request failed.", e)
            return false
        }
    }
}
