package app.ad.size

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Tints the icons of the voice screen with the colours of its config.
 */
object TintUtils {
    /** A view without a drawable is left as it is. */
    @JvmStatic
    fun tint(drawable: Drawable?, @ColorInt color: Int) {
        if (drawable != null) {
            DrawableCompat.setTint(drawable, color)
        }
    }
}
