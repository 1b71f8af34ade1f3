package navilog

import android.util.Log

/**
 * Debug log of the walking navigation.
 */
object NaviLog {
    private const val TAG = "NaviLog"

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }
}
