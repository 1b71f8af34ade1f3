package jp.co.weltalin.android.apps.transit.ui.view

import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData

/**
 * The congestion text and dot icon that a real-time train row shows beside its status.
 */
class RealTimeTrainCongestionState(val textResId: Int, val iconResId: Int) {

    companion object {
        /**
         * The congestion state of [vehicle], or null when it has none. The location API's vehicle
         * holds only its stop and stopping state, no congestion level, so there is none to show.
         */
        @JvmStatic
        fun create(vehicle: LocationTrainData.Location.Vehicle?): RealTimeTrainCongestionState? = null
    }
}
