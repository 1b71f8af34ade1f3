/*
 * A FrameLayout that stores an optional listener and opt-out URL as plain properties, and sizes
 * itself to wrap its content.
 */
package jp.co.weltalin.android.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import listener.IconViewListener

class YJIIconView @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, set, defStyleAttr, defStyleRes) {

    var listener: IconViewListener? = null

    var optoutUrl: String? = null

    init {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so both width and height follow the child
        // views.
        this.layoutParams = LayoutParams(-2, -2)
    }

    // Intentionally does nothing.
    fun setLogin(isLogined: Boolean?) {}
}
