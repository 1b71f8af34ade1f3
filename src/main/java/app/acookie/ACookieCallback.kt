/*
 * Implements ItemActionListener by writing acookie responses into the stores held by
 * ACookieStorage. onStart and onStop first init prefStore with the environment's context and
 * record GAID and the ad-tracking flag. Each then saves the optional extra, backup and shared
 * values and passes name, value, setCookie and expire to applyAcookieResponse. onStart records
 * source, while onStop nulls TYPE instead. onUpdate handles an error without calling init: it
 * records source, may clear the stored acookie and sets expiry.
 */
package app.acookie

import acookie.ACookieError
import acookie.ACookieResponse
import acookie.ExpiryTime
import acookie.RequestQueueElement
import android.content.Context
import app.listener.ItemActionListener

// acookie ライブラリのレスポンスを SharedPreferences へ書き込む。
class ACookieCallback(
    private val storage: ACookieStorage,
    private val environment: RequestQueueElement,
    private val gaid: String,
    private val adTrackingEnabled: Boolean,
    private val source: Int,
) : ItemActionListener {

    override fun onStart(response: ACookieResponse) {
        val ps = storage.prefStore
        val ctx: Context = environment.context

        ps.init(ctx)
        ps.setSource(source)
        ps.putString("GAID", gaid)
        ps.setAdTracking(adTrackingEnabled)

        val data = response.acookie
        data?.extra?.let {
            // preIdStore is inited only when an extra is present.
            storage.preIdStore.init(ctx)
            storage.preIdStore.putString("ACOOKIE_PRE_ID", it)
        }
        data?.backupValue?.let { ps.putString("ACOOKIE_BACKUP_VALUE", it) }
        data?.sharedValue?.let { storage.backupStore.setSharedData(it) }

        val name = data?.name
        val value = data?.value
        // Null when data or setCookie is null; applyAcookieResponse then stores name and value but
        // leaves the saved cookie list unchanged.
        val maps: ArrayList<Map<String, String>>? = data?.setCookie?.mapTo(ArrayList()) { it.toMap() }
        // Example: a response with name null makes this clear the stored acookie and set the
        // default expiry.
        ACookieStorage.applyAcookieResponse(storage, name, value, maps, response.expire)
    }

    override fun onStop(response: ACookieResponse) {
        val ps = storage.prefStore
        val ctx: Context = environment.context

        ps.init(ctx)
        // Where onStart records source, onStop clears TYPE.
        ps.putString("TYPE", null)
        ps.putString("GAID", gaid)
        ps.setAdTracking(adTrackingEnabled)

        val data = response.acookie
        data?.extra?.let {
            storage.preIdStore.init(ctx)
            storage.preIdStore.putString("ACOOKIE_PRE_ID", it)
        }
        data?.backupValue?.let { ps.putString("ACOOKIE_BACKUP_VALUE", it) }
        data?.sharedValue?.let { storage.backupStore.setSharedData(it) }

        val name = data?.name
        val value = data?.value
        val maps: ArrayList<Map<String, String>>? = data?.setCookie?.mapTo(ArrayList()) { it.toMap() }
        ACookieStorage.applyAcookieResponse(storage, name, value, maps, response.expire)
    }

    override fun onUpdate(response: ACookieResponse?, error: ACookieError) {
        val responseCode = error.httpResponseCode
        val ps = storage.prefStore
        ps.setSource(source)
        // source が 1 または 2 のときは保存済みの acookie を破棄する
        if (source == 1 || source == 2) {
            storage.clearAcookie()
        }
        // A code of -1 leaves expiry untouched. Otherwise a null response gets
        // ExpiryTime.getExpiry(), and a response with expire 3600 gets 3600.
        if (responseCode != -1) {
            if (response == null) {
                ps.setExpiry(ExpiryTime.getExpiry())
            } else {
                ps.setExpiry(response.expire ?: ExpiryTime.getExpiry())
            }
        }
    }
}
