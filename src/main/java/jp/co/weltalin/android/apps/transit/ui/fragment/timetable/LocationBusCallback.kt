/*
 * Turns bus connection, trip status and location events into per-trip bus data for the timetable
 * detail screen. Connection events show or hide the fragment's loading view. Status and location
 * events build a map keyed by the values of fragment.tripIdMap, then pass it to the adapter's
 * onBusUpdated and call refresh.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import jp.co.weltalin.android.apps.transit.api.data.location.LocationBusData
import jp.co.weltalin.android.apps.transit.util.LocationBusManager

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LocationBusCallback(val fragment: TimeTableDetailFragment) :
    LocationBusManager.LocationBusListener {
    override fun onConnected() {
        fragment.binding?.loadingView?.show()
    }

    override fun onDisconnected() {
        fragment.binding?.loadingView?.let { loadingView ->
            GlobalScope.launch {
                loadingView.hide()
            }
        }
    }

    override fun onTripStatusChanged(status: LocationBusData.TripStatus) {
        val manager = fragment.locationBusManager
        // An update is dropped only when a manager exists but its listener has been cleared. A
        // null manager still lets the update through.
        if (manager != null && manager.listener == null) return

        // Every mapped trip gets the same placeholder entity carrying only the new status. Because
        // keys are the map's values, two trip ids with the same value collapse into one entry.
        val busData = HashMap<String, LocationBusData.Location.Entities>()
        for ((_, value) in fragment.tripIdMap) {
            busData[value] = LocationBusData.Location.Entities("", status.status, 0, null, null)
        }

        fragment.adapter?.onBusUpdated(busData)
        fragment.adapter?.refresh()
    }

    override fun onLocationUpdated(response: LocationBusData) {
        val manager = fragment.locationBusManager
        if (manager != null && manager.listener == null) return

        val busData = HashMap<String, LocationBusData.Location.Entities>()
        for ((tripId, value) in fragment.tripIdMap) {
            // Takes the first entity whose tripId equals the map key. A null location or null
            // entities list gives null.
            val entity = response.location?.entities?.firstOrNull { it.tripId == tripId }
            if (entity != null) {
                busData[value] = entity
            }
            // Trips missing from the response get an Unspecified placeholder, so every mapped
            // value ends up with an entry. For example, a map of three trips with one located
            // yields one real entity and two placeholders.
            if (!busData.containsKey(value)) {
                busData[value] = LocationBusData.Location.Entities(
                    "",
                    LocationBusData.TripStatus.Unspecified.status,
                    0,
                    null,
                    null
                )
            }
        }

        fragment.adapter?.onBusUpdated(busData)
        fragment.adapter?.refresh()
    }
}
