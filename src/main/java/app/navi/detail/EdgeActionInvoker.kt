/*
 * Adapts EdgeDetailView.logEdgeTap to a (String, Int) function type, with the log key first and
 * the index second.
 */
package app.navi.detail

import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView

/**
 * ログキーとインデックスを受け取り、EdgeDetailView のタップログ記録に委譲するラッパー。
 */
class EdgeActionInvoker(
    private val detailView: EdgeDetailView
) : (String, Int) -> Unit {
    override fun invoke(slk: String, edgeId: Int) {
        detailView.logEdgeTap(edgeId, slk)
    }
}
