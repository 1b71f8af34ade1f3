/*
 * Shrinks the TextView to 10dip when its text wraps past maxLines. lineCount is zero before
 * layout, so this must run after the view is laid out.
 */
package jp.co.weltalin.android.apps.transit.util

import android.util.TypedValue
import android.view.View
import android.widget.TextView

class ShrinkTextRunnable(
    private val layout: View,
    private val text: TextView,
    private val maxLines: Int
) : Runnable {
    override fun run() {
        if (text.lineCount > maxLines) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        }
    }
}
