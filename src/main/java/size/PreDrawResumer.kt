/*
 * Pre-draw listener that re-checks the view size before each frame; once both dimensions resolve,
 * it unregisters itself and resumes the waiting coroutine with that size.
 */
package size

import android.view.View
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class PreDrawResumer(
    private val sizeResolver: ViewSizeResolver<View>,
    private val observer: ViewTreeObserver,
    private val continuation: CancellableContinuation<Size>,
) : ViewTreeObserver.OnPreDrawListener {

    private var resumed = false

    override fun onPreDraw(): Boolean {
        val size = sizeResolver.size
        if (size != null) {
            sizeResolver.removePreDrawListener(observer, this)
            // Guards against a second resume, which a continuation rejects with an exception.
            if (!resumed) {
                resumed = true
                continuation.resume(size)
            }
        }
        // Returning true lets the frame draw in either case.
        return true
    }
}
