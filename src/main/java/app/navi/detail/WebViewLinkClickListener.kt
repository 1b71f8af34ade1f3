/*
 * Always opens url with body in WebViewActivity and then logs the tap under the fixed key
 * "sctckta". Unlike EdgeLinkClickListener, it has no fallback URL path.
 */
package app.navi.detail

import android.content.Intent
import android.view.View
import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView

/**
 * Web ビューで URL を開くタップリスナー。
 * 遷移後、sctckta のキーでタップログを記録する。
 */
class WebViewLinkClickListener(
    private val detailView: EdgeDetailView,
    private val url: String,
    private val body: String,
    private val logId: Int
) : View.OnClickListener {
    /**
     * The extra names "url" and "body" match the ones EdgeLinkClickListener sends to the same
     * activity.
     */
    override fun onClick(v: View) {
        val intent = Intent(detailView.context, WebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("body", body)
        detailView.context!!.startActivity(intent)
        detailView.logEdgeTap(logId, "sctckta")
    }
}
