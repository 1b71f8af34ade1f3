package c4

import android.app.Dialog

/** The place pages' one open dialog, and their error log. */
object DialogHolder {
    var dialog: Dialog? = null

    fun log(source: Any, message: String) = AppLog.error(source, message)
}
