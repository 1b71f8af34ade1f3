package jp.co.weltalin.android.voice.ui.internal.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import voice.ui.view.RevealAlphaListener
import voice.ui.view.RevealInvalidateListener
import kotlin.math.hypot

/**
 * Clips its children to a circle that grows from a centre point (the reveal) or shrinks back to it
 * (the hide), fading as it goes.
 */
class RevealAnimationLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var centerX = 0f
    var centerY = 0f
    var radius = -1f
        private set
    private val clip = Path()
    private var animator: ValueAnimator? = null

    /** Called when a reveal or hide ends. */
    abstract class DetailListener {
        abstract fun onAnimationEnd()
    }

    /** Runs the reveal once the layout has been laid out, so its size is known. */
    fun reveal(start: Runnable) {
        post(start)
    }

    /** Grows the circle (show true) or shrinks it (show false); the listener hears the end. */
    fun startReveal(show: Boolean, listener: DetailListener?) {
        animator?.cancel()
        val full = hypot(maxOf(centerX, width - centerX), maxOf(centerY, height - centerY))
        val anim = if (show) ValueAnimator.ofFloat(0f, full) else ValueAnimator.ofFloat(full, 0f)
        anim.duration = 300L
        anim.addUpdateListener { radius = it.animatedValue as Float }
        anim.addUpdateListener(RevealInvalidateListener(this))
        if (!show) {
            val fade = ValueAnimator.ofFloat(1f, 0f).setDuration(300L)
            fade.addUpdateListener(RevealAlphaListener(this))
            fade.start()
        }
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                radius = -1f
                animator = null
                listener?.onAnimationEnd()
            }
        })
        animator = anim
        anim.start()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (radius < 0f) {
            super.dispatchDraw(canvas)
            return
        }
        clip.reset()
        clip.addCircle(centerX, centerY, radius, Path.Direction.CW)
        val save = canvas.save()
        canvas.clipPath(clip)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }
}
