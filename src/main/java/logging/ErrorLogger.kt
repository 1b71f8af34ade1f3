package logging

import android.util.Log

/**
 * Error log of the app's background jobs.
 */
object ErrorLogger {
    @JvmStatic
    fun logError(tag: String, message: String?) {
        Log.e(tag, message ?: "")
    }
}
