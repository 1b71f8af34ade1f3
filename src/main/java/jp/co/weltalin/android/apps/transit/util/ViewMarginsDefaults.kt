/*
 * Sets a view's left, top and bottom margins from dp values and keeps its right margin.
 */
package jp.co.weltalin.android.apps.transit.util

import android.view.View
import android.view.ViewGroup

object ViewMarginsDefaults {
    // Margins are given in dp; a null value keeps the current margin.
    fun View?.setMargins(
        left: Float? = null,
        top: Float? = null,
        bottom: Float? = null
    ) {
        // A null view, or one without margin layout params, is left as it is.
        val v = this ?: return
        val resources = v.context
        val lp = (v.layoutParams as? ViewGroup.MarginLayoutParams) ?: return
        // Reassigning layoutParams lets the view pick up the changed margins.
        v.layoutParams = lp.apply {
            // Each dp value is multiplied by density and truncated: 10.5dp at density 1.5 gives
            // 15.75, which is set as 15px.
            setMargins(
                left?.run { (this * resources.resources.displayMetrics.density).toInt() } ?: leftMargin,
                top?.run { (this * resources.resources.displayMetrics.density).toInt() } ?: topMargin,
                rightMargin,
                bottom?.run { (this * resources.resources.displayMetrics.density).toInt() } ?: bottomMargin
            )
        }
    }
}
