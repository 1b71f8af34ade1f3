/*
 * Cancellation callback for a pending view size request: when the waiting coroutine is cancelled,
 * it unregisters the pre-draw listener, whatever the cause.
 */
package size

import android.view.View
import android.view.ViewTreeObserver

internal class PreDrawCancelHandler(
    private val sizeResolver: ViewSizeResolver<View>,
    private val observer: ViewTreeObserver,
    private val listener: PreDrawResumer,
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        sizeResolver.removePreDrawListener(observer, listener)
    }
}
