/*
 * Applies one bus-location response to a LocationBusManager and then notifies the manager's
 * listener, running as a Runnable. It first takes the refresh interval from the response header:
 * the timetable interval on the MyTimeTable screen, the general interval on other screens. If the
 * interval changed, it restarts the manager's update cycle. It then stores the response's
 * corporation ids in the manager as a comma-separated string and passes the data to the listener.
 */
package jp.co.weltalin.android.apps.transit.util

import jp.co.weltalin.android.apps.transit.api.data.location.LocationBusData

/**
 * バス位置情報の更新を行うRunnable実装。
 *
 * @param manager 更新制御を行うLocationBusManager
 * @param busData APIから取得したバス位置情報
 */
class LocationBusUpdateTask(
    val manager: LocationBusManager,
    val busData: LocationBusData
) : Runnable {
    override fun run() {
        // Without a listener nothing is done, and the manager is not updated either.
        val listener = manager.listener ?: return
        listener.onUpdateStart()

        var needReset = false

        // If the response has no location, onUpdateStart has already been called but onUpdateData
        // never is.
        val location = busData.location ?: return
        val header = location.header
        val entities = location.entities

        val headerFrequency = header.updateFrequencySec
        // This check and the next one test opposite screen types, so at most one of them can
        // change the interval.
        if (headerFrequency != manager.updateFrequencySec &&
            manager.screenType != LocationBusManager.LocationBusScreenType.MyTimeTable) {
            manager.updateFrequencySec = headerFrequency
            needReset = true
        }

        val headerTimetableFrequency = header.updateTimetableFrequencySec
        if (headerTimetableFrequency != manager.updateFrequencySec &&
            manager.screenType == LocationBusManager.LocationBusScreenType.MyTimeTable) {
            manager.updateFrequencySec = headerTimetableFrequency
            needReset = true
        }

        if (needReset) {
            // The timer is reset before startUpdate is called with the new interval and the stored
            // request parameters.
            manager.resetUpdateTimer()
            val requestParam = manager.requestParam
            manager.startUpdate(manager.updateFrequencySec, requestParam)
        }

        // Null and empty ids are dropped. Ids "A", "", "A", "B" give "A,A,B" on RouteDetail and
        // "A,B" on every other screen type.
        val ridList = entities.orEmpty()
            .mapNotNull { it.corporationId }
            .filter { it.isNotEmpty() }
        val filteredRidList = when (manager.screenType) {
            LocationBusManager.LocationBusScreenType.RouteDetail -> ridList
            LocationBusManager.LocationBusScreenType.TimeTable,
            LocationBusManager.LocationBusScreenType.TimeTableStationList,
            LocationBusManager.LocationBusScreenType.MyTimeTable,
            LocationBusManager.LocationBusScreenType.DiaAdjust -> ridList.distinct()
        }
        manager.corporationIds = filteredRidList.joinToString(",")

        listener.onUpdateData(busData)
    }
}
