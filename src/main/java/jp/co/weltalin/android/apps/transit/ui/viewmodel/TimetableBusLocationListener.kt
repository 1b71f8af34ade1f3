/*
 * Receives bus-location callbacks and merges matching vehicle entities into each bus timetable's
 * location map. It then republishes each timetable's LiveData and posts true to busLocationEmpty.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import jp.co.weltalin.android.apps.transit.api.data.location.LocationBusData
import jp.co.weltalin.android.apps.transit.util.LocationBusManager

class TimetableBusLocationListener(
    private val viewModel: TimetableTopBaseViewModel
) : LocationBusManager.LocationBusCallback {
    override fun onConnected() {
    }

    override fun onDisconnected() {
    }

    /**
     * A trip status change only posts true, without touching any timetable.
     */
    override fun onTripStatusChanged(status: LocationBusData.TripStatus) {
        viewModel.busLocationEmpty.postValue(true)
    }

    override fun onLocationUpdated(response: LocationBusData) {
        viewModel.getBusTimetables().forEach { timetable ->
            val locationEntitiesMap = timetable.timetableUpdateData.locationEntitiesMap
            locationEntitiesMap.forEach {
                // A departure key gets a BusEntities value when its diaId equals an entity's
                // tripId. Keys with no match keep their previous value.
                response.location?.entities?.firstOrNull { entity ->
                    it.key.timeData.diaId == entity.tripId
                }?.let { entity ->
                    locationEntitiesMap[it.key] = TimetableTopBaseViewModel.LocationEntities.BusEntities(entity)
                }
            }
            // Posted for every bus timetable, whether or not anything matched.
            timetable.mutableLiveData.postValue(timetable.timetableUpdateData)
        }
        viewModel.busLocationEmpty.postValue(true)
    }
}
