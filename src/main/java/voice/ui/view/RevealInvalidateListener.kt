package voice.ui.view

import android.animation.ValueAnimator
import jp.co.weltalin.android.voice.ui.internal.view.RevealAnimationLayout

/**
 * Used to invalidate the RevealAnimationLayout on animation updates
 *
 * @internal
 */
internal class RevealInvalidateListener(private val layout: RevealAnimationLayout) :
    ValueAnimator.AnimatorUpdateListener {
    /**
     * Redraws the layout on every frame of the reveal.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        layout.invalidate()
    }
}
