/*
 * Data-binding adapters that change views when they are bound. They hide a view when a ticket flag
 * is false, shrink text that exceeds a line limit, turn off fallback line spacing, and size
 * compound drawables from dp values. setTicketAvailable never sets visibility back, so a view
 * hidden by false stays hidden on later binds with true or null.
 */
package jp.co.weltalin.android.apps.transit.util

import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import androidx.databinding.BindingAdapter

object ViewBindings2 {

    @JvmStatic
    @BindingAdapter("ticket_available")
    fun View.setTicketAvailable(isAvailable: Boolean?) {
        // Only an explicit false hides the view; true and null leave visibility unchanged.
        if (isAvailable == false) {
            visibility = View.GONE
        }
    }

    @JvmStatic
    @BindingAdapter("maxLineCount")
    fun TextView.setAdjustedTextSize(maxLineCount: Int) {
        // This runs once before the next draw, when lineCount reflects the laid-out text, and the
        // listener then removes itself.
        OneShotPreDrawListener.add(this) {
            // 指定行数を超える場合は文字サイズを縮小する
            if (lineCount > maxLineCount) {
                // Size scales by allowed lines over actual lines: 30px text on 4 lines with a
                // maximum of 2 becomes 15px.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * maxLineCount / lineCount)
            }
        }
    }

    @JvmStatic
    @BindingAdapter("fallbackLineSpacing")
    fun TextView.disableFallbackLineSpacing() {
        // isFallbackLineSpacing exists only from API 28, so older versions keep their default.
        if (Build.VERSION.SDK_INT >= 28) {
            isFallbackLineSpacing = false
        }
    }

    object DrawableSizeBindings {

        @JvmStatic
        @BindingAdapter("drawable_width", "drawable_height")
        fun TextView.setDrawableSize(width: Int, height: Int) {
            // Width and height are in dp and are converted to pixels with truncation; 24 at
            // density 2.75 gives 66.
            val density = resources.displayMetrics.density
            setDrawablesBounds((density * width).toInt(), (density * height).toInt())
        }

        /**
         * @see TextView.compoundDrawables
         * @see TextView.compoundDrawablesRelative
         */
        @JvmStatic
        fun TextView.setDrawablesBounds(width: Int, height: Int) {
            // This flag turns true when the set being scanned holds any drawable; the first scan
            // covers the absolute set despite the name.
            var isRelative = false

            val drawables = compoundDrawables.map { drawableNullable ->
                drawableNullable?.also {
                    isRelative = true
                    it.setBounds(0, 0, width, height)
                }
            }
            // Absolute drawables take priority; the relative set is read only when all four
            // absolute slots are null.
            if (isRelative) {
                // Setting the drawables again makes the TextView use their new bounds.
                setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3])
                return
            }

            val drawablesRelative = compoundDrawablesRelative.map { drawableNullable ->
                drawableNullable?.also {
                    isRelative = true
                    it.setBounds(0, 0, width, height)
                }
            }
            if (isRelative) {
                setCompoundDrawablesRelative(
                    drawablesRelative[0], drawablesRelative[1],
                    drawablesRelative[2], drawablesRelative[3]
                )
                return
            }
        }
    }
}
