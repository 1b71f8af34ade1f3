/*
 * Holds the collaborators used by the acookie callbacks; the code here uses only prefStore and
 * cookieManager. clearAcookie nulls the stored name and value. It then passes each saved
 * set-cookie entry's url, name, domain and path to cookieManager.b and drops the saved list.
 * applyAcookieResponse either stores name, value and expiry or falls back to clearAcookie. It then
 * forwards new entries to cookieManager.c and merges them into the saved JSON list.
 */
package app.acookie

import acookie.CookieUtils
import acookie.ExpiryTime
import app.ad.size.AccessTokenReader
import app.identity.AcookieClient
import app.identity.AdvertisingIdProvider
import app.identity.CookiePrefs
import app.identity.OptOutState
import app.identity.RetryCounter
import app.identity.ScopeHolder
import app.identity.SharedDataStore
import ads.feedback.ViewQueueHolder
import com.google.android.gms.internal.ads.vc0
import com.google.android.gms.internal.pal.ml_2

class ACookieStorage(
    val adsClient: vc0,
    val cookieStore: AcookieClient,
    val prefStore: CookiePrefs,
    val preIdStore: CookiePrefs,
    val backupStore: SharedDataStore,
    val cookieManager: ml_2,
    val webClient: ViewQueueHolder,
    val dataStore: AdvertisingIdProvider,
    val timer: OptOutState,
    val eventSink: RetryCounter,
    val dispatcher: AccessTokenReader,
    val logger: ScopeHolder,
) {

    fun clearAcookie() {
        prefStore.putString("ACOOKIE_NAME", null)
        prefStore.putString("ACOOKIE_VALUE", null)
        // The saved list must be read before it is nulled at the end, or nothing would be passed
        // on.
        val cookies = CookieUtils.parseCookies(
            prefStore.preferences?.getString("ACOOKIE_SET_COOKIE", null)
        )
        cookies.forEach { map ->
            val url = map["url"]
            val rawCookie = map["cookie"]
            // Entries lacking url or cookie are skipped; missing name, domain or path become empty
            // strings.
            if (url != null && rawCookie != null) {
                val parsed = CookieUtils.parseCookie(rawCookie)
                val name = parsed["name"] ?: ""
                val domain = parsed["domain"] ?: ""
                val path = parsed["path"] ?: ""
                cookieManager.b(url, name, domain, path)
            }
        }
        prefStore.putString("ACOOKIE_SET_COOKIE", null)
    }

    companion object {
        // name か value が null/empty の場合は例外経由で acookie を clear する。
        fun applyAcookieResponse(
            storage: ACookieStorage,
            name: String?,
            value: String?,
            setCookie: ArrayList<Map<String, String>>?,
            serverExpire: Long?,
        ) {
            val ps = storage.prefStore
            // The catch also takes failures from putString or setExpiry, so any error here ends
            // with a cleared acookie and the default expiry.
            try {
                if (name.isNullOrEmpty() || value.isNullOrEmpty()) throw NullPointerException()
                ps.putString("ACOOKIE_NAME", name)
                ps.putString("ACOOKIE_VALUE", value)
                ps.setExpiry(serverExpire ?: ExpiryTime.getExpiry())
            } catch (e: Exception) {
                storage.clearAcookie()
                ps.setExpiry(ExpiryTime.getExpiry())
                // Returning here means setCookie is ignored whenever name or value was rejected.
                return
            }

            if (setCookie.isNullOrEmpty()) return

            setCookie.forEach { item ->
                val url = item["url"]
                val cookie = item["cookie"]
                // The merge below does not make this check, so such entries are still saved.
                if (url != null && cookie != null) storage.cookieManager.c(url, cookie)
            }

            // Example: saved [X, Y], new [Y2, Z], where indexOfCookie matches Y2 to Y's index,
            // gives [X, Y2, Z]. An entry without cookie is looked up with an empty string.
            val oldCookies = CookieUtils.parseCookies(
                ps.preferences?.getString("ACOOKIE_SET_COOKIE", null)
            )
            setCookie.forEach { item ->
                val index = CookieUtils.indexOfCookie(item["cookie"] ?: "", oldCookies)
                if (index == -1) {
                    oldCookies.add(item)
                } else {
                    oldCookies[index] = item
                }
            }
            ps.putString("ACOOKIE_SET_COOKIE", CookieUtils.toJson(oldCookies))
        }
    }
}
