/*
 * Declares the camera plugin contract a map uses to drive viewport transitions. It reports the
 * current status and creates status handlers, targets and animators from option objects. It also
 * adds state listeners, adds and removes transition listeners, and starts a transition whose
 * success or failure goes to an optional callback.
 */
package map.camera

import app.indoor.map.ViewportTransitionListener
import app.viewport.FollowPuckViewportStateOptions
import app.viewport.ViewportPluginOptions
import app.viewport.ViewportStateOptions
import app.viewport.ViewportTransitionOptions
import camerastate.CameraTarget
import camerastate.RequestOptions
import camerastate.StatusHandler
import cameratransition.CameraStateProvider
import request.RequestStarter
import cameratransition.StateListener
import cameratransition.ViewportAnimator
import map.plugin.MapPlugin

interface CameraDelegate : MapPlugin {
    val status: CameraStatus

    fun getCameraProvider(): CameraStateProvider

    fun setOptions(options: ViewportPluginOptions)

    fun createStatusHandler(options: FollowPuckViewportStateOptions): StatusHandler

    fun createTarget(options: ViewportStateOptions): CameraTarget

    fun addStateListener(listener: StateListener)

    fun addCameraListener(listener: ViewportTransitionListener)

    fun removeCameraListener(listener: ViewportTransitionListener)

    fun createAnimator(options: ViewportTransitionOptions): ViewportAnimator

    /**
     * The callback may be null when the caller does not need the outcome.
     */
    fun startTransition(
        options: RequestOptions,
        starter: RequestStarter,
        callback: ResultCallback?,
    )

    fun reset()
}
