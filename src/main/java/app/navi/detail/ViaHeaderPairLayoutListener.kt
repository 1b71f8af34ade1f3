/*
 * After layout, matches the width parity of smallView and mainView to baseView's width,
 * decrementing each mismatched width by one, then unregisters itself so the adjustment runs once.
 */
package app.navi.detail

import android.view.ViewTreeObserver
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeViaHeaderView

class ViaHeaderPairLayoutListener(private val v: EdgeViaHeaderView) :
    ViewTreeObserver.OnGlobalLayoutListener {
    // onGlobalLayout() が呼ばれたら、幅を調整して奇数/偶数状態の整合を取る
    override fun onGlobalLayout() {
        val binding = v.binding!!

        val vw = binding.baseView.width
        val lpSmall = binding.smallView.layoutParams
        val lpMain = binding.mainView.layoutParams

        // 幅の偶奇が vw と異なる場合
        if (vw % 2 != lpSmall.width % 2) {
            lpSmall.width--
            binding.smallView.layoutParams = lpSmall
        }
        // Only width parity is tested, yet mainView's height shrinks with its width; for example,
        // vw 60 with a 31 by 31 view gives 30 by 30.
        if (vw % 2 != lpMain.width % 2) {
            lpMain.width--
            lpMain.height--
            binding.mainView.layoutParams = lpMain

        }
        binding.mainView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

}
