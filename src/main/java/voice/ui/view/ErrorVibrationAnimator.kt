/*
 * Shakes a view sideways on an input error. The shake range is read once from a dimension resource
 * in pixels. cancel stops any running view animation and puts the view back at rest, and
 * ShakeInterpolator shapes the motion.
 */
package voice.ui.view

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.fragment.app.FragmentActivity
import jp.co.weltalin.android.apps.transit.R

internal class ErrorVibrationAnimator(context: FragmentActivity) {
    val vibrateRange: Float =
        context.resources.getDimension(R.dimen.voice_ui_error_vibrate_range)

    internal fun cancel(view: View) {
        view.animate().cancel()
        view.translationX = 0.0f
    }

    /**
     * Triangle wave going 0 → 1 → -1 → 0 on an accelerate-decelerate timeline
     */
    class ShakeInterpolator : Interpolator {
        private val delegate = AccelerateDecelerateInterpolator()

        override fun getInterpolation(input: Float): Float {
            // Traced: delegate output 0.25 gives value 1.0 and 1, 0.5 gives 0, 0.75 gives -1, and
            // 1.0 gives value 2.5 and 0.
            val value = 2 * delegate.getInterpolation(input) + 0.5f
            val flooredValue = value.toInt()
            return (if (flooredValue % 2 == 0) 1 else -1) * (2 * (value - flooredValue) - 1)
        }
    }
}
