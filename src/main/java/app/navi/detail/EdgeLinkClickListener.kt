/*
 * Opens a link from the edge detail view and logs the tap under logKey. If fallbackUrl is empty,
 * it opens the link in WebViewActivity with url and body as extras. Otherwise it hands fallbackUrl
 * to DateUtils.openUrl.
 */
package app.navi.detail

import android.content.Intent
import android.text.TextUtils
import android.view.View
import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView
import jp.co.weltalin.android.apps.transit.util.DateUtils

/**
 * 汎用リンクボタンのタップリスナー。
 * [fallbackUrl] が空なら WebViewActivity でリンクを開き、そうでなければ [fallbackUrl] を開く。
 * どちらの場合もタップログを記録する。
 */
class EdgeLinkClickListener(
    private val fallbackUrl: String,
    private val detailView: EdgeDetailView,
    private val url: String,
    private val body: String,
    private val logKey: String,
    private val logId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // An empty fallbackUrl is the only condition that selects the WebView path; url and body
        // are not used when fallbackUrl is set.
        if (TextUtils.isEmpty(fallbackUrl)) {
            val intent = Intent(detailView.context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("body", body)
            detailView.context!!.startActivity(intent)
        } else {
            DateUtils.openUrl(detailView.context, fallbackUrl, null)
        }

        detailView.logEdgeTap(logId, logKey)
    }
}
