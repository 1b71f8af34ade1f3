package app.timer.ui2

import android.view.View
import android.view.animation.Animation

/**
 * Hides the views of [SkinHostActivity] when the animation ends.
 */
class HideViewsAnimationListener(private val fragment: SkinHostActivity) : Animation.AnimationListener {
    /**
     * Both views are hidden only at the end. A null view is skipped.
     */
    override fun onAnimationEnd(animation: Animation) {
        fragment.hiddenView?.apply { visibility = View.GONE }
        fragment.hiddenImage?.apply { visibility = View.GONE }
    }

    override fun onAnimationRepeat(animation: Animation) {
        // Do nothing.
    }

    override fun onAnimationStart(animation: Animation) {
        // Do nothing.
    }
}
