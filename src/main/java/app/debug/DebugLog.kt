package app.debug

import android.util.Log

/**
 * Writes a debug line for the walking route search.
 */
fun log(message: String) {
    Log.d("WalkNavi", message)
}
