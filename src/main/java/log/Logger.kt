package log

import android.util.Log

/** The place module's log: writes to logcat under the caller's class name. */
object Logger {
    fun error(caller: Any, message: String) {
        Log.e(caller.javaClass.simpleName, message)
    }
}
