/*
 * Forwards edge-area prediction logs to an optional listener. Successes carry the SUCCESS type
 * with geohash and mesh values, while failed predictions carry FAILED_PREDICT with both location
 * codes null.
 */
package jp.co.weltalin.android.haas.storevisit.predict.area

import android.content.Context

import jp.co.weltalin.android.haas.core.api.statelog.EdgeAreaStatusType
import jp.co.weltalin.android.haas.core.api.statelog.HaasSdkAreaListener
import jp.co.weltalin.android.haas.core.util.isInternalApp
import jp.co.weltalin.android.haas.storevisit.predict.area.model.AreaLog

/**
 * エッジエリアに関する内部向け計測状態収集用のclass
 */
internal class HaasSdkSvAreaState(context: Context, private val listener: HaasSdkAreaListener?) {
    /**
     * True only when a listener exists and the context is an internal app; the log methods below
     * do not consult it and still call any listener present.
     */
    val isEnabled = listener != null && context.isInternalApp()

    suspend fun log(log: AreaLog.Success) {
        listener?.onLog(
            locationId = log.locationId,
            logTypeId = EdgeAreaStatusType.SUCCESS.id,
            time = log.time,
            geoHash = log.geoHash,
            jpMesh = log.japanMesh
        )
    }

    suspend fun log(log: AreaLog.FailedPredict) {
        listener?.onLog(
            locationId = log.locationId,
            logTypeId = EdgeAreaStatusType.FAILED_PREDICT.id,
            time = log.time,
            geoHash = null,
            jpMesh = null
        )
    }
}
