/*
 * Configures a WebView: it turns on JavaScript and DOM storage, disables focus and file access,
 * accepts third-party cookies, bypasses the cache and sets the initial zoom from the screen
 * density. The two- and three-argument constructors run configure right after the WebView is
 * built, while the one-argument constructor leaves the settings untouched.
 */
package jp.co.weltalin.android.ads.banner

import ads.banner.SdkState
import ads.banner.WebViewLongClickListener
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.graphics.c_2

/**
 * Base class of webView.
 */
open class AdSdkWebView : WebView {

    /**
     * Uses density times 100 as a percent, so a density of 2.75 gives 275 and a density of 1.5
     * gives 150; toInt drops any fraction.
     */
    private fun setInitialScale(context: Context) {
        val metrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        val displayWidth = metrics.density * 100
        setInitialScale(displayWidth.toInt())
    }

    fun configure(context: Context) {
        synchronized(SdkState::class.java) {
            // Resume timers if webViews can be enable
            if (SdkState.enabled) {
                // resumeTimers acts on every WebView in the process, not only this one.
                resumeTimers()
            }
        }
        settings.javaScriptEnabled = true // Enable JavaScript
        settings.domStorageEnabled = true // Enable Local Storage
        isFocusable = false // Disable focus
        setOnLongClickListener(WebViewLongClickListener())
        setInitialScale(context)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptThirdPartyCookies(this, true)
        settings.allowFileAccess = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            c_2.c(settings)
        }
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        configure(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        configure(context)
    }

    companion object {
        const val stable = 0
    }
}
