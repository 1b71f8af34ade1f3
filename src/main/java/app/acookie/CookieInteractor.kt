/*
 * Keeps acookie update requests in a priority-gated queue and runs them one at a time, and
 * persists or clears the cookies the server returns. update offers a request and, if no pass is
 * running, drains the queue. For each element it gathers the stored identifiers, advertising ID
 * state and access token, and hands them to requester.fetchAcookie with an
 * AcookieResponseCallback. The running priority in expiry.retryCount and the busy flag in
 * updateLock are shared with any other code driving the same queue, and both are reset after each
 * element. saveCookies and removeCookies own the ACOOKIE_NAME, ACOOKIE_VALUE and
 * ACOOKIE_SET_COOKIE keys.
 */
package app.acookie

import acookie.CookieUtils
import acookie.ExpiryTime
import acookie.ModeEvaluator
import acookie.RefreshDecider
import acookie.RequestQueueElement
import ads.feedback.ViewQueueHolder
import androidx.annotation.VisibleForTesting
import app.ad.size.AccessTokenReader
import app.identity.AcookieClient
import app.identity.AdvertisingIdProvider
import app.identity.CookiePrefs
import app.identity.OptOutState
import app.identity.RetryCounter
import app.identity.ScopeHolder
import app.identity.SharedDataStore
import com.google.android.gms.internal.ads.sd_2
import com.google.android.gms.internal.ads.vc0
import com.google.android.gms.internal.pal.ml_2

/** The name the response callback and the login, logout and start triggers take [CookieInteractor] under. */
typealias InitInteractor = CookieInteractor

/**
 * Holds the cookie update dependencies and processes queued update requests.
 */
class CookieInteractor(
    val adRequestConfig: vc0,
    val requester: AcookieClient,
    val prefsStore: CookiePrefs,       // primary preferences
    val preIdStore: CookiePrefs,       // pre-identifier preferences
    val externalIdStore: SharedDataStore,
    val cookieManager: ml_2,
    val requestQueue: ViewQueueHolder,       // request queue
    val adIdProvider: AdvertisingIdProvider,      // advertising ID
    val updateLock: OptOutState,       // set while the queue is being processed
    val expiry: RetryCounter,        // priority of the running update, -1 when idle
    val appSetIdProvider: AccessTokenReader,     // access token
    val analyticsClient: sd_2,
    val configStore: ScopeHolder
) {
    companion object {
        /**
         * Persists acookie name, value, expiry, and optional Set-Cookie entries to preferences.
         *
         * A missing or empty name or value clears all cookie state and resets the expiry.
         */
        fun saveCookies(
            interactor: CookieInteractor,
            name: String?,
            value: String?,
            setCookieList: ArrayList<Map<String, String>>?,
            expire: Long?
        ) {
            // Any exception thrown while writing the name, value or expiry also lands in the catch
            // below, so a half-written name is wiped by removeCookies before the default expiry is
            // set.
            val dataStore = interactor.prefsStore
            try {
                // Check for null or empty values
                if ((name.isNullOrEmpty()) || (value.isNullOrEmpty())) {
                    // Thrown only to reach the catch block, which treats a null or empty name or
                    // value the same way as a failed write.
                    throw NullPointerException()
                }

                // Save acookie name and value to data store
                dataStore.putString("ACOOKIE_NAME", name)
                dataStore.putString("ACOOKIE_VALUE", value)
                // A null expire from the server falls back to ExpiryTime.getExpiry().
                dataStore.setExpiry(expire ?: ExpiryTime.getExpiry())
            } catch (e: Exception) {
                // The method returns here without touching any Set-Cookie entries from this
                // response.
                interactor.removeCookies()
                dataStore.setExpiry(ExpiryTime.getExpiry())
                return
            }

            // A saved name and value with no Set-Cookie entries leaves the stored Set-Cookie list
            // as it was.
            if (setCookieList.isNullOrEmpty()) return

            // Merging new Set-Cookie with old one
            for (data in setCookieList) {
                val url = data["url"]
                val setCookie = data["cookie"]
                // Entries missing either url or cookie are not pushed to the cookie manager, but
                // they still go through the merge below and end up in preferences.
                if (url != null && setCookie != null) {
                    interactor.cookieManager.c(url, setCookie)
                }
            }

            // The merge keys on the cookie string through indexOfCookie. For stored [A, B] and new
            // [A2, C], where A2 is found at A's index, the result is [A2, B, C], so old entries
            // the server did not resend are kept.
            val oldSetCookie =
                CookieUtils.parseCookies(dataStore.prefs?.getString("ACOOKIE_SET_COOKIE", null))
            for (map in setCookieList) {
                // Get index of set-cookie string
                val index = CookieUtils.indexOfCookie(map["cookie"].orEmpty(), oldSetCookie)
                if (index == -1) {
                    oldSetCookie.add(map)  // Add new entry when cookie is not in preference
                } else {
                    oldSetCookie[index] = map
                }
            }

            // The whole merged list is written back as one JSON string, which removeCookies later
            // reads to learn which cookies to remove.
            dataStore.putString("ACOOKIE_SET_COOKIE", CookieUtils.toJson(oldSetCookie))
        }
    }

    /**
     * The stored Set-Cookie list must be read before ACOOKIE_SET_COOKIE is cleared at the end,
     * because each entry's url and parsed name, domain and path are what cookieManager.b is given.
     */
    fun removeCookies() {
        prefsStore.putString("ACOOKIE_NAME", null)
        prefsStore.putString("ACOOKIE_VALUE", null)
        for (data in CookieUtils.parseCookies(
            prefsStore.prefs?.getString("ACOOKIE_SET_COOKIE", null)
        )
        ) {
            val url = data["url"]
            val setCookie = data["cookie"]
            if (url != null && setCookie != null) {
                val map = CookieUtils.parseCookie(setCookie)
                // Missing name, domain or path attributes are passed as empty strings, and the
                // entry is not skipped.
                cookieManager.b(
                    url,
                    map["name"].orEmpty(),
                    map["domain"].orEmpty(),
                    map["path"].orEmpty()
                )
            }
        }
        prefsStore.putString("ACOOKIE_SET_COOKIE", null)
    }

    /**
     * Drains the shared queue in a loop on the caller's thread, so one call may also process
     * requests queued earlier by other callers.
     */
    @VisibleForTesting
    fun update(f: RequestQueueElement) {
        // If update is not permitted, return
        if (expiry.retryCount > f.priority) return
        this.requestQueue.offer2(f)
        // When a pass is already running, the request stays in the queue for that pass's loop, and
        // this caller returns at once.
        if (this.updateLock.optedOut) return

        while (this.requestQueue.peek2() != null) {
            // Processing a value from queue after taking processing right
            var f2 = this.requestQueue.poll2() ?: return
            // Set, the update is executing
            this.expiry.retryCount = f2.priority
            // The running priority and busy flag are set before any work, so update calls made
            // while this element runs are either queued for this loop or rejected by the gate.
            this.updateLock.optedOut = true
            try {

            val dataStore: CookiePrefs = this.prefsStore
            val context = f2.context
            // All three stores are initialised with this element's own context before any read.
            dataStore.init(context)
            this.preIdStore.init(context)
            this.externalIdStore.init(context)
            val advertisingId = this.adIdProvider.getAdvertisingId(context)
            // A null, empty or all-zero advertising ID counts as limited tracking without asking
            // the provider. A null answer from the provider also counts as limited.
            val isLimitAdTrackEnabled =
                if (advertisingId.isNullOrEmpty() || advertisingId == "00000000-0000-0000-0000-000000000000") {
                    true
                } else {
                    this.adIdProvider.isLimitAdTrackingEnabled(context) ?: true
                }
            // GAID is the advertising ID that the response handler stored after the last success,
            // and it is passed to RefreshDecider together with the current one.
            val gaid = dataStore.prefs?.getString("GAID", null)
            val isOptedOut = dataStore.isOptedOut
            val lastUpdated = dataStore.lastUpdated

            if (RefreshDecider.shouldRefresh(f2.mode, advertisingId, isLimitAdTrackEnabled, gaid, isOptedOut, lastUpdated)) {
                // EXPIRE is cleared before the request. If that write throws, the stored cookies
                // are removed and no request is sent for this element.
                val expireCleared = try {
                    dataStore.putString("EXPIRE", null)
                    true
                } catch (e: Exception) {
                    removeCookies()
                    false
                }
                if (expireCleared) {
                    val acookieValue = dataStore.prefs?.getString("ACOOKIE_VALUE", "")
                    val externalId = this.externalIdStore.getSharedData()
                    val backupValue = dataStore.prefs?.getString("ACOOKIE_BACKUP_VALUE", "")
                    val preId = this.preIdStore.prefs?.getString("ACOOKIE_PRE_ID", null)

                    // An expired access token is sent as null and is not read.
                    val isTokenExpired = this.appSetIdProvider.isAccessTokenExpired(context)
                    val at = if (isTokenExpired) {
                        null
                    } else {
                        this.appSetIdProvider.getAccessToken(context)
                    }
                    val updateType = dataStore.getUpdateType()
                    // The evaluated mode is sent with the request and is also handed to the
                    // callback.
                    val hasActiveViewUnitContext = ModeEvaluator.evaluate(
                        f2.mode, advertisingId, isLimitAdTrackEnabled, gaid, isOptedOut, at, isTokenExpired, updateType
                    )

                    // Update identifier with Response callback
                    this.requester.fetchAcookie(
                        f2.context, acookieValue, externalId, backupValue, preId, advertisingId, isLimitAdTrackEnabled, at, hasActiveViewUnitContext, f2.priority,
                        AcookieResponseCallback(this, f2, advertisingId, isLimitAdTrackEnabled, hasActiveViewUnitContext)
                    )
                }
            }

            } finally {
            // Runs after every element, even when an exception escapes, so the gate reads idle
            // (-1) and the flag is free before the next poll. The next iteration sets them again.
            this.expiry.retryCount = -1
            this.updateLock.optedOut = false
            }
        }
    }

}
