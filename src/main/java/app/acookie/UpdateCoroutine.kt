/*
 * Runs the same gate, queue and drain sequence as CookieInteractor.update, taking its
 * collaborators from an ACookieStorage. eventSink.retryCount is the running priority,
 * timer.optedOut the busy flag, webClient the queue, and prefStore, preIdStore and backupStore the
 * stores. For each drained element it may clear EXPIRE and call cookieStore.fetchAcookie with an
 * ACookieCallback.
 */
package app.acookie

import acookie.ModeEvaluator
import acookie.RefreshDecider
import acookie.RequestQueueElement
import android.content.Context
import app.identity.CookiePrefs
import jp.co.weltalin.android.ads.acookie.domain.entity.ModeEntity
import kotlinx.coroutines.delay

/**
 * Coroutine body that waits two seconds, queues a regular update request
 * (priority 0) and processes the request queue.
 */
class UpdateCoroutine(
    val interactor: ACookieStorage,
    val context: Context
) {
    suspend fun run() {
        // delay suspends rather than blocks, so cancelling the enclosing coroutine during these
        // 2000 ms means no request is queued.
        delay(2000L)

        val f = RequestQueueElement(context, ModeEntity.UPDATE, 0)
        // retryCount <= 0 admits this priority 0 request when idle (-1) or while another priority
        // 0 pass runs. A running priority 1 update drops it, and this code does not try again.
        if (interactor.eventSink.retryCount <= 0) {
            interactor.webClient.offer2(f)
            // If a pass is already in progress, the queued request is left for that pass's loop.
            if (!interactor.timer.optedOut) {
                while (interactor.webClient.peek2() != null) {
                    // Elements queued by other callers, including higher-priority ones, are
                    // processed here too, each with its own mode and priority.
                    var f2 = interactor.webClient.poll2()
                    if (f2 == null) {
                        break
                    } else {
                        // Marks this element as running so that requests arriving meanwhile are
                        // gated against its priority.
                        interactor.eventSink.retryCount = f2.priority
                        interactor.timer.optedOut = true
                        try {

                        val dataStore: CookiePrefs = interactor.prefStore
                        val context = f2.context
                        dataStore.init(context)
                        interactor.preIdStore.init(context)
                        interactor.backupStore.init(context)
                        // interactor.dataStore is the advertising ID source, separate from the
                        // local dataStore preferences variable above.
                        val advertisingId = interactor.dataStore.getAdvertisingId(context)
                        // A null, empty or all-zero advertising ID counts as limited tracking, and
                        // so does a null answer from the provider.
                        val isLimitAdTrackEnabled =
                            if (advertisingId.isNullOrEmpty() || advertisingId == "00000000-0000-0000-0000-000000000000") {
                                true
                            } else {
                                interactor.dataStore.isLimitAdTrackingEnabled(context) ?: true
                            }
                        val gaid = dataStore.prefs?.getString("GAID", null)
                        val isOptedOut = dataStore.isOptedOut
                        val lastUpdated = dataStore.lastUpdated


                        if (RefreshDecider.shouldRefresh(f2.mode, advertisingId, isLimitAdTrackEnabled, gaid, isOptedOut, lastUpdated)) {
                            // If clearing EXPIRE throws, clearAcookie runs and the element ends
                            // without a request.
                            val expireCleared = try {
                                dataStore.putString("EXPIRE", null)
                                true
                            } catch (e: Exception) {
                                interactor.clearAcookie()
                                false
                            }
                            if (expireCleared) {
                                val acookieValue =
                                    dataStore.prefs?.getString("ACOOKIE_VALUE", "")
                                val externalId = interactor.backupStore.getSharedData()
                                val backupValue =
                                    dataStore.prefs?.getString("ACOOKIE_BACKUP_VALUE", "")
                                val preId = interactor.preIdStore.prefs?.getString("ACOOKIE_PRE_ID", null)

                                // dispatcher supplies the access token. It is read only when it
                                // has not expired; otherwise null is sent.
                                val isTokenExpired = interactor.dispatcher.isAccessTokenExpired(context)
                                val at = if (isTokenExpired) {
                                    null
                                } else {
                                    interactor.dispatcher.getAccessToken(context)
                                }
                                val updateType = dataStore.getUpdateType()
                                val hasActiveViewUnitContext = ModeEvaluator.evaluate(
                                    f2.mode, advertisingId, isLimitAdTrackEnabled, gaid, isOptedOut, at, isTokenExpired, updateType)

                                // Update identifier with Response callback
                                val updateResponseHandler = ACookieCallback(
                                    this.interactor, f2, advertisingId, isLimitAdTrackEnabled,

                                    hasActiveViewUnitContext)
                                // The callback receives the element together with the advertising
                                // ID, tracking flag and evaluated mode computed here, so it can
                                // store what this request was based on.
                                interactor.cookieStore.fetchAcookie(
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
                        interactor.eventSink.retryCount = -1
                        interactor.timer.optedOut = false
                        }
                    }
                }
            }
        }
    }
}
