/*
 * Watches camera animators on behalf of a camera state controller and reacts only when an animator
 * changes owner. When map gestures take over and the controller's options ask to idle on user
 * interaction, the running transition is cancelled and the controller moves to idle with a gesture
 * reason. Start, end and cancel events are ignored.
 */
package map.camera

import app.viewport.TransitionReason
import cameraanimation.CameraAnimationListener
import cameraanimator.AnimatorValue
import com.mapbox.maps.plugin.animation.CameraAnimatorType

class CameraAnimatorListener(
    private val owner: CameraStateController,
) : CameraAnimationListener {
    override fun onAnimatorStart(
        animatorType: CameraAnimatorType,
        oldValue: AnimatorValue?,
        newValue: AnimatorValue?,
    ) {
    }

    override fun onAnimatorEnd(
        animatorType: CameraAnimatorType,
        value: AnimatorValue?,
    ) {
    }

    override fun onAnimatorOwnerChanged(
        animatorType: CameraAnimatorType,
        value: AnimatorValue?,
        ownerName: String?,
    ) {
        // Any other owner name, including null, changes nothing.
        when (ownerName) {
            "VIEWPORT_CAMERA_OWNER" -> {
                // do nothing
            }
            "Maps-Gestures" -> {
                // a user gesture took over the camera: stop the running transition
                if (owner.options.idleOnUserInteraction) {
                    owner.cancelable?.cancel()
                    owner.cancelable = null
                    owner.transitionTo(CameraStatus.Idle, TransitionReason.GESTURE)
                }
            }
        }
    }

    override fun onAnimatorCancel(
        animatorType: CameraAnimatorType,
        value: AnimatorValue?,
    ) {
    }
}
