package drawable

import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * Puts an icon at the start of a text view's text.
 */
object DrawableUtils {
    @JvmStatic
    fun setDrawable(view: TextView, @DrawableRes resId: Int) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0)
    }
}
