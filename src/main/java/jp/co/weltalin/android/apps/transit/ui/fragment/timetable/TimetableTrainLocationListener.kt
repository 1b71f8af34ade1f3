/*
 * Connects train location callbacks to a TimeTableDetailFragment, showing or hiding its loading
 * view on connect and disconnect and passing per-drive entity maps to its adapter. Both update
 * methods first ignore the callback when the fragment's manager exists but has no listener. Each
 * builds a fresh map keyed by drive id from tripIdMap, then calls onTrainUpdated followed by
 * refresh.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData
import jp.co.weltalin.android.apps.transit.util.LocationTrainManager.LocationTrainCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Forwards train location results for the trips in fragment.tripIdMap to the timetable holder,
 * keyed by drive id.
 */
class TimetableTrainLocationListener(private val fragment: TimeTableDetailFragment) : LocationTrainCallback {
    override fun onConnected() {
        fragment.binding?.loadingView?.show()
    }

    override fun onDisconnected() {
        fragment.binding?.loadingView?.let { loadingView ->
            GlobalScope.launch {
                // Hiding is moved to the main dispatcher, so the view is touched on the main
                // thread whichever thread calls onDisconnected.
                withContext(Dispatchers.Main) {
                    loadingView.hide()
                }
            }
        }
    }

    override fun onLocationUpdated(response: LocationTrainData) {
        // 位置更新が停止されている場合は反映しない
        val manager = fragment.trainLocationManager
        if (manager != null && manager.listener == null) {
            return
        }

        val entities = HashMap<String, LocationTrainData.Location.Entities>()
        fragment.tripIdMap.forEach { entry ->
            val tripId = entry.key
            val driveId = entry.value

            // Trips without a matching entity are left out of the map instead of being mapped to
            // null.
            val target = response.location?.entities?.firstOrNull { it.tripId == tripId }
            if (target != null) {
                entities[driveId] = target
            }
        }

        fragment.adapter?.onTrainUpdated(entities)

        fragment.adapter?.refresh()
    }

    override fun onTripStatusChanged(status: LocationTrainData.TripStatus) {
        // 位置更新が停止されている場合は反映しない
        val manager = fragment.trainLocationManager
        if (manager != null && manager.listener == null) {
            return
        }

        val entities = HashMap<String, LocationTrainData.Location.Entities>()
        fragment.tripIdMap.forEach { entry ->
            val driveId = entry.value

            // Each mapped drive gets a placeholder entity with an empty trip id, the new status
            // and no other data.
            entities[driveId] = LocationTrainData.Location.Entities("",
                    status.status, null, null, null, null, null)
        }

        fragment.adapter?.onTrainUpdated(entities)

        fragment.adapter?.refresh()
    }

    override fun onStopped() {
        // no-op
    }
}
