package jp.co.weltalin.android.haas.location.util

import jp.co.weltalin.android.haas.core.api.statelog.HaasLastLocationStatusType
import jp.co.weltalin.android.haas.core.api.statelog.HaasSaveStatusType
import jp.co.weltalin.android.haas.core.api.statelog.HaasSecureSendStatusType
import jp.co.weltalin.android.haas.core.api.statelog.HaasSurroundingStatusType
import jp.co.weltalin.android.haas.core.api.statelog.HaasUserBasicInfoStatusType
import jp.co.weltalin.android.haas.core.util.BaseHaasSdkState

/**
 * The location log's state: each status change goes to the listener with its id and value, as the
 * store-visit state sends its own.
 */
interface HaasSdkHaasState : BaseHaasSdkState {

    suspend fun changeStatus(type: HaasSaveStatusType) {
        listener?.onChanged(type.id, stateId, service.value, System.currentTimeMillis(), type.value)
    }

    suspend fun changeStatus(type: HaasSecureSendStatusType) {
        listener?.onChanged(type.id, stateId, service.value, System.currentTimeMillis(), type.value)
    }

    suspend fun changeStatus(type: HaasLastLocationStatusType) {
        listener?.onChanged(type.id, stateId, service.value, System.currentTimeMillis(), type.value)
    }

    suspend fun changeStatus(type: HaasSurroundingStatusType) {
        listener?.onChanged(type.id, stateId, service.value, System.currentTimeMillis(), type.value)
    }

    suspend fun changeStatus(type: HaasUserBasicInfoStatusType) {
        listener?.onChanged(type.id, stateId, service.value, System.currentTimeMillis(), type.value)
    }
}
