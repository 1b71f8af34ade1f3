/*
 * Reports store-visit measurement events to the optional listener from BaseHaasSdkState, stamping
 * each with stateId, the service value and the current wall-clock time. Each changeStatus overload
 * forwards a status type through onChanged, and sendPoint reports a saved point's time through
 * onSentPoint. Implementers hold svSendSuccessAny, which decides whether finishing a send-point
 * sequence also reports DataNoGroup. When the listener is null, every call does nothing except
 * possibly setting that flag.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

import java.util.Date

import jp.co.weltalin.android.haas.core.api.statelog.ClearLocationStatusType
import jp.co.weltalin.android.haas.core.api.statelog.SaveLocationStatusType
import jp.co.weltalin.android.haas.core.api.statelog.SvAreaStatusType
import jp.co.weltalin.android.haas.core.api.statelog.SvPolygonStatusType
import jp.co.weltalin.android.haas.core.api.statelog.SvSavePointStatusType
import jp.co.weltalin.android.haas.core.api.statelog.SvSendPointStatusType
import jp.co.weltalin.android.haas.core.api.statelog.SvSurroundingStatusType
import jp.co.weltalin.android.haas.core.util.BaseHaasSdkState

/**
 * 来店検知基盤に関する内部向け計測状態収集用のinterface
 */
interface HaasSdkSvState : BaseHaasSdkState {

    /**
     * このsessionのDataSendが成功したか
     */
    var svSendSuccessAny: Boolean

    /**
     * savedTime is sent as epoch milliseconds, the same basis as System.currentTimeMillis, so both
     * timestamps in onSentPoint are directly comparable.
     */
    suspend fun sendPoint(savedTime: Date) {
        listener?.onSentPoint(
            stateId = stateId,
            service = service.value,
            savedTime = savedTime.time,
            time = System.currentTimeMillis()
        )
    }

    /**
     * The overloads below differ only in the status enum type; each sends type.id as logTypeId and
     * type.value as text.
     */
    suspend fun changeStatus(type: ClearLocationStatusType) {
        listener?.onChanged(
            logTypeId = type.id,
            stateId = stateId,
            service = service.value,
            time = System.currentTimeMillis(),
            text = type.value
        )
    }

    suspend fun changeStatus(type: SaveLocationStatusType) {
        listener?.onChanged(
            logTypeId = type.id,
            stateId = stateId,
            service = service.value,
            time = System.currentTimeMillis(),
            text = type.value
        )
    }

    suspend fun changeStatus(type: SvAreaStatusType) {
        listener?.onChanged(
            logTypeId = type.id,
            stateId = stateId,
            service = service.value,
            time = System.currentTimeMillis(),
            text = type.value
        )
    }

    suspend fun changeStatus(type: SvPolygonStatusType) {
        listener?.onChanged(
            logTypeId = type.id,
            stateId = stateId,
            service = service.value,
            time = System.currentTimeMillis(),
            text = type.value
        )
    }

    suspend fun changeStatus(type: SvSavePointStatusType) {
        listener?.onChanged(
            logTypeId = type.id,
            stateId = stateId,
            service = service.value,
            time = System.currentTimeMillis(),
            text = type.value
        )
    }

    suspend fun changeStatus(type: SvSurroundingStatusType) {
        listener?.onChanged(
            logTypeId = type.id,
            stateId = stateId,
            service = service.value,
            time = System.currentTimeMillis(),
            text = type.value
        )
    }

    /**
     * EventSent sets the flag before the finish check, so a success earlier in the session
     * suppresses the DataNoGroup report. For example, EventFinished with no prior EventSent makes
     * two onChanged calls (DataNoGroup, then EventFinished), but after any EventSent it makes only
     * one. The flag is only ever set to true here.
     */
    suspend fun changeStatus(type: SvSendPointStatusType) {
        if (type == SvSendPointStatusType.EventSent) {
            svSendSuccessAny = true
        }
        // 一度も送信成功せずに終了した場合はDataNoGroupも通知する
        if (type == SvSendPointStatusType.EventFinished && !svSendSuccessAny) {
            listener?.onChanged(
                logTypeId = SvSendPointStatusType.DataNoGroup.id,
                stateId = stateId,
                service = service.value,
                time = System.currentTimeMillis(),
                text = SvSendPointStatusType.DataNoGroup.value
            )
        }
        // The requested type is always reported last, after any DataNoGroup notice.
        listener?.onChanged(
            logTypeId = type.id,
            stateId = stateId,
            service = service.value,
            time = System.currentTimeMillis(),
            text = type.value
        )
    }
}
