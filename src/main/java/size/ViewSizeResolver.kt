/*
 * Derives a view's content size from its layout params, falling back to its laid-out size, minus
 * padding unless that is turned off. resolveSize returns at once when both dimensions are known.
 * Otherwise it suspends and adds a PreDrawResumer that resumes with the size once layout provides
 * it, and a PreDrawCancelHandler so that cancellation removes that listener.
 */
package size

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlinx.coroutines.suspendCancellableCoroutine

interface ViewSizeResolver<out T : View> : SizeResolver {

    val view: T

    val shouldSubtractPadding: Boolean
        get() = true

    /**
     * Missing layout params count as MATCH_PARENT, so the laid-out width decides.
     */
    val width: Dimension?
        get() = resolveDimension(
                layoutParam = view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
                actualSize = view.width,
                padding = if (shouldSubtractPadding) {
                    view.paddingLeft + view.paddingRight
                } else {
                    0
                },
            )

    /** Return the height of the view's contents for the purposes of size calculation. */
    val height: Dimension?
        get() = resolveDimension(
                layoutParam = view.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT,
                actualSize = view.height,
                padding = if (shouldSubtractPadding) {
                    view.paddingTop + view.paddingBottom
                } else {
                    0
                },
            )

    /** Return the size of the view's contents. */
    val size: Size?
        get() {
            // The size is null while either dimension is unknown, which makes resolveSize wait for
            // a draw pass.
            val width = width ?: return null
            val height = height ?: return null
            return Size(width, height)
        }

    /** Get the size of the view's contents. */
    override suspend fun resolveSize(): Size {
        return size ?: suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver
            val preDrawListener = PreDrawResumer(this, viewTreeObserver, continuation)
            viewTreeObserver.addOnPreDrawListener(preDrawListener)

            continuation.invokeOnCancellation(
                PreDrawCancelHandler(this, viewTreeObserver, preDrawListener)
            )
        }
    }

    fun removePreDrawListener(observer: ViewTreeObserver, listener: ViewTreeObserver.OnPreDrawListener) {
        // A ViewTreeObserver can be replaced, and a dead one throws on use, so in that case the
        // listener is removed from the view's current observer.
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }

    companion object {
        private fun checkPx(px: Int) = require(px > 0) { "px must be > 0." }

        private fun resolveDimension(layoutParam: Int, actualSize: Int, padding: Int): Dimension? {
            when {
                layoutParam == ViewGroup.LayoutParams.WRAP_CONTENT -> {
                    return Dimension.Undefined
                }
                // For explicit sizes, a 300-pixel layout width with 20 padding on each side gives
                // 260; MATCH_PARENT is negative, so it never passes here and falls through.
                layoutParam - padding > 0 -> {
                    val px = layoutParam - padding
                    checkPx(px)
                    return Dimension.Pixels(px)
                }
                // For the laid-out size, a MATCH_PARENT view 1080 pixels wide with 32 of padding
                // gives 1048.
                actualSize - padding > 0 -> {
                    val px = actualSize - padding
                    checkPx(px)
                    return Dimension.Pixels(px)
                }
                else -> {
                    // The view is not laid out yet, or padding fills it all, so the caller must
                    // wait.
                    return null
                }
            }
        }
    }
}
