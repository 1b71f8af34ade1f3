package map.camera

import camerastate.RequestOptions

/**
 * The camera is either idle or moving towards a target state.
 */
sealed class CameraStatus {
    object Idle : CameraStatus()

    data class Transitioning(val targetState: RequestOptions) : CameraStatus()
}
