package jp.co.weltalin.android.apps.transit.util

import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData

/**
 * Main-thread steps of a train poll: type 0 tells the observer that loading started, type 1 marks
 * the manager as loading and type 2 hands a response with entities to the observer. Type 2 follows
 * the train branch of SpotRunnable, which cannot join the build.
 */
class LocationTrainRunnable(
    private val manager: LocationTrainManager,
    private val type: Int,
    private val data: LocationTrainData? = null
) : Runnable {
    override fun run() {
        when (type) {
            0 -> manager.bindObserver?.onConnected()
            1 -> manager.isLoading = true
            else -> {
                manager.isLoading = false
                val listener = manager.bindObserver ?: return
                listener.onDisconnected()
                val data = data ?: return
                val location = data.location ?: return
                // 更新頻度に変化が有るならタイマーを再設定
                val newFrequency = location.header.updateFrequencySec
                if (newFrequency != manager.updateFrequencySec) {
                    manager.updateFrequencySec = newFrequency
                    manager.runningTask?.cancel()
                    manager.bind(newFrequency.toLong(), manager.requestParam)
                }
                // RouteDetail keeps repeats and order, the other screens drop repeats.
                manager.corporationIds = location.entities.orEmpty()
                    .mapNotNull { it.corporationId }
                    .filter { it.isNotEmpty() }
                    .let {
                        when (manager.type) {
                            LocationTrainManager.LocationTrainScreenType.RouteDetail -> it
                            LocationTrainManager.LocationTrainScreenType.TimeTable,
                            LocationTrainManager.LocationTrainScreenType.TimeTableStationList,
                            LocationTrainManager.LocationTrainScreenType.DiaAdjust -> it.distinct()
                        }
                    }.joinToString(",")
                listener.onLocationUpdated(data)
            }
        }
    }
}
