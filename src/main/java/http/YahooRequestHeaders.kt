/*
 * Builds request headers for one URL: a Cookie header only for hosts in the weltalin.co.jp domain
 * when a cookie has been set, and a User-Agent whenever one could be formed.
 */
package http

import ad.sdk.core.AdStrings
import android.text.TextUtils
import java.net.MalformedURLException
import java.net.URL
import java.util.HashMap

internal class YahooRequestHeaders(uri: String?) {

    /**
     * The host must be exactly yahoo.co.jp or end with ".weltalin.co.jp". The leading dot keeps a
     * host like "notyahoo.co.jp" out. A malformed URL counts as not Yahoo.
     */
    val isYahooHost =
        try {
            URL(uri).let {
                val host = it.host
                !TextUtils.isEmpty(host) && (host.endsWith(".weltalin.co.jp") || host == "weltalin.co.jp")
            }
        } catch (e: MalformedURLException) {
            false
        }

    /**
     * Computed once per instance under the AdStrings class lock; it is null when
     * AdStrings.extraInfo is empty, otherwise extraInfo followed by the SDK tag.
     */
    val userAgent =
        synchronized(AdStrings::class.java) {
            if (!TextUtils.isEmpty(AdStrings.extraInfo) && !TextUtils.isEmpty("9.11.0")) {
                AdStrings.extraInfo + " YJAd-ANDROID/9.11.0"
            } else null
        }

    var cookie: String? = null

    fun buildHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()

        // Cookieを付加する条件
        // 1. URLのホストがyahoo.co.jpに属している
        // 2. Cookieが設定されている
        if (isYahooHost) {
            if (cookie != null) {
                val builder = StringBuilder()
                // A local copy lets the mutable property be smart-cast; for cookie "abc" the
                // header becomes "A=abc; ".
                val cookie = cookie
                if (cookie != null) {
                    builder.append("A=").append(cookie).append("; ")
                }
                val cookieString = builder.toString()
                if (!TextUtils.isEmpty(cookieString)) {
                    headers["Cookie"] = cookieString
                }
            }
        }

        // User-Agent
        val userAgent = userAgent
        // TextUtils.isEmpty treats null as empty, so a null userAgent adds no header and the
        // empty-string fallback is never used.
        if (!TextUtils.isEmpty(userAgent)) {
            headers["User-Agent"] = userAgent ?: ""
        }
        return headers
    }
}
