/*
 * Holds a per-instance random id and service type, and forwards status changes to an optional
 * listener. Both changeStatus overloads send the same fields with the current time. When the
 * listener is null, nothing is reported. svSendSuccessAny starts false and is mutable through the
 * implemented interfaces.
 */
package jp.co.weltalin.android.haas.util

import java.util.Random
import jp.co.weltalin.android.haas.core.api.statelog.CheckLocationOptInStatusType
import jp.co.weltalin.android.haas.core.api.statelog.ForceStopStatusType
import jp.co.weltalin.android.haas.core.api.statelog.HaasSdkStateListener
import jp.co.weltalin.android.haas.location.util.HaasSdkHaasState
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState

internal class HaasSdkState(
    override val service: ServiceType,
    override val listener: HaasSdkStateListener?
) : HaasSdkSvState, HaasSdkHaasState {

    /**
     * Gives a four-digit id between 1000 and 9998. It is fixed for this instance and tags every
     * reported change.
     */
    override val stateId: Int = Random().nextInt(8999) + 1000

    override var svSendSuccessAny: Boolean = false

    suspend fun changeStatus(type: ForceStopStatusType) {
        listener?.onChanged(
            type.id,
            stateId,
            service.value,
            System.currentTimeMillis(),
            type.value
        )
    }

    /**
     * Mirrors the ForceStopStatusType overload for the opt-in check status.
     */
    suspend fun changeStatus(type: CheckLocationOptInStatusType) {
        listener?.onChanged(
            type.id,
            stateId,
            service.value,
            System.currentTimeMillis(),
            type.value
        )
    }

}
