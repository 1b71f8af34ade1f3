package voice.ui.view

import android.animation.ValueAnimator
import jp.co.weltalin.android.voice.ui.internal.view.RevealAnimationLayout

/**
 * Used to control the alpha of the RevealAnimationLayout
 *
 * @internal
 */
internal class RevealAlphaListener(private val layout: RevealAnimationLayout) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values. Any other type throws ClassCastException here.
        layout.setAlpha(animation.animatedValue as Float)
    }
}
