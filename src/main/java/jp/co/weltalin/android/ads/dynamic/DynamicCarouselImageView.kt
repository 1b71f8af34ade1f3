/*
 * Image view that fades in each newly set image, going from fully transparent to opaque over a
 * short animation. The bitmap setter and the drawable setter both call the parent setter first and
 * then start a fresh alpha animation. Any content change made through either setter therefore
 * restarts the fade.
 */
package jp.co.weltalin.android.ads.dynamic

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.AlphaAnimation

import androidx.appcompat.widget.AppCompatImageView

// reason: アニメーション効果を出すため、AppCompatImageViewを継承する
class DynamicCarouselImageView constructor(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {

    override fun setImageBitmap(bm: Bitmap) {
        super.setImageBitmap(bm)

        startAnimation(
            AlphaAnimation(0f, 1f).apply {
                duration = ANIM_PLACEHOLDER_DURATION
            }
        )
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)

        startAnimation(
            AlphaAnimation(0f, 1f).apply {
                duration = ANIM_PLACEHOLDER_DURATION
            }
        )
    }

    companion object {
        /**
         * Fade length in milliseconds, so 100 is one tenth of a second.
         */
        private const val ANIM_PLACEHOLDER_DURATION = 100L
    }
}
