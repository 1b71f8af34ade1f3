/*
 * Runs a forced refresh at once through the same gate, queue and drain sequence as
 * CookieInteractor.update, using CookieHelper's fields. expiry.retryCount is the running priority,
 * updateLock.optedOut the busy flag and requestQueue the queue. Each drained element gets its
 * stores initialised and its advertising ID and token state gathered. If RefreshDecider agrees,
 * requester.fetchAcookie is called, and its result goes to UpdateResponseHandler, which persists
 * through CookieHelper.saveCookies.
 */
package app.acookie

import acookie.ModeEvaluator
import acookie.RefreshDecider
import acookie.RequestQueueElement
import android.content.Context
import app.identity.CookiePrefs
import jp.co.weltalin.android.ads.acookie.domain.entity.ModeEntity

/**
 * Coroutine body that queues a forced update request (priority 1)
 * and processes the request queue.
 */
class UpdateForciblyCoroutine(
    val interactor: CookieHelper,
    val context: Context
) {
    suspend fun run() {
        // The UPDATE_FORCIBLY mode is still passed to RefreshDecider below, which decides whether
        // a request is sent.
        val f = RequestQueueElement(context, ModeEntity.UPDATE_FORCIBLY, 1)
        // retryCount <= 1 lets this request in when idle (-1) or while a priority 0 or 1 pass
        // runs. Only a running priority above 1 rejects it.
        if (this.interactor.expiry.retryCount <= 1) {
            this.interactor.requestQueue.offer2(f)
            // If a pass is already running, the queued request is handled by that pass's loop and
            // not here.
            if (!this.interactor.updateLock.optedOut) {
                while (this.interactor.requestQueue.peek2() != null) {
                    // The loop also drains lower-priority elements queued earlier, in the order
                    // poll2 returns them.
                    var f2 = this.interactor.requestQueue.poll2()
                    if (f2 == null) {
                        break
                    } else {
                        // For a forced element this raises the gate to 1, so regular priority 0
                        // requests arriving meanwhile are rejected.
                        this.interactor.expiry.retryCount = f2.priority
                        this.interactor.updateLock.optedOut = true
                        try {
                        val dataStore: CookiePrefs = this.interactor.prefsStore
                        val context = f2.context
                        dataStore.init(context)
                        this.interactor.preIdStore.init(context)
                        this.interactor.externalIdStore.init(context)
                        val advertisingId = this.interactor.adIdProvider.getAdvertisingId(context)
                        // A null, empty or all-zero advertising ID counts as limited tracking, and
                        // so does a null answer from the provider.
                        val isLimitAdTrackEnabled =
                            if (advertisingId.isNullOrEmpty() || advertisingId == "00000000-0000-0000-0000-000000000000") {
                                true
                            } else {
                                this.interactor.adIdProvider.isLimitAdTrackingEnabled(context) ?: true
                            }
                        val gaid = dataStore.prefs?.getString("GAID", null)
                        val isOptedOut = dataStore.isOptedOut
                        val lastUpdated = dataStore.lastUpdated

                        if (RefreshDecider.shouldRefresh(f2.mode, advertisingId, isLimitAdTrackEnabled, gaid, isOptedOut, lastUpdated)) {
                            // If clearing EXPIRE throws, the stored cookies are removed and this
                            // element sends no request.
                            val expireCleared = try {
                                dataStore.putString("EXPIRE", null)
                                true
                            } catch (e: Exception) {
                                this.interactor.removeCookies()
                                false
                            }
                            if (expireCleared) {
                                val acookieValue =
                                    dataStore.prefs?.getString("ACOOKIE_VALUE", "")
                                val externalId = this.interactor.externalIdStore.getSharedData()
                                val backupValue =
                                    dataStore.prefs?.getString("ACOOKIE_BACKUP_VALUE", "")
                                val preId = this.interactor.preIdStore.prefs?.getString("ACOOKIE_PRE_ID", null)

                                // An expired access token is sent as null and is not read.
                                val isTokenExpired = this.interactor.appSetIdProvider.isAccessTokenExpired(context)
                                val at = if (isTokenExpired) {
                                    null
                                } else {
                                    this.interactor.appSetIdProvider.getAccessToken(context)
                                }
                                val updateType = dataStore.getUpdateType()
                                // The evaluated mode is sent with the request and becomes
                                // UpdateResponseHandler's updateType. The handler stores it on
                                // success and checks it for 1 or 2 on failure.
                                val hasActiveViewUnitContext = ModeEvaluator.evaluate(
                                    f2.mode, advertisingId, isLimitAdTrackEnabled, gaid, isOptedOut, at, isTokenExpired, updateType
                                )

                                // Update identifier with Response callback
                                val updateResponseHandler = UpdateResponseHandler(
                                    this.interactor, f2, advertisingId, isLimitAdTrackEnabled,
                                    hasActiveViewUnitContext
                                )
                                // advertisingId and isLimitAdTrackEnabled reach the handler as
                                // gaid and forceRefresh, which it writes to GAID and the
                                // tracking-limited flag.
                                this.interactor.requester.fetchAcookie(
                                    f2.context,
                                    acookieValue,
                                    externalId,
                                    backupValue,
                                    preId,
                                    advertisingId,
                                    isLimitAdTrackEnabled,
                                    at,
                                    hasActiveViewUnitContext,
                                    f2.priority,
                                    updateResponseHandler
                                )
                            }
                        }

                        } finally {
                        // Runs even if a step above throws, so the priority returns to -1 and the
                        // flag is cleared before the next poll.
                        this.interactor.expiry.retryCount = -1
                        this.interactor.updateLock.optedOut = false
                        }
                    }
                }
            }
        }
    }
}
