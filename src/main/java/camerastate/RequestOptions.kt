package camerastate

/**
 * A target state of the camera: prepared when a transition to it starts, released when it is
 * cancelled.
 */
interface RequestOptions {
    fun prepare()

    fun release()
}
