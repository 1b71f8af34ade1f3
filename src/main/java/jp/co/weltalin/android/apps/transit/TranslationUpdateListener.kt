/*
 * Moves the home radio layout vertically on each frame, using the animator's Int value as
 * translationY and ignoring any non-Int value.
 */
package jp.co.weltalin.android.apps.transit

import android.animation.ValueAnimator

class TranslationUpdateListener(private val transit: Transit) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as? Int
        value?.let {
            transit.binding.radioGroupBinding.radioLayout.translationY = it.toFloat()
        }
    }
}
