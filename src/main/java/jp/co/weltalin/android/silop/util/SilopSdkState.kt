package jp.co.weltalin.android.silop.util

import java.util.Date
import java.util.Random

/**
 * Implements only the Lorrara state, so the SilopSdkSilopState change methods are not available
 * here.
 */
internal class SilopSdkState(override val service: ServiceType, override val listener: SilopSdkStateListener?) : SilopSdkLorraraState {
    /**
     * nextInt(8999) gives 0..8998, so ids range from 1000 to 9998. Ids are random, not unique, and
     * two instances can share one.
     */
    override val stateId: Int = Random().nextInt(8999) + 1000

    /**
     * Extends the Lorrara listener so it can narrow the listener type of SilopSdkLorraraState.
     */
    interface SilopSdkStateListener : SilopSdkLorraraState.SilopSdkLorraraStateListener {
        fun onChanged(stateId: Int, service: BaseServiceType, status: CheckLocationOptInStatusType, date: Date)
        fun onChanged(stateId: Int, service: BaseServiceType, status: ForceStopStatusType, date: Date)
    }

    fun changeStatus(type: ForceStopStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }

    fun changeStatus(type: CheckLocationOptInStatusType) {
        listener?.onChanged(stateId, service, type, Date())
    }
}
