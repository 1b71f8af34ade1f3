/*
 * Implements the store-visit state for check-in by forwarding point sends and status changes to an
 * optional listener. Each call is tagged with this state's random id, its service and the current
 * time; with a null listener every call does nothing.
 */
package jp.co.weltalin.android.haas.util

import java.util.Date
import java.util.Random

import jp.co.weltalin.android.haas.core.util.BaseServiceType
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState

class HaasSdkCheckinState(override val service: CheckInServiceType,
                          override val listener: HaasSdkStateListener?): HaasSdkSvState {
    /**
     * nextInt(8999) returns 0 to 8998, so stateId falls between 1000 and 9998.
     */
    override val stateId = Random().nextInt(9000 - 1) + 1000
    override
    var svSendSuccessAny = false

    /**
     * The listener gets both the original save time and the moment of sending.
     */
    override fun sendPoint(savedTime: Date) {
        listener?.onSentPoint(stateId, service, savedTime, Date())
    }

    fun changeStatus(type: CheckLocationOptInStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }

    fun changeStatus(type: ForceStopStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }

    interface HaasSdkStateListener: HaasSdkSvState.HaasSdkSvStateListener {
        fun onChanged(stateId: Int, service: BaseServiceType, statusType: CheckLocationOptInStatusType, timeStamp: Date)
        fun onChanged(stateId: Int, service: BaseServiceType, statusType: ForceStopStatusType, timeStamp: Date)
    }
}
