/*
 * A spinner layout that inflates custom_progress and rotates its viewProgress image in 30-degree
 * steps. One ValueAnimator is created on the first start and reused afterwards. It counts from 0
 * to 12 every 1500 ms without end, and each update sets the image's rotation to the value times
 * 30. Window attach and setVisibility start it when the view is visible, and hiding or detaching
 * cancels it. onMeasure copies any fixed width or height onto the image before measuring.
 */
package jp.co.weltalin.android.maps.place.presentation.common.progress

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import jp.co.weltalin.android.apps.transit.R

class CustomProgress(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    companion object {

        /**
         * 回転値更新
         */
        private fun CustomProgress.updateRotation(animation: ValueAnimator) {
            // A value that is not an Int falls back to 0. For example, a value of 5 gives a
            // 150-degree rotation, and 12 gives 360, which looks the same as 0.
            val animatedValue = animation.animatedValue as? Int
            val rotation = animatedValue ?: 0
            viewProgress?.rotation = rotation.toFloat() * 30
        }
    }

    // 回転アニメーション
    private var animator: ValueAnimator? = null

    /**
     * The lookup is deferred until first use, which comes after init has inflated the layout that
     * holds viewProgress.
     */
    private val viewProgressLazy = lazy { findViewById<ImageView>(R.id.viewProgress) }
    private val viewProgress by viewProgressLazy

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_progress, this, true)
    }


    /**
     * 回転
     */
    fun startAnimation() {
        // Cancelling first means a repeated call restarts the one existing animator rather than
        // creating a second one.
        animator?.cancel()
        val animator = this.animator ?: ValueAnimator.ofInt(0, 12).apply {
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            duration = 1500
            interpolator = LinearInterpolator()
            addUpdateListener { updateRotation(it) }
        }
        this.animator = animator
        animator.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Attaching resumes the spin that onDetachedFromWindow cancelled, but only while the view
        // is visible.
        if (visibility == VISIBLE) {
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A fixed size given to this layout also sizes the image, so 48dp here makes the image
        // 48dp. MATCH_PARENT is copied as it is.
        if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewProgress.layoutParams?.let { it.width = layoutParams.width }
        }
        if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewProgress.layoutParams?.let { it.height = layoutParams.height }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Any value other than VISIBLE, such as INVISIBLE or GONE, stops the animator. The animator
     * stays allocated for the next start.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        if (visibility == View.VISIBLE) {
            startAnimation()
        } else {
            animator?.cancel()
        }
    }

}
