package voice.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import omid.ViewabilitySessionManager

/**
 * Notifies the listener when the animation ends or is cancelled
 *
 * @internal
 */
internal class AnimatorEndCancelListener(private val listener: ViewabilitySessionManager) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        listener.dispatchPending()
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so on cancel dispatchPending runs twice.
     */
    override fun onAnimationCancel(animation: Animator) {
        listener.dispatchPending()
    }
}
