/*
 * A global-layout listener that runs once. It trims the left column and the pass column by one
 * pixel when their width parity differs from the container width's.
 */
package app.navi.detail

import android.view.ViewTreeObserver
import app.databinding.EdgeItemBindingBase

/**
 * 親ビューの幅と偶奇が揃うように、子ビューの幅（と高さ）を 1px 調整するレイアウト調整。
 * 一度実行したらリスナーを解除する。
 */
class EvenWidthLayoutListener(
    private val binding: EdgeItemBindingBase
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val parentWidth = binding.container.width
        val leftColumn = binding.leftColumn
        val passColumn = binding.passColumn
        val lp = leftColumn.layoutParams
        val lp2 = passColumn.layoutParams

        // Example: with a 361 px container and a 200 px column, the parities differ, so the column
        // becomes 199 px. Only the pass column below also loses one pixel of height.
        if (parentWidth % 2 != lp.width % 2) {
            lp.width = lp.width - 1
            leftColumn.layoutParams = lp
        }

        if (parentWidth % 2 != lp2.width % 2) {
            lp2.width = lp2.width - 1
            lp2.height = lp2.height - 1
            passColumn.layoutParams = lp2
        }

        // Removed after the first pass so the one-pixel trim is not repeated on later layouts.
        passColumn.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
