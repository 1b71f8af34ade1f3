/*
 * Supplies bucket values for experiment keys. subscribe starts a one-time fetch through
 * ExperimentLoader for every pre-listed key. After that, getValue answers from the in-memory
 * cache, from the experiment store, or by requesting the experiment. The subscribed flag and
 * cachedValues are shared process-wide through the object, and getValue needs ExperimentLoader to
 * be initialized unless the key is already cached.
 */
package jp.co.weltalin.android.apps.transit.util

import android.content.pm.PackageManager
import com.google.android.gms.internal.ads.fd_2
import com.google.android.gms.internal.measurement.db_2
import java.util.Arrays
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.customlog.CustomLogEICookieManager
import jp.co.weltalin.android.mfn.ExperimentLoader
import jp.co.weltalin.android.mfn.ExperimentRecord
import jp.co.weltalin.android.mfn.ExperimentRequester
import jp.co.weltalin.android.mfn.ExperimentStore
import org.json.JSONObject

object MfnSubscriber {
    /**
     * Becomes true once a fetch has been started; later subscribe calls go straight to getValue.
     */
    var subscribed = false
    /**
     * Holds both the keys sent by fetch and the only keys getValue caches; a null value means not
     * cached yet.
     */
    val cachedValues: LinkedHashMap<String, String?> = linkedMapOf(
            "mfn_28932" to null,
            "mfn_65183" to null,
            "mfn_70151" to null,
            "mfn_74457" to null,
            "mfn_85956" to null
    )

    /**
     * Throws IllegalStateException when the value is not cached and ExperimentLoader has not fetched.
     * Returns null for an empty key, a null env, or no stored record.
     */
    fun getValue(key: String): String? {
        // A cached value short-circuits everything, including the initialization check.
        if (cachedValues[key] != null) {
            return cachedValues[key]
        }

        val context = TransitApplication.getInstance()

        if (!ExperimentLoader.initialized) {
            throw IllegalStateException("subscribeが実行されていません")
        }
        val env = ExperimentLoader.environment
        val maxCount = ExperimentLoader.maxCount
        val userId = ExperimentLoader.userId
        // Copied so the request built below does not see later changes to the loader's parameters.
        val queryParams = HashMap(ExperimentLoader.requestParams)
        val sessionId = ExperimentLoader.sessionId
        val cacheDuration = ExperimentLoader.cacheDuration.toLong()
        val lock = db_2()
        // Registers the lock under this key before any load or request, guarded by the
        // ExperimentLoader class lock.
        synchronized(ExperimentLoader::class.java) {
            ExperimentLoader.pendingExtras.put(key, lock)
        }
        var record: ExperimentRecord?
        if (key.isNotEmpty() && env != null) {
            record = ExperimentStore.getExperiment(context, key, env, sessionId)
            if (record == null) {
                val keys = Arrays.asList(key)
                val packageManager = context.packageManager
                // Stays at its initial value if the package lookup fails.
                var versionName: String? = ""
                try {
                    versionName = packageManager.getPackageInfo(context.packageName, 0).versionName
                } catch (e: PackageManager.NameNotFoundException) {
                }
                val requestJson: JSONObject? = fd_2.c(fd_2.b(env, queryParams, keys, versionName))
                if (requestJson == null) {
                    queryParams.toString()
                } else {
                    val requester = ExperimentRequester(context, maxCount, null, keys)
                    synchronized(lock) {}
                    requester.requestExperiment(userId, requestJson.toString(), env, sessionId, cacheDuration)
                }
                record = null
            }
        } else {
            record = null
        }
        if (record == null) {
            return null
        }
        // Only pre-listed keys are cached; any other key goes to the store on every call.
        if (cachedValues.containsKey(key)) {
            cachedValues[key] = record.bucketId
        }
        return record.bucketId
    }

    fun subscribe(key: String, callback: ValueCallback) {

        if (subscribed) {
            callback.onValue(getValue(key))
            return
        }

        val mfn = ParamPair(key, callback)
        val context = TransitApplication.getInstance()

        // EIクッキーが未取得の場合はnullを返し、購読しない
        if (CustomLogEICookieManager(context).getEICookie() == null) {
            callback.onValue(null)
            return
        }

        ExperimentLoader.sessionId = "Yahoo AppID: ".plus("YOUR_YAHOO_APP_ID")
        // Fetches every pre-listed key, not only the requested one; mfn carries the requested key
        // and its callback.
        ExperimentLoader.fetch(TransitApplication.getInstance(), cachedValues.keys.toList(), mfn)

        // Set only after ExperimentLoader.fetch, so a call that returned early for a missing cookie
        // is retried next time.
        subscribed = true
    }

    /** As [subscribe]: the value of the key, once the experiments are fetched. */
    fun fetch(key: String, callback: ValueCallback) = subscribe(key, callback)

    /**
     * Receives a value or null; null comes when there is no EI cookie, no stored record, or an
     * empty key.
     */
    interface ValueCallback {
        fun onValue(value: String?)
    }

    /**
     * Adds no members of its own to ValueCallback.
     */
    interface ValueCallback2 : ValueCallback
}
