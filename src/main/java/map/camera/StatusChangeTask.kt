/*
 * Captures one status change so that handing it to the listener can run later as a Runnable.
 */
package map.camera

import app.viewport.TransitionReason

class StatusChangeTask(
    private val listener: StatusListener,
    private val previousStatus: CameraStatus,
    private val currentStatus: CameraStatus,
    private val reason: TransitionReason,
) : Runnable {
    override fun run() {
        listener.onStatusChanged(previousStatus, currentStatus, reason)
    }
}
