/*
 * Saves the outcome of an A-Cookie request into the interactor's stores. onStart and onStop write
 * the GAID, the tracking flag and any present pre-ID, backup value and shared value, then pass the
 * cookie fields to saveCookies. onStart also records the mode, while onStop clears TYPE instead.
 * onUpdate records the mode, removes cookies in modes 1 and 2, and stores an expiry unless
 * httpCode is -1.
 */
package app.acookie

import acookie.ACookieError
import acookie.ACookieResponse
import acookie.ExpiryTime
import acookie.RequestQueueElement
import app.listener.ItemActionListener

/**
 * A-Cookieレスポンス受信時のコールバック
 *
 * @property params リクエストを行う時の引数を保持しているデータクラス
 * @property gaid GAID
 * @property trackingLimited LAT
 * @property mode 実行モード
 */
internal class AcookieResponseCallback(
    private val interactor: InitInteractor,
    private val params: RequestQueueElement,
    private val gaid: String,
    private val trackingLimited: Boolean,
    private val mode: Int
) : ItemActionListener {

    override fun onStart(response: ACookieResponse) {
        val context = params.context
        val prefsStore = interactor.prefsStore
        // The prefs store is opened with the request's context before any write. Each optional
        // aCookie field below is written only when it is non-null, so a missing field leaves the
        // previously stored value in place.
        prefsStore.open(context)
        prefsStore.setMode(mode)
        prefsStore.putString("GAID", gaid)
        prefsStore.putTrackingLimited(trackingLimited)
        response.aCookie?.extra?.let {
            interactor.preIdStore.open(context)
            interactor.preIdStore.putString("ACOOKIE_PRE_ID", it)
        }
        response.aCookie?.backupValue?.let {
            prefsStore.putString("ACOOKIE_BACKUP_VALUE", it)
        }
        response.aCookie?.sharedValue?.let {
            interactor.externalIdStore.setExternalId(it)
        }
        // Name, value, the setCookie entries (each converted with toMap) and the expiry go to
        // saveCookies even when null, so how nulls are handled is left to the interactor.
        interactor.saveCookies(
            response.aCookie?.name,
            response.aCookie?.value,
            response.aCookie?.setCookie?.map { it.toMap() },
            response.expire
        )
    }

    override fun onStop(response: ACookieResponse) {
        val context = params.context
        val prefsStore = interactor.prefsStore
        prefsStore.open(context)
        // Unlike onStart, this path writes null under TYPE and does not call setMode.
        prefsStore.putString("TYPE", null)
        prefsStore.putString("GAID", gaid)
        prefsStore.putTrackingLimited(trackingLimited)
        response.aCookie?.extra?.let {
            interactor.preIdStore.open(context)
            interactor.preIdStore.putString("ACOOKIE_PRE_ID", it)
        }
        response.aCookie?.backupValue?.let {
            prefsStore.putString("ACOOKIE_BACKUP_VALUE", it)
        }
        response.aCookie?.sharedValue?.let {
            interactor.externalIdStore.setExternalId(it)
        }
        interactor.saveCookies(
            response.aCookie?.name,
            response.aCookie?.value,
            response.aCookie?.setCookie?.map { it.toMap() },
            response.expire
        )
    }

    override fun onUpdate(response: ACookieResponse?, error: ACookieError) {
        val msg = "Failed to request A-Cookie. " +
                "httpCode=${error.httpCode}, httpMessage=${error.httpMessage}, " +
                "aCookieResponseCode=${error.aCookieResponseCode}, " +
                "aCookieMessage=${error.aCookieMessage}"
        val prefsStore = interactor.prefsStore
        prefsStore.setMode(mode)
        // Only modes 1 and 2 remove the saved cookies on failure; other modes keep them.
        if (mode == 1 || mode == 2) {
            interactor.removeCookies()
        }
        // An httpCode of -1 skips the expiry write. Otherwise the response's expire is used,
        // falling back to ExpiryTime.getExpiry() when the response or its expire is null.
        if (error.httpCode != -1) {
            when (response) {
                null -> {
                    prefsStore.putExpiry(ExpiryTime.getExpiry())
                }
                else -> {
                    prefsStore.putExpiry(response.expire ?: ExpiryTime.getExpiry())
                }
            }
        }
    }
}
