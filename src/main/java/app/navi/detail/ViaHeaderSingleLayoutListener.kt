/*
 * On the first layout pass, gives singleView a width of the same parity as baseView's, shrinking
 * both its width and height by one when they differ, then removes itself.
 */
package app.navi.detail

import android.view.ViewTreeObserver
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeViaHeaderView

class ViaHeaderSingleLayoutListener(private val v: EdgeViaHeaderView) : ViewTreeObserver.OnGlobalLayoutListener {
    // onGlobalLayout() が呼ばれたら、幅を調整して奇数/偶数状態の整合を取る
    override fun onGlobalLayout() {
        val binding = v.binding!!
        val vw = binding.baseView.width
        val lpMain = binding.singleView.layoutParams

        // 幅の偶奇が vw と異なる場合
        if (vw % 2 != lpMain.width % 2) {
            lpMain.width--
            lpMain.height--
            binding.singleView.layoutParams = lpMain
        }
        binding.singleView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
