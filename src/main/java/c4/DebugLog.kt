package c4

import android.util.Log

/** A debug line of the place module's widgets. */
fun debugLog(message: String) {
    Log.d("Place", message)
}
