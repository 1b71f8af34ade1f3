package util

import android.util.Log

/**
 * The walking navigation's debug log.
 */
object Logger {
    private const val TAG = "WalkNavi"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }
}
