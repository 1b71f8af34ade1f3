/*
 * Wraps a caller's result callback for starting a camera transition and updates the controller
 * before passing the result on.
 */
package map.camera

import app.viewport.TransitionReason
import camerastate.RequestOptions
import kotlin.jvm.internal.Ref

class TransitionCallback(
    private val handled: Ref.BooleanRef,
    private val targetState: RequestOptions,
    private val owner: CameraStateController,
    private val callback: ResultCallback?,
) : ResultCallback {
    override fun onResult(success: Boolean) {
        // Sets the shared flag so that any holder of the same reference can see that a result has
        // arrived.
        handled.element = true
        if (success) {
            targetState.prepare()
            owner.cancelable = StateCancelable(targetState)
            owner.transitionTo(CameraStatus.Transitioning(targetState), TransitionReason.START)
        } else {
            // On failure there is nothing to cancel, so the handle is cleared and the controller
            // goes idle with a finish reason.
            owner.cancelable = null
            owner.transitionTo(CameraStatus.Idle, TransitionReason.FINISH)
        }

        callback?.onResult(success)
    }
}
