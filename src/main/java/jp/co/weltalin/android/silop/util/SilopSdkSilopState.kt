/*
 * Sealed state contract for the Silop group. Each changeStatus overload forwards its status to the
 * listener overload of the same status type, adding stateId, service and the current time. With a
 * null listener, every call does nothing.
 */
package jp.co.weltalin.android.silop.util

import java.util.Date

internal sealed interface SilopSdkSilopState : BaseSilopSdkState {
    interface SilopSdkSilopStateListener {
        fun onChanged(stateId: Int, service: BaseServiceType, status: SilopSecureSendStatusType, date: Date)
        fun onChanged(stateId: Int, service: BaseServiceType, status: SilopSendStatusType, date: Date)
        fun onSentLocation(stateId: Int, service: BaseServiceType, savedTime: Date, date: Date)
        fun onChanged(stateId: Int, service: BaseServiceType, status: SilopSaveStatusType, date: Date)
        fun onChanged(stateId: Int, service: BaseServiceType, status: SilopSurroundingStatusType, date: Date)
    }

    override val listener: SilopSdkSilopStateListener?
    fun changeStatus(type: SilopSecureSendStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }

    fun changeStatus(type: SilopSendStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }

    /**
     * savedTime is passed on as given, while the second date is taken at the moment of the call.
     */
    fun sendLocation(savedTime: Date) {
        listener?.onSentLocation(stateId, service, savedTime, Date())
    }

    fun changeStatus(type: SilopSaveStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }

    fun changeStatus(type: SilopSurroundingStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }
}
