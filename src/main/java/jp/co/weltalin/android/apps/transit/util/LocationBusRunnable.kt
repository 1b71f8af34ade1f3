package jp.co.weltalin.android.apps.transit.util

/**
 * Main-thread step of a bus poll: type 0 tells the observer that loading started.
 */
class LocationBusRunnable(private val manager: LocationBusManager, private val type: Int) : Runnable {
    override fun run() {
        if (type == 0) {
            manager.bindObserver?.onConnected()
        }
    }
}
