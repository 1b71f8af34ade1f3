package naviutil

import android.util.Log

/**
 * Debug log of the navigation view.
 */
object DebugLog {
    private const val TAG = "DebugLog"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }
}
