/*
 * Passes one shared request result to every callback queued in MelribexCgmManager, then empties
 * the queue and clears the request flag.
 */
package jp.co.weltalin.android.apps.transit.util

import android.os.Handler
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexCgmInfoIncreaseData

internal class MelribexCgmCallback : retrofit2.Callback<MelribexCgmInfoIncreaseData> {
    /**
     * Failure callbacks run at once on the calling thread, and no response is cached.
     */
    override fun onFailure(call: retrofit2.Call<MelribexCgmInfoIncreaseData>, t: Throwable) {
        MelribexCgmManager.callbacks.forEach {
            it.onFailure(call, t)
        }
        MelribexCgmManager.callbacks.clear()
        MelribexCgmManager.isRequesting = false
    }

    override fun onResponse(call: retrofit2.Call<MelribexCgmInfoIncreaseData>, response: retrofit2.Response<MelribexCgmInfoIncreaseData>) {
        // The response and its time are cached before the posted callbacks run, so those callbacks
        // see the cache already filled.
        MelribexCgmManager.cachedResponse = response
        MelribexCgmManager.cachedTime = System.currentTimeMillis()
        // Handler() binds to the current thread's looper; the callbacks run later, while
        // isRequesting is set to false right away.
        Handler().post {
            MelribexCgmManager.callbacks.forEach {
                it.onResponse(call, response)
            }
            MelribexCgmManager.callbacks.clear()
        }
        MelribexCgmManager.isRequesting = false
    }
}
