package jp.co.weltalin.android.apps.transit.util

import android.widget.TextView

/**
 * Sizes the compound drawables of a text view, in dp.
 */
object DrawableSizeUtil {
    @JvmStatic
    fun setDrawableSize(view: TextView, widthDp: Int, heightDp: Int) {
        val density = view.resources.displayMetrics.density
        val drawables = view.compoundDrawablesRelative
        for (drawable in drawables) {
            drawable?.setBounds(0, 0, (widthDp * density).toInt(), (heightDp * density).toInt())
        }
        view.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3])
    }
}
