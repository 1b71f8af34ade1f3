/*
 * Routes a click by kind: 0 sends feedback from the container as a YJIIconInlineView, and any
 * other value passes the container and clicked view to TaxiView.onSrideClick; a mismatched
 * container type throws ClassCastException.
 */
package ads.feedback

import android.view.View
import android.view.ViewGroup
import jp.co.weltalin.android.ads.YJIIconInlineView
import jp.co.weltalin.android.apps.transit.keep.TaxiView

/**
 * 種別に応じてクリックを処理するリスナー
 */
class SwitchClickListener(
    private val container: ViewGroup,
    private val kind: Int
) : View.OnClickListener {
    /**
     * クリックイベントのリスナー
     *
     * @param v クリックされたView
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                YJIIconInlineView.sendFeedback(container as YJIIconInlineView)
            }
            else -> TaxiView.onSrideClick(container as TaxiView, v)
        }
    }
}
