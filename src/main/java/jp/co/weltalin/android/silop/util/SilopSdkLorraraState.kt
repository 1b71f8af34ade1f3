/*
 * Sealed state contract for the Lorrara group. changeStatus sends a send status, along with
 * stateId, service and the current time, to the listener when one is set.
 */
package jp.co.weltalin.android.silop.util

import java.util.Date

internal sealed interface SilopSdkLorraraState : BaseSilopSdkState {
    interface SilopSdkLorraraStateListener {
        fun onChanged(stateId: Int, service: BaseServiceType, status: LorraraSendStatusType, date: Date)
    }

    override val listener: SilopSdkLorraraStateListener?
    fun changeStatus(type: LorraraSendStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }
}
