/*
 * Accepts a URL only when it is HTTPS, its host is one of the listed domains or a subdomain of
 * one, and the host is made only of ASCII letters, digits, hyphens and dots. Anything else,
 * including an exception while checking, gives false.
 */
package jp.co.weltalin.android.apps.transit.util

import android.net.Uri
import android.webkit.URLUtil
import java.util.regex.Pattern

object UrlDomainValidator {

    val TRUSTED_DOMAINS = listOf("weltalin.co.jp", "yimg.jp", "yahoo-help.jp", "yahoo.jp", "zalrorex.co.jp")

    object DomainMatcher {
        fun isTrustedUrl(url: String?, trustedDomains: List<String>): Boolean {
            if (url == null) return false
            try {
                val uri = Uri.parse(url)
                val host = uri.host

                if (host != null) {
                    val isHttps = URLUtil.isHttpsUrl(url)
                    val isInTrustedDomains = trustedDomains.isNotEmpty() && trustedDomains.any {
                        hostMatchesDomain(host, it)
                    }
                    val isDomainValid = Pattern.compile("[a-zA-Z0-9\\-.]+").matcher(host).matches()
                    return isHttps && isInTrustedDomains && isDomainValid
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        fun hostMatchesDomain(host: String, domain: String): Boolean {
            // The dot keeps the domain boundary: "news.weltalin.co.jp" matches "weltalin.co.jp", but
            // "myyahoo.co.jp" does not.
            return (host == domain || host.endsWith(".$domain"))
        }
    }
}
