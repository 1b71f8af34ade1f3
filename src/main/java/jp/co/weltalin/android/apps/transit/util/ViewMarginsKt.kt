/*
 * Sets only the top margin, in dp, through ViewMarginsDefaults; the other margins keep their
 * values.
 */
package jp.co.weltalin.android.apps.transit.util

import android.view.View

fun View?.setDpMargins(
    top: Float? = null
) {
    ViewMarginsDefaults.run { setMargins(top = top) }
}
