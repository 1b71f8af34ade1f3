/*
 * Draws a loading placeholder: an oval or rounded rectangle in faint gray, with a lighter gray
 * band that a ValueAnimator sweeps from left to right without end. Each animation frame rebuilds
 * the shimmer paint's gradient from the animated value and invalidates the view. onDraw paints the
 * background, then the band, then a cached mask. onSizeChanged rebuilds that mask so everything
 * outside the shape is painted white. Visibility changes start or cancel the animator, and
 * detaching cancels it and recycles the mask.
 */
package jp.co.weltalin.android.maps.place.common.widget.shimmer

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import res.Styleables
import util.DimensionUtils

/**
 * Only the (context, attrs) and (context, attrs, defStyleAttr) constructors are generated, because
 * attrs has no default, so creating the view always needs an AttributeSet argument, which may be
 * null.
 */
class SkeletonShimmerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ValueAnimator.AnimatorUpdateListener {

    companion object {
        /**
         * Length in milliseconds of one sweep of the animated value from -1 to 2. With a linear
         * interpolator, the band's peak is inside the view for a third of it, about 500 ms.
         */
        private const val DEFAULT_DURATION = 1500L
    }

    /**
     * Radius in pixels for both the drawn rounded rectangle and its mask; it is ignored when oval
     * is true.
     */
    private val cornerRadius: Float

    private val oval: Boolean

    /**
     * Default paint used both for compositing the mask in onSizeChanged and for drawing the mask
     * in onDraw.
     */
    private val bitmapPaint: Paint

    private val backgroundPaint: Paint

    /**
     * updateShader replaces its shader on every size change and every animation frame.
     */
    private val shimmerPaint: Paint

    private val gradientColors: IntArray

    private val animator: ValueAnimator

    /**
     * Mask that is white outside the shape; it is null until the first positive size and again
     * after detaching.
     */
    private var shimmerBitmap: Bitmap? = null

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            Styleables.SkeletonShimmerView,
            defStyleAttr,
            0
        )
        // Styleable index 1 is read as an integer and passed through dpToPx, and index 0 selects
        // the oval shape; both fall back to off when the attribute is absent.
        cornerRadius = DimensionUtils.dpToPx(a.getInt(1, 0), context).toFloat()
        oval = a.getBoolean(0, false)
        a.recycle()

        // resolve color
        val startColor = Color.argb(50, 170, 170, 170)
        // The same gray at two alphas, 50 and 12 of 255. The faint end color is both the
        // background fill and the band's edges, so only the band's middle stands out.
        val endColor = Color.argb(12, 170, 170, 170)

        // build paint
        bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        backgroundPaint = Paint().also {
            it.color = endColor
        }
        shimmerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        // build colors
        gradientColors = intArrayOf(endColor, startColor, endColor)

        // build animator
        animator = ValueAnimator.ofFloat(-1f, 2f).apply {
            // Values run from -1 to 2 so the band starts fully left of the view and ends fully
            // right of it (see updateShader). Because it repeats forever, only cancel stops it.
            duration = DEFAULT_DURATION
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(this@SkeletonShimmerView)
        }
    }

    /**
     * Places a gradient one view-width wide that starts at progress times width, peaks in its
     * middle and is clamped to the end color outside. For width 200: progress -1 spans -200..0,
     * off the left edge; progress 0 spans 0..200 with the peak at x=100; progress 2 spans
     * 400..600, off the right edge.
     */
    private fun updateShader(width: Float, progress: Float) {
        val startX = progress * width
        val endX = startX + width
        val linearGradient = LinearGradient(
            startX,
            0f,
            endX,
            0f,
            gradientColors,
            floatArrayOf(0f, 0.5f, 1.0f),
            Shader.TileMode.CLAMP
        )
        shimmerPaint.shader = linearGradient
    }

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Frames that arrive after the view has left the window cancel the animator instead of
        // drawing.
        if (isAttachedToWindow) {
            val current = valueAnimator.animatedValue as Float
            updateShader(width.toFloat(), current)
            invalidate()
            return
        }
        animator.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The mask is released on detach and is rebuilt only by the next onSizeChanged.
        shimmerBitmap?.also {
            if (!it.isRecycled) {
                it.recycle()
                shimmerBitmap = null
            }
        }
        animator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        // The background is drawn first, then the band in the same shape, then the mask over both,
        // so anything outside the shape shows as white.
        if (oval) {
            canvas.drawOval(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
            canvas.drawOval(0f, 0f, width.toFloat(), height.toFloat(), shimmerPaint)
        } else {
            canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), cornerRadius, cornerRadius, backgroundPaint)
            canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), cornerRadius, cornerRadius, shimmerPaint)
        }
        shimmerBitmap?.let { canvas.drawBitmap(it, 0f, 0f, bitmapPaint) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Resets the band to its off-screen start for the new width before the next frame arrives.
        updateShader(w.toFloat(), -1f)

        // A zero-sized view gets no new mask, since Bitmap.createBitmap rejects zero dimensions.
        if (h > 0 && w > 0) {
            // white mask covering the area outside the oval / rounded rect
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { shimmerBitmap = it }
            val canvas = Canvas(bitmap)
            // Builds the mask in an alpha-only bitmap. It is filled fully opaque, then the shape
            // is drawn in a fully transparent color under DST_IN, which multiplies the destination
            // alpha by 0 inside the shape and leaves the outside opaque.
            val alphaBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8)
            val alphaCanvas = Canvas(alphaBitmap)
            alphaCanvas.drawColor(Color.argb(255, 0, 0, 0))
            val gradientPaint = Paint().also {
                it.isAntiAlias = true
                it.color = Color.argb(0, 0, 0, 0)
                it.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            }
            val rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
            if (oval) {
                alphaCanvas.drawOval(rect, gradientPaint)
            } else {
                alphaCanvas.drawRoundRect(rect, cornerRadius, cornerRadius, gradientPaint)
            }
            // Copies that alpha into the color bitmap. SRC_IN then turns every remaining opaque or
            // partly opaque pixel white while keeping its alpha, including the anti-aliased edge.
            canvas.drawBitmap(alphaBitmap, 0f, 0f, bitmapPaint)
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The visibility passed in can belong to an ancestor, so hiding a parent also stops the
        // sweep.
        when (visibility) {
            View.VISIBLE -> animator.start()
            View.GONE,
            View.INVISIBLE -> animator.cancel()
        }
    }
}
