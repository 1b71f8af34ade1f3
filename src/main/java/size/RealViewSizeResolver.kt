/*
 * Binds a view to a ViewSizeResolver and lets the caller decide whether padding is subtracted,
 * overriding the default of true.
 */
package size

import android.view.View

data class RealViewSizeResolver<T : View>(
    override val view: T,
    private val subtractPadding: Boolean,
) : ViewSizeResolver<T> {

    override val shouldSubtractPadding: Boolean
        get() = subtractPadding
}
