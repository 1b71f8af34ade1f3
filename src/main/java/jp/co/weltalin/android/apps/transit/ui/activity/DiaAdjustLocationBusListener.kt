/*
 * Relays bus-position events into DiaAdjustActivity. Connecting and disconnecting show and hide
 * the loading view. A trip-status change or a location update replaces the timetable adapter's bus
 * list, sets pendingBusNotify and redraws the list. Each adapter step is skipped while the adapter
 * is null.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import jp.co.weltalin.android.apps.transit.api.data.location.LocationBusData
import jp.co.weltalin.android.apps.transit.util.LocationBusManager

/**
 * バス走行位置取得のコールバック
 */
class DiaAdjustLocationBusListener(
    private val activity: DiaAdjustActivity
) : LocationBusManager.LocationBusCallback {
    override fun onConnected() {
        activity.mBinding.loadingView.show()
    }

    override fun onDisconnected() {
        activity.mBinding.loadingView.hide()
    }

    override fun onTripStatusChanged(status: LocationBusData.TripStatus) {
        if (activity.timetableAdapter != null) {
            // A status change clears the positions with an empty list.
            activity.timetableAdapter!!.busLocations = ArrayList()
            activity.timetableAdapter!!.pendingBusNotify = true
            activity.timetableAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onLocationUpdated(response: LocationBusData) {
        if (activity.timetableAdapter != null) {
            // This becomes null rather than empty when the response has no location or no
            // entities.
            activity.timetableAdapter!!.busLocations = response.location?.entities?.let { ArrayList(it) }
            activity.timetableAdapter!!.pendingBusNotify = true
            activity.timetableAdapter!!.notifyDataSetChanged()
        }
    }
}
