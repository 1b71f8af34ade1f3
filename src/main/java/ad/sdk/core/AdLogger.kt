/*
 * Sends SDK messages to Android's Log under one fixed tag; info and debug print only while enabled
 * is true, but errors and warnings always print.
 */
package ad.sdk.core

import android.util.Log

object AdLogger {
    var enabled = false

    /** enabled under the name AdBannerView uses. */
    var enable: Boolean
        get() = enabled
        set(value) { enabled = value }
    
    private const val TAG = "YJAdSDK"

    fun logInfo(msg: String) {
        if (enabled) Log.i(TAG, msg)
    }


    @JvmStatic
    fun logDebug(msg: String): Int {
        if (enabled) {
            return Log.d(TAG, msg)
        }
        // A return of -1 means nothing was logged.
        return -1
    }

    @JvmStatic
    fun logError(msg: String) {
        Log.e(TAG, msg)
    }

    fun logWarning(msg: String) {
        Log.w(TAG, msg)
    }

}
