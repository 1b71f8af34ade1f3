/*
 * Callback given the previous and new camera status together with the reason for each change.
 */
package map.camera

import app.viewport.TransitionReason

fun interface StatusListener {
    fun onStatusChanged(
        previousStatus: CameraStatus,
        currentStatus: CameraStatus,
        reason: TransitionReason,
    )
}
