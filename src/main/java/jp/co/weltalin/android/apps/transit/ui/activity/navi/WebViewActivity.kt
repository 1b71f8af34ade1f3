package jp.co.weltalin.android.apps.transit.ui.activity.navi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity
import jp.co.weltalin.android.apps.transit.util.CybeVioEventNotifier
import jp.co.weltalin.cybevio.YJLoginManager

/**
 * アプリ内Webブラウザ画面.
 *
 * The URL comes from the key_webview_url extra or the plain "url" extra; a "body" extra is sent
 * as POST data unless key_webview_is_post_method says otherwise. Links are checked by
 * [WebViewUrlClient], and a completed web-view login loads its service URL through
 * [WebViewUrlObserver].
 */
class WebViewActivity : BaseToolbarActivity() {

    @JvmField
    var webView: WebView? = null

    /** The host of the opened URL; links on it stay inside this screen. */
    var allowedDomain: String? = null

    val currentActivity: Activity?
        get() = this

    val loginManager: YJLoginManager?
        get() = YJLoginManager.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        val url = intent.getStringExtra(getString(R.string.key_webview_url)) ?: intent.getStringExtra("url")
        val body = intent.getStringExtra("body")
        val isPost = intent.getBooleanExtra(getString(R.string.key_webview_is_post_method), body != null)
        allowedDomain = url?.let { Uri.parse(it).host } ?: ""

        val view = findViewById<WebView>(R.id.web_view)
        webView = view
        view.settings.javaScriptEnabled = true
        view.webViewClient = WebViewUrlClient(this)
        CybeVioEventNotifier.eventsLiveData.observe(this, WebViewUrlObserver(this))

        if (url == null) {
            return
        }
        if (isPost && body != null) {
            view.postUrl(url, body.toByteArray())
        } else {
            view.loadUrl(url)
        }
    }

    override fun onBackAction() {
        val view = webView
        if (view != null && view.canGoBack()) {
            view.goBack()
        } else {
            finish()
        }
    }

    object WebViewIntentBuilder {
        /** Opens [url]; [body] is posted when [isPost] is true. */
        @JvmStatic
        fun createIntent(context: Context, url: String?, body: String?, isPost: Boolean): Intent =
            Intent(context, WebViewActivity::class.java)
                .putExtra(context.getString(R.string.key_webview_url), url)
                .putExtra("body", body)
                .putExtra(context.getString(R.string.key_webview_is_post_method), isPost)

        @JvmStatic
        fun newIntent(context: Context, url: String?, body: String?, isPost: Boolean): Intent =
            createIntent(context, url, body, isPost)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, url: String?, body: String?, isPost: Boolean): Intent =
            WebViewIntentBuilder.createIntent(context, url, body, isPost)

        /** Each query parameter of [url], by name. */
        @JvmStatic
        fun parseQueryParameters(url: String): Map<String, String> {
            val uri = Uri.parse(url)
            val params = HashMap<String, String>()
            for (name in uri.queryParameterNames) {
                params[name] = uri.getQueryParameter(name) ?: ""
            }
            return params
        }

        /** Keeps [params] in the activity's intent extras. */
        @JvmStatic
        fun setQueryParameters(activity: Activity, params: Map<String, String>) {
            for ((key, value) in params) {
                activity.intent.putExtra(key, value)
            }
        }
    }
}
