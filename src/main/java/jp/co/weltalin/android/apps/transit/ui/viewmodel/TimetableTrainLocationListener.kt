/*
 * Receives train-location callbacks. For each train timetable that has a code, it attaches a
 * TrainEntities value to every departure whose realtime dia-id list contains a received entity's
 * tripId. It then republishes the timetable and posts true to trainLocationEmpty.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData
import jp.co.weltalin.android.apps.transit.util.LocationTrainManager

class TimetableTrainLocationListener(
    private val viewModel: TimetableTopBaseViewModel
) : LocationTrainManager.LocationTrainCallback {
    override fun onConnected() {
    }

    override fun onDisconnected() {
    }

    override fun onLocationUpdated(response: LocationTrainData) {
        viewModel.getTrainTimetables().forEach { timetable ->
            val timetableData = timetable.timetableUpdateData.timetableData
            timetableData?.code?.let {
                // Matching keys are collected first and written in a second pass, so values are
                // set only after iteration over the key set ends.
                val diaTimes = mutableListOf<TimetableTopBaseViewModel.TimetableTimeData>()
                timetable.timetableUpdateData.locationEntitiesMap.keys
                    .forEach { key ->
                        response.location?.entities?.firstOrNull { entity ->
                            key.timeData.realtimeTrainDiaIds?.contains(entity.tripId) == true
                        }?.let {
                            diaTimes.add(key)
                        }
                    }
                diaTimes.forEach { diaTime ->
                    response.location?.entities?.firstOrNull { entity ->
                        diaTime.timeData.realtimeTrainDiaIds?.contains(entity.tripId) == true
                    }?.let { entity ->
                        timetable.timetableUpdateData.locationEntitiesMap[diaTime] =
                            TimetableTopBaseViewModel.LocationEntities.TrainEntities(entity)
                    }
                }
            }
            // Posted for every train timetable, even when its code is null or nothing matched.
            timetable.mutableLiveData.postValue(timetable.timetableUpdateData)
        }
        viewModel.trainLocationEmpty.postValue(true)
    }

    /**
     * A trip status change only marks train location as loaded.
     */
    override fun onTripStatusChanged(status: LocationTrainData.TripStatus) {
        viewModel.trainLocationEmpty.postValue(true)
    }

    override fun onStopped() {
    }

}
