package voice.ui.view

import android.animation.ValueAnimator

/**
 * Used to invalidate the BeatingViewHolder on animation updates
 *
 * @internal
 */
internal class BeatingHolderUpdateListener(private val holder: BeatingViewHolder) :
    ValueAnimator.AnimatorUpdateListener {
    /**
     * Redraws the view the holder was built with, on every frame.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        holder.beatingView.invalidate()
    }
}
