/*
 * Once layout completes, makes routeIconI's width share the parity of routeIconJ's measured width,
 * shrinking it by one pixel when they differ.
 */
package app.navi.detail

import android.view.ViewTreeObserver
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView

class EdgeDetailLayoutListener(private val v: EdgeDetailView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val binding = v.binding!!
        val iw = binding.routeIconJ.width
        val lp = binding.routeIconI.layoutParams
        // 幅の偶奇が iw と異なる場合
        if (iw % 2 != lp.width % 2) {
            // For example, iw 25 and width 40 have parities 1 and 0, so the width becomes 39.
            lp.width--
            binding.routeIconI.layoutParams = lp
        }

        // Removing itself from routeIconI's observer stops later layout passes from shrinking the
        // width again.
        binding.routeIconI.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
