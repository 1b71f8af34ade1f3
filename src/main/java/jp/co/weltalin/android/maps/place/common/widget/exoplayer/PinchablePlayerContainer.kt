/*
 * Wraps a player view in an inner layer that the user can pinch to zoom and drag to pan, then
 * settles the layer back inside the view's edges when the fingers lift. Each touch goes to the
 * callback, then to the scale and gesture detectors, and then to the pan and zoom logic, which
 * reads the detectors' focus and the scale ratio they leave in scale. focusPoint and
 * lastPointerCount carry state between events so each move applies only the change since the
 * previous one. setVideoSize must run first for the release step to clamp anything.
 */
package jp.co.weltalin.android.maps.place.common.widget.exoplayer

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Size
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout
import androidx.media3.ui.PlayerView
import ca.GestureListener
import ca.ScaleListener

class PinchablePlayerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    var isZooming: Boolean = false

    /**
     * Holds the player view; only this layer's scale and translation change, never the
     * container's.
     */
    private val videoLayer: FrameLayout
    /**
     * Receives every touch event before any zoom or pan handling.
     */
    var touchCallback: (v: View?, ev: MotionEvent?) -> Unit = { _, _ -> }
    var clickCallback: (view: View) -> Unit = {}

    init {
        videoLayer = FrameLayout(context, attrs, defStyle)
        addView(videoLayer)
        setOnTouchListener { v, ev -> handleTouch(v, ev) }
    }

    /** The span ratio of the pinch's last move, set by the scale detector's listener; 1 between gestures. */
    var scale = 1f
    /**
     * A change in finger count between events resets the focus instead of panning, so a finger
     * landing or lifting does not make the video jump.
     */
    private var lastPointerCount = 1
    private val videoRect = RectF()
    private val focusPoint = PointF(0f, 0f)
    /**
     * The video's fitted size at scale 1, set by setVideoSize; while it is null, release does no
     * clamping.
     */
    private var videoSize: Size? = null

    private val scaleDetector = ScaleGestureDetector(context, ScaleListener(this))
    private val gestureDetector = GestureDetector(context, GestureListener(this))

    private fun handleTouch(v: View?, ev: MotionEvent): Boolean {
        touchCallback(v, ev)
        scaleDetector.onTouchEvent(ev)
        gestureDetector.onTouchEvent(ev)

        // While zooming is flagged, the event goes to the view's own onTouchEvent and the pan,
        // zoom and release steps below are skipped.
        if (isZooming) {
            return onTouchEvent(ev)
        }

        val pointerCount = ev.pointerCount
        val action = ev.actionMasked
        val layer = videoLayer
        val focus = focusPoint

        // The focus is re-anchored without moving anything, so the next move measures from where
        // the fingers are now.
        if (action == MotionEvent.ACTION_DOWN || pointerCount != lastPointerCount) {
            focus[scaleDetector.focusX] = scaleDetector.focusY
        } else if (ev.actionMasked == MotionEvent.ACTION_MOVE) {
            when (pointerCount) {
                // One finger pans only when the layer is zoomed; at scale 1 a drag does nothing.
                1 -> if (layer.scaleX != 1f) {
                    applyPan()
                }
                2 -> {
                    applyPan()
                    // Example: at scale 2 with a span ratio of 1.1 the zoom becomes 2.2; at scale
                    // 1 with a ratio of 0.9 it would be 0.9 and is clipped up to 1, and the upper
                    // limit is 8.
                    var zoom: Float = layer.scaleX * scale
                    // scale clip
                    if (zoom < 1f) {
                        zoom = 1f
                    }
                    if (zoom > 8f) {
                        zoom = 8f
                    }
                    layer.scaleX = zoom
                    layer.scaleY = zoom
                }
                else -> {
                    // do nothing
                }
            }

            // get next focus point;
            focus[scaleDetector.focusX] = scaleDetector.focusY
        }

        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            scale = 1f
            val size = videoSize
            val rect = videoRect
            // update video rect
            if (size != null) {
                // Builds the scaled video bounds centred on the container's pivot, then shifts
                // them by the layer's translation; with a width of 1080 at scale 2 and a pivot x
                // of 540, left is -540 and right is 1620 before the shift.
                val width: Float = size.width * layer.scaleX
                val dx = width / 2
                val height: Float = size.height * layer.scaleY
                val dy = height / 2
                rect[pivotX - dx, pivotY - dy, pivotX + dx] = pivotY + dy
                rect.offset(layer.translationX, layer.translationY)
            }

            size?.let {
                // clampOffset returns 0 when the scaled size is not larger than the base size.
                // The layer then animates back to zero translation over 200 ms. A null result
                // leaves the translation as it is.
                val offset = clampOffset(
                    width,
                    it.width,
                    it.width * layer.scaleX,
                    rect.left to rect.right,
                    layer.translationX
                )
                offset?.let {
                    ValueAnimator.ofFloat(layer.translationX, it)
                        .also {
                            it.addUpdateListener {
                                videoLayer.translationX = it.animatedValue as Float
                            }
                        }.setDuration(200)
                        .also {
                            it.start()
                        }
                }
            }

            size?.let {
                val offset = clampOffset(
                    height,
                    it.height,
                    it.height * layer.scaleY,
                    rect.top to rect.bottom,
                    layer.translationY
                )
                offset?.let {
                    ValueAnimator.ofFloat(layer.translationY, it)
                        .also {
                            it.addUpdateListener {
                                videoLayer.translationY = it.animatedValue as Float
                            }
                        }.setDuration(200)
                        .also {
                            it.start()
                        }
                }
            }
        }

        lastPointerCount = pointerCount
        return true
    }

    /**
     * The focus movement is multiplied by the current scale; a 10 px finger shift at scale 2 moves
     * the layer 20 px.
     */
    private fun applyPan() {
        val detector = scaleDetector
        val dx = (detector.focusX - focusPoint.x) * videoLayer.scaleX
        val dy = (detector.focusY - focusPoint.y) * videoLayer.scaleY
        videoLayer.translationX += dx
        videoLayer.translationY += dy
    }

    fun setPlayerView(playerView: PlayerView) {
        videoLayer.addView(playerView)
    }

    /**
     * Fits the video to the container's current width and height, so it gives useful results only
     * once the view has been laid out.
     */
    fun setVideoSize(videoSize: Size) {
        val videoWidth = videoSize.width
        val videoHeight = videoSize.height
        // Landscape or square video fills the width and gets equal bands above and below; example:
        // a 1080×1920 view and 1920×1080 video give a fitted height of 607, padding 656 and a rect
        // from 0,656 to 1080,1264.
        if (videoWidth >= videoHeight) {
            val scale = videoSize.height.toFloat() / videoSize.width.toFloat()
            val padding = (height - (width * scale).toInt()) / 2
            this.videoSize = Size(width, (width * scale).toInt())
            videoRect[0.0f, padding.toFloat(), width.toFloat()] = (height - padding).toFloat()
        } else {
            // Portrait video fills the height instead, with equal bands left and right.
            val scale = videoSize.width.toFloat() / videoSize.height.toFloat()
            val padding = (width - (height * scale).toInt()) / 2
            this.videoSize = Size((height * scale).toInt(), height)
            videoRect[padding.toFloat(), 0.0f, (width - padding).toFloat()] = height.toFloat()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Returns a new translation that pulls the video's edge back to the container's edge, 0 to
         * recentre, or null to leave it alone; example: with parent and base sizes 1080, scaled
         * size 2160, bounds 100 to 2260 and offset 640, the result is 540, putting the left edge
         * at 0.
         */
        private fun clampOffset(
            parentSize: Int,
            videoSize: Int,
            newVideoSize: Float,
            bounds: Pair<Float, Float>,
            offset: Float
        ): Float? {
            // A scaled size no larger than the base size yields 0.
            if (newVideoSize <= videoSize) {
                return 0f
            } else if (newVideoSize > videoSize && newVideoSize > parentSize) {
                if (bounds.first > 0f) {
                    return offset - bounds.first
                } else if (bounds.second < parentSize) {
                    // Example: with bounds -1500 to 660 and offset -960 the result is -540, which
                    // moves the right edge to exactly 1080.
                    return offset - bounds.second + parentSize
                }
            }
            // Null comes back when the edges already cover the container or the scaled size is
            // larger than the base but not larger than the container.
            return null
        }
    }
}
