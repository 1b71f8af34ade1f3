package web

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import jp.co.weltalin.android.maps.place.common.widget.shimmer.SkeletonShimmerView
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder.congestion.CongestionWebView
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder.congestion.PoiEndOverviewWebCongestionForecastItem

/**
 * The congestion row's page client: the shimmer [ssvLoading] covers the page until it has loaded; a link
 * tapped in the page goes to the row's onUrlLoaded (the host's in-app browser), and a failed page load
 * to its onRetry.
 */
class CongestionWebViewClient(
    private val ssvLoading: SkeletonShimmerView,
    private val webView: CongestionWebView,
    private val item: PoiEndOverviewWebCongestionForecastItem,
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        ssvLoading.visibility = View.GONE
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        item.onUrlLoaded(request.url.toString())
        return true
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) {
            item.onRetry()
        }
    }
}
