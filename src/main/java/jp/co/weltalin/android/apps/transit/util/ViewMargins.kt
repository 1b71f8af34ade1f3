package jp.co.weltalin.android.apps.transit.util

import android.view.View
import android.view.ViewGroup

/** Gives the view the same margin, in dp, on every side; it must already sit in a parent with margins. */
fun View.setMargins(dp: Float) {
    val margin = (dp * resources.displayMetrics.density).toInt()
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(margin, margin, margin, margin)
    layoutParams = params
}
