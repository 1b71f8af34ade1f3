package logging

import android.util.Log

/** The place media viewer's debug log: writes to logcat under the caller's class name. */
object Logger {
    fun log(caller: Any, message: String) {
        Log.d(caller.javaClass.simpleName, message)
    }
}
