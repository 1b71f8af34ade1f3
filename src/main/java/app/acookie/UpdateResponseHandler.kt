/*
 * Persists the outcome of a fetchAcookie call made by UpdateForciblyCoroutine. onStart and onStop
 * store the server's identifiers and cookies, and onUpdate handles a failed request. The
 * advertising ID, tracking flag and evaluated mode captured at request time are written back, and
 * the next queue pass reads GAID and the update type. Cookie storage itself goes through
 * CookieHelper.saveCookies and removeCookies.
 */
package app.acookie

import acookie.ACookieError
import acookie.ACookieResponse
import acookie.ExpiryTime
import acookie.RequestQueueElement
import app.listener.ItemActionListener

/**
 * [ItemActionListener] for forcibly triggered identity updates.
 */

class UpdateResponseHandler(
    val interactor: CookieHelper,
    val request: RequestQueueElement,
    val gaid: String?,
    val forceRefresh: Boolean,
    val updateType: Int
) : ItemActionListener {

    /**
     * Initialises preferences with the request's own context before any write.
     */
    override fun onStart(response: ACookieResponse) {
        val dataStore = this.interactor.prefsStore
        val context = this.request.context
        dataStore.init(context)

        // Save received ACookie/SetCookie
        val dataStore2 = this.interactor.prefsStore
        // The update type and GAID stored here are read back by the next queue pass, through
        // getUpdateType and the GAID key.
        dataStore2.setUpdateType(this.updateType)
        dataStore2.putString("GAID", gaid)
        dataStore2.setTrackingLimited(forceRefresh)

        // save extra data to data store
        val enableACookie = response.acookie
        // Each optional field is written only when present, so an absent extra, backup or shared
        // value keeps the value stored before.
        enableACookie?.extra?.let {
            val dataStorePre = this.interactor.preIdStore
            dataStorePre.init(context)
            dataStorePre.putString("ACOOKIE_PRE_ID", it)
        }
        enableACookie?.backupValue?.let { dataStore2.putString("ACOOKIE_BACKUP_VALUE", it) }
        enableACookie?.sharedValue?.let { this.interactor.externalIdStore.setSharedData(it) }

        // A response without an acookie passes a null name and value, which makes saveCookies
        // clear the cookies.
        CookieHelper.saveCookies(
            this.interactor,
            enableACookie?.name,
            enableACookie?.value,
            enableACookie?.setCookie?.map { it.toMap() } as ArrayList<Map<String, String>>?,
            response.expire
        )
    }

    override fun onStop(response: ACookieResponse) {
        val dataStore = this.interactor.prefsStore
        val context = this.request.context
        dataStore.init(context)

        val dataStore2 = this.interactor.prefsStore
        // Unlike onStart, this clears TYPE and does not store the update type. The identifier
        // handling after it is the same.
        dataStore2.putString("TYPE", null)
        dataStore2.putString("GAID", gaid)
        dataStore2.setTrackingLimited(forceRefresh)

        // save extra data to data store
        val enableACookie = response.acookie
        enableACookie?.extra?.let {
            val dataStorePre = this.interactor.preIdStore
            dataStorePre.init(context)
            dataStorePre.putString("ACOOKIE_PRE_ID", it)
        }
        enableACookie?.backupValue?.let { dataStore2.putString("ACOOKIE_BACKUP_VALUE", it) }
        enableACookie?.sharedValue?.let { this.interactor.externalIdStore.setSharedData(it) }

        CookieHelper.saveCookies(
            this.interactor,
            enableACookie?.name,
            enableACookie?.value,
            enableACookie?.setCookie?.map { it.toMap() } as ArrayList<Map<String, String>>?,
            response.expire
        )
    }

    /**
     * The update type is stored even on failure, and preferences are not initialised with a
     * context here.
     */
    override fun onUpdate(response: ACookieResponse?, error: ACookieError) {
        val responseCode = error.httpResponseCode
        val dataStore = this.interactor.prefsStore
        dataStore.setUpdateType(this.updateType)

        // Update types 1 and 2 clear the stored cookies on failure
        if (this.updateType == 1 || this.updateType == 2) {
            this.interactor.removeCookies()
        }

        // A responseCode of -1 leaves the stored expiry untouched. Any other code sets it from
        // response.expire, or from the default when there is no response or no expire.
        if (responseCode != -1) {
            val dataStore2 = this.interactor.prefsStore
            if (response == null) {
                dataStore2.setExpiry(ExpiryTime.getExpiry())
            } else {
                dataStore2.setExpiry(response.expire ?: ExpiryTime.getExpiry())
            }
        }
    }
}
