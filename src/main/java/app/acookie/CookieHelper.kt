package app.acookie

import acookie.CookieUtils
import acookie.ExpiryTime
import ads.feedback.ViewQueueHolder
import app.ad.size.AccessTokenReader
import app.identity.AcookieClient
import app.identity.AdvertisingIdProvider
import app.identity.CookiePrefs
import app.identity.OptOutState
import app.identity.RetryCounter
import app.identity.ScopeHolder
import app.identity.SharedDataStore
import com.google.android.gms.internal.ads.vc0
import com.google.android.gms.internal.pal.ml_2

/**
 * Holds the cookie update dependencies and the cookie persistence helpers.
 */
class CookieHelper(
    val adRequestConfig: vc0,
    val requester: AcookieClient,
    val prefsStore: CookiePrefs,        // primary preferences
    val preIdStore: CookiePrefs,        // pre-identifier preferences
    val externalIdStore: SharedDataStore,
    val cookieManager: ml_2,
    val requestQueue: ViewQueueHolder,        // request queue
    val adIdProvider: AdvertisingIdProvider,             // advertising ID
    val updateLock: OptOutState,                  // set while the queue is being processed
    val expiry: RetryCounter,           // priority of the running update, -1 when idle
    val appSetIdProvider: AccessTokenReader,            // access token
    val configStore: ScopeHolder
) {
    companion object {
        /**
         * Persists acookie name, value, expiry, and optional Set-Cookie entries to preferences.
         *
         * Called by [UpdateResponseHandler] when a response arrives.
         *
         * A missing or empty name or value clears all cookie state and resets the expiry.
         */
        fun saveCookies(
            helper: CookieHelper,
            name: String?,
            value: String?,
            setCookieList: ArrayList<Map<String, String>>?,
            expire: Long?
        ) {
            val dataStore = helper.prefsStore
            // Any failure below, including empty input, clears all cookie state and returns before
            // the Set-Cookie merge.
            try {
                // Check for null or empty values
                if ((name.isNullOrEmpty()) || (value.isNullOrEmpty())) {
                    // The throw sends empty input to the same catch as a failed write, so a
                    // half-written state is never kept.
                    throw NullPointerException()
                }

                // save acookie name and value to data store
                dataStore.putString("ACOOKIE_NAME", name)
                dataStore.putString("ACOOKIE_VALUE", value)
                dataStore.setExpiry(expire ?: ExpiryTime.getExpiry())
            } catch (e: Exception) {
                helper.removeCookies()
                dataStore.setExpiry(ExpiryTime.getExpiry())
                return
            }

            // Without Set-Cookie entries the stored list stays as it was.
            if (setCookieList.isNullOrEmpty()) return

            // Merging new Set-Cookie with old one
            for (data in setCookieList) {
                val url = data["url"]
                val setCookie = data["cookie"]
                if (url != null && setCookie != null) {
                    helper.cookieManager.c(url, setCookie)
                }
            }

            // Matched entries are replaced in place and others appended. Example: stored [A, B]
            // and received [B2, C], where B2 matches B, gives [A, B2, C].
            val oldSetCookie =
                CookieUtils.parseCookies(dataStore.prefs?.getString("ACOOKIE_SET_COOKIE", null))
            for (map in setCookieList) {
                // get index of set-cookie string
                val index = CookieUtils.indexOfCookie(map["cookie"].orEmpty(), oldSetCookie)
                if (index == -1) {
                    // add new entry when cookie is not in preference
                    oldSetCookie.add(map)
                } else {
                    oldSetCookie[index] = map
                }
            }

            dataStore.putString("ACOOKIE_SET_COOKIE", CookieUtils.toJson(oldSetCookie))
        }
    }

    fun removeCookies() {
        prefsStore.putString("ACOOKIE_NAME", null)
        prefsStore.putString("ACOOKIE_VALUE", null)
        // The list is read before it is cleared at the end; clearing it first would leave nothing
        // to pass to cookieManager.
        for (data in CookieUtils.parseCookies(
            prefsStore.prefs?.getString("ACOOKIE_SET_COOKIE", null)
        )
        ) {
            val url = data["url"]
            val setCookie = data["cookie"]
            if (url != null && setCookie != null) {
                val map = CookieUtils.parseCookie(setCookie)
                // Missing attributes are passed as empty strings.
                cookieManager.b(url, map["name"].orEmpty(), map["domain"].orEmpty(), map["path"].orEmpty())
            }
        }
        prefsStore.putString("ACOOKIE_SET_COOKIE", null)
    }
}
