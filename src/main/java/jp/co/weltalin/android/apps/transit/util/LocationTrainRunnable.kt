package jp.co.weltalin.android.apps.transit.util

/**
 * Main-thread steps of a train poll: type 0 tells the observer that loading started, type 1 marks
 * the manager as loading. A response is handed on by SpotRunnable (type 1).
 */
class LocationTrainRunnable(
    private val manager: LocationTrainManager,
    private val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> manager.bindObserver?.onConnected()
            else -> manager.isLoading = true
        }
    }
}
