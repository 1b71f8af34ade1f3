/*
 * A one-shot global-layout listener. It shrinks the header title's width and height by one pixel
 * when the title width's parity differs from the container width's.
 */
package app.navi.detail

import android.view.ViewTreeObserver
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeHeaderView

/**
 * ヘッダービューのレイアウト調整。
 * 親ビューの幅と偶奇が揃うように、タイトル部分の幅と高さを 1px 調整する。
 */
class HeaderWidthAlignListener(
    private val headerView: EdgeHeaderView
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val parentWidth = headerView.binding.container.width
        val titleLayoutParams = headerView.binding.titleView.layoutParams
        // Example: with a 1080 px container and a 541 px title, the parities differ, so the title
        // becomes 540 px wide and one pixel shorter. Equal parities leave it unchanged.
        if (parentWidth % 2 != titleLayoutParams.width % 2) {
            titleLayoutParams.width = titleLayoutParams.width - 1
            titleLayoutParams.height = titleLayoutParams.height - 1
            headerView.binding.titleView.layoutParams = titleLayoutParams
        }
        // Unregistered after the first call, so the trim happens only once.
        headerView.binding.titleView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
