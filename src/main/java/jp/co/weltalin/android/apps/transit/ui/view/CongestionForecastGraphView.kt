package jp.co.weltalin.android.apps.transit.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import org.json.JSONObject

/**
 * スポットの混雑予報グラフ。スポット（gid）の混雑予報ページを読み込み、読み込めたら OnSuccessListener
 * に知らせる。ページからの postMessage（module の height と time）で高さを合わせ、タップされた時刻を
 * OnCongestionTapListener に渡す。
 */
@SuppressLint("SetJavaScriptEnabled")
class CongestionForecastGraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    companion object {
        /** グラフの表示状態の既定値. */
        @JvmField
        var defaultState = 0
    }

    /** 混雑予報のイベント. */
    interface Listener

    /** 駅の混雑予報のイベント. */
    interface ForecastListener

    interface OnSuccessListener {
        fun onSuccess()
    }

    interface OnCongestionTapListener {
        fun onCongestionSelected(tapTime: String?)
    }

    /** 混雑表示のモード(congesmd)が選ばれた. */
    interface ModeListener {
        fun onCongestionModeSelected(congestionMode: String)
    }

    var listener: Listener? = null
    var successListener: OnSuccessListener? = null
    var tapListener: OnCongestionTapListener? = null

    private var failed = false

    init {
        setBackgroundColor(Color.TRANSPARENT)
        settings.javaScriptEnabled = true
        addJavascriptInterface(NativeInterface(), "nativeInterface")
        webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) failed = true
            }

            override fun onPageFinished(view: WebView, url: String) {
                if (!failed) successListener?.onSuccess()
            }
        }
    }

    fun setListeners(listener: Listener, successListener: OnSuccessListener, tapListener: OnCongestionTapListener) {
        this.listener = listener
        this.successListener = successListener
        this.tapListener = tapListener
    }

    /** gid のスポットの混雑予報を読み込む。gid が無いときは何もしない. */
    fun load(gid: String?) {
        gid ?: return
        failed = false
        loadUrl("https://places.example/place/g-$gid/congestion")
    }

    private inner class NativeInterface {
        @JavascriptInterface
        fun postMessage(json: String) {
            val module = JSONObject(json).optJSONObject("module") ?: return
            post {
                val height = module.optDouble("height", 0.0)
                if (height > 0) {
                    layoutParams = layoutParams.also { it.height = (height * resources.displayMetrics.density).toInt() }
                }
                if (module.has("time")) {
                    tapListener?.onCongestionSelected(module.optString("time"))
                }
            }
        }
    }
}
