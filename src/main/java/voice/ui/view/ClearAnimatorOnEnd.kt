package voice.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Clears the holder's animator when the animation ends
 *
 * @internal
 */
internal class ClearAnimatorOnEnd(private val holder: BeatingViewHolder) :
    AnimatorListenerAdapter() {
    /**
     * The reference is dropped once the animator ends, so StartAnimatorOnEnd then finds nothing to
     * start.
     */
    override fun onAnimationEnd(animation: Animator) {
        holder.animator = null
    }
}
