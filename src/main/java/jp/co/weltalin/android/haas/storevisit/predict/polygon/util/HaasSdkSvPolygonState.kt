/*
 * Forwards polygon prediction outcomes to an optional HaasSdkPolygonListener as flat onLog calls,
 * with one overload per PolygonLog variant. Each overload maps its variant to an
 * EdgePolygonStatusType id and passes on the location id and time. Only the Store variant also
 * carries gid, shells, holes and intersection; every other variant sends null in those four
 * places.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.util

import android.content.Context

import jp.co.weltalin.android.haas.core.api.statelog.EdgePolygonStatusType
import jp.co.weltalin.android.haas.core.api.statelog.HaasSdkPolygonListener
import jp.co.weltalin.android.haas.core.util.isInternalApp
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PolygonLog

class HaasSdkSvPolygonState(context: Context, private val listener: HaasSdkPolygonListener?) {

    /**
     * Set once at construction and never changed. It is true only when a listener was supplied and
     * isInternalApp(context) returns true. The log overloads do not read it and call the listener
     * whenever one is present.
     */
    val isEnabled: Boolean

    init {
        isEnabled = listener != null && isInternalApp(context)
    }

    /**
     * The only overload that passes geometry: gid, shells, holes and intersection go through
     * unchanged. With a null listener the safe call skips onLog, so nothing happens.
     */
    suspend fun log(log: PolygonLog.Store) {
        listener?.onLog(
            log.locationId,
            EdgePolygonStatusType.STORE.id,
            log.time,
            log.gid,
            log.shells,
            log.holes,
            log.intersection,
        )
    }

    /**
     * The non-store outcomes from here on share one shape: their own status id, the location id
     * and time, and null for the four geometry arguments.
     */
    suspend fun log(log: PolygonLog.InvalidAccuracy) {
        listener?.onLog(
            log.locationId,
            EdgePolygonStatusType.INVALID_ACCURACY.id,
            log.time,
            null,
            null,
            null,
            null,
        )
    }

    suspend fun log(log: PolygonLog.Moving) {
        listener?.onLog(
            log.locationId,
            EdgePolygonStatusType.MOVING.id,
            log.time,
            null,
            null,
            null,
            null,
        )
    }

    suspend fun log(log: PolygonLog.Myspot) {
        listener?.onLog(
            log.locationId,
            EdgePolygonStatusType.MYSPOT.id,
            log.time,
            null,
            null,
            null,
            null,
        )
    }

    suspend fun log(log: PolygonLog.NotFoundPolygon) {
        listener?.onLog(
            log.locationId,
            EdgePolygonStatusType.NOT_FOUND_POLYGON.id,
            log.time,
            null,
            null,
            null,
            null,
        )
    }

    suspend fun log(log: PolygonLog.PredictNoStore) {
        listener?.onLog(
            log.locationId,
            EdgePolygonStatusType.NO_STORE.id,
            log.time,
            null,
            null,
            null,
            null,
        )
    }

    suspend fun log(log: PolygonLog.FailedPredict) {
        listener?.onLog(
            log.locationId,
            EdgePolygonStatusType.FAILED_PREDICT.id,
            log.time,
            null,
            null,
            null,
            null,
        )
    }

}
