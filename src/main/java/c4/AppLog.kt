package c4

import android.util.Log

/** The place module's error log, tagged with the class that writes it. */
object AppLog {
    fun error(source: Any, message: String) {
        Log.e(source.javaClass.simpleName, message)
    }
}
