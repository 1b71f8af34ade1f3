package voice.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.ad.size.TintUtils

/**
 * Tints the mic icon and, while the view is attached, starts the holder's animator when the animation ends
 *
 * @internal
 */
internal class StartAnimatorOnEnd(private val holder: BeatingViewHolder) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val iconDrawable = holder.icon.drawable
        TintUtils.tint(iconDrawable, holder.mConfig.micColor)
        // With no window token the view is detached. The tint is still applied, but the animator
        // is not started.
        if (holder.beatingView.windowToken == null) return
        holder.animator?.start()
    }
}
