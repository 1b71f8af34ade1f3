/*
 * Decides whether a traffic code counts as enabled, which is true only for a non-null value that
 * NaviRouteUtils.isBusType accepts. It also declares the callbacks a timetable view receives:
 * setup, a chosen time with an optional current time, and train or bus location maps keyed by
 * string.
 */
package timetable

import jp.co.weltalin.android.apps.transit.api.data.TimeTableTimeData
import jp.co.weltalin.android.apps.transit.api.data.location.LocationBusData
import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils
import java.util.Calendar
import java.util.HashMap

class TimeTableHelper {

    fun isTrafficEnabled(traffic: Int?): Boolean =
            traffic != null && NaviRouteUtils.isBusType(traffic)

    interface TimeTableCallback {
        fun initView()
        fun onTimeSelected(selectTime: TimeTableTimeData, currentTime: Calendar?)
        fun onTrainUpdated(trainLocations: HashMap<String, LocationTrainData.Location.Entities>?)
        fun onBusUpdated(busLocations: HashMap<String, LocationBusData.Location.Entities>?)
    }
}
