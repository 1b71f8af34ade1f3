package common

import android.app.Dialog
import android.util.Log

/** A debug line of the place screens, tagged with the class of [owner]. */
fun logDebug(owner: Any, message: String) {
    Log.d(owner.javaClass.simpleName, message)
}

/** The place screens' one progress dialog while it shows; null when none is showing. */
var progressDialog: Dialog? = null

/** A debug line of the place screens. */
fun debugLog(message: String) {
    Log.d("Place", message)
}
