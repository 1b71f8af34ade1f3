/*
 * Sends a banner WebView's events back to the AdLoaderHolder it is built with. Finished loads go
 * to the holder's ad cache, SSL errors cancel the load, and tapped links are rewritten from the
 * ydninfo schemes and passed to the banner listener instead of being loaded in place.
 */
package ads.banner

import ad.sdk.core.AdLogger
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import ads.banner2.AdLoaderHolder
import ads.banner2.BannerClient
import ads.feedback.AdBannerView
import app.text.replaceString

class AdWebViewClient internal constructor(private val callback: AdLoaderHolder) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        callback.bannerClient.adCache.onPageFinished(callback.adView)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        AdLogger.logError("Error occurred at WebView : $error")

        // Cancelling rejects the certificate, so the page is not loaded over the failing
        // connection.
        handler.cancel()
    }

    /**
     *
     * WebViewClient からのコールバックです。
     *
     *
     * adInfoPattern または adInfosPattern にマッチした URL はスキームを http(s) に置き換えてから、リスナーに渡します。
     *
     * @param view [WebView]。
     * @param url URL。
     * @return 常に `true`。
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val bc = callback.bannerClient
        var requestUrl = url
        // Any URL that matches neither pattern reaches the listener exactly as received.
        if (BannerClient.adInfosPattern.matches(url) || BannerClient.adInfoPattern.matches(url)) {
            requestUrl = replaceString(url, "ydninfos://", "https://")
            requestUrl = replaceString(requestUrl, "ydninfo://", "http://")
        }
        val adBV = bc.adCache.adBannerView
        (adBV as AdBannerView).yjAdBannerListener?.openBrowserUrl(requestUrl)
        return true
    }
}
