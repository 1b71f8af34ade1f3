/*
 * Converts dp to pixels and reads the screen width in pixels.
 */
package jp.co.weltalin.android.apps.transit.util

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager

/**
 * Multiplies by the display density; for example, 16dp at density 2.0 gives 32.0px.
 */
fun Context.dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

/**
 * Below API 30 the default display's size is read; from API 30 on, the width of the current window
 * bounds is used.
 */
fun Context.getScreenWidth(): Int = if (Build.VERSION.SDK_INT < 30) {
    val display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    val outMetrics = Point()
    display.getSize(outMetrics)
    outMetrics.x
} else {
    (getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics.bounds.run {
        width()
    }
}
