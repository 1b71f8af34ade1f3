package voice.ui.view

import android.animation.ValueAnimator
import jp.co.weltalin.android.voice.ui.internal.view.BeatingView

/**
 * Used to invalidate the BeatingView on animation updates
 *
 * @internal
 */
internal class BeatingViewUpdateListener(private val beatingView: BeatingView) :
    ValueAnimator.AnimatorUpdateListener {
    /**
     * Requests a redraw on every frame so the view shows the current animated value.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        beatingView.invalidate()
    }
}
