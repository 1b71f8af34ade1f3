package c4

import android.util.Log

/** The place pages' debug log, tagged with the class that writes it. */
object LogUtils {
    fun log(source: Any, message: String) {
        Log.d(source.javaClass.simpleName, message)
    }
}
