/*
 * Copies this view group's current margins into params, then installs params as its layout params;
 * without margin params, nothing changes.
 */
package jp.co.weltalin.android.apps.transit.util

import android.view.ViewGroup
import android.widget.LinearLayout

internal fun ViewGroup.applyMarginsFrom(params: LinearLayout.LayoutParams) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
        layoutParams = params
    }
}
