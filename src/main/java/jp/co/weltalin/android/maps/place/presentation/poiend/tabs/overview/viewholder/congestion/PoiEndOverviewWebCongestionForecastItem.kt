/*
 * A list item that shows a congestion forecast page in a WebView. On bind it configures the view
 * and loads the forecast URL only when the view's original URL differs, so rebinding a view that
 * already shows the same page does not reload it. The page reports its content height through a
 * JavaScript bridge, and the item parses that JSON and resizes the view to match.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder.congestion

import android.annotation.SuppressLint
import android.graphics.Color
import android.webkit.JavascriptInterface
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import util.DimensionUtils
import item.ViewBindingItem
import log.Logger
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import jp.co.weltalin.android.apps.transit.R
import kotlinx.coroutines.launch
import databinding.ViewItemPoiEndOverviewWebCongestionForecastBinding
import adapter.Item
import model.CongestionForecast
import web.CongestionWebViewClient

class PoiEndOverviewWebCongestionForecastItem (
    val data: CongestionForecast,
    val onUrlLoaded: (String) -> Unit,
    val onRetry: () -> Unit,
) : ViewBindingItem() {

    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_web_congestion_forecast

    /**
     * Identity needs equal data, while content needs only an equal URL.
     */
    override fun isItemTheSame(other: Item): Boolean {
        return other is PoiEndOverviewWebCongestionForecastItem
                && other.data == data
    }

    override fun isContentTheSame(other: Item): Boolean {
        return other is PoiEndOverviewWebCongestionForecastItem
                && other.data.url == data.url
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)

        val b = binding as ViewItemPoiEndOverviewWebCongestionForecastBinding

        val webView = b.webView

        // Skipping setup when the URLs match also avoids adding the bridge again; originalUrl is
        // null before the first load, so a fresh view passes this check.
        if (webView.originalUrl != data.url) {
            val ssvLoading = b.ssvLoading

            webView.setBackgroundColor(Color.TRANSPARENT)
            webView.settings.javaScriptEnabled = true
            // JS連携
            webView.addJavascriptInterface(NativeInterface(webView), "nativeInterface")
            //遷移処理
            webView.webViewClient = CongestionWebViewClient(ssvLoading, webView, this@PoiEndOverviewWebCongestionForecastItem)
            // URLロード
            webView.loadUrl(data.url)
        }
    }

    class NativeInterface(val webView: CongestionWebView) {

        /**
         * WebView calls bridge methods on a background thread, not the main thread, which is why
         * the resize is launched on the lifecycle scope.
         */
        @JavascriptInterface
        fun postMessage(json: String) {
            try {
                val entity = Moshi.Builder().build().adapter(CongestionNativeInterfaceEntity::class.java).fromJson(json)
                val module = entity?.module ?: return
                // JSON numbers arrive as Double in the Any map; a missing or non-numeric height
                // returns silently. Example: height 120 becomes 120 dp converted to pixels.
                val frameHeight = (module["height"] as? Double ?: return)
                if (frameHeight > 0) {
                    // Nothing happens if the view has no lifecycle owner in its tree.
                    webView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                        // リサイズ
                        webView.layoutParams = webView.layoutParams.also {
                             it.height = DimensionUtils.dpToPx(frameHeight.toInt(), webView.context)
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error(this ,"CongestionForecast WebView Javascript error : $e")
            }
        }

    }

    @JsonClass(generateAdapter = true)
    data class CongestionNativeInterfaceEntity(
        val module: Map<String, Any>? = null)
}
