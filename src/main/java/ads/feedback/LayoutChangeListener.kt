package ads.feedback

import android.view.View
import jp.co.weltalin.android.ads.YJIIconInlineView

/**
 * Recomputes the owner's touch delegate after layout, since the delegate's hit rectangle follows
 * the view's bounds.
 */
class LayoutChangeListener(
    private val owner: YJIIconInlineView
) : View.OnLayoutChangeListener {
    /**
     * リサイズした時に呼ばれるリスナー
     *
     * @param view 対象のView
     * @param left 現在のビューの左端
     * @param top 現在のビューの上端
     * @param right 現在のビューの右端
     * @param bottom 現在のビューの下端
     * @param oldLeft 古いビューの左端
     * @param oldTop 古いビューの上端
     * @param oldRight 古いビューの右端
     * @param oldBottom 古いビューの下端
     */
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Runs even when the bounds did not change, because the old values are not compared.
        owner.updateTouchDelegate()
    }
}
