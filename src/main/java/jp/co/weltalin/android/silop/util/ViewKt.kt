package jp.co.weltalin.android.silop.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps a screen's root view clear of the system bars by taking their insets as its margins.
 */
fun View.setMargin() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(bars.left, bars.top, bars.right, bars.bottom)
            view.layoutParams = it
        }
        insets
    }
}
