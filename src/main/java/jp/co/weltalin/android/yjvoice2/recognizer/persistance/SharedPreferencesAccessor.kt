/*
 * Opens one SharedPreferences file when constructed and exposes it, with Key naming the single
 * entry stored there.
 */
package jp.co.weltalin.android.yjvoice2.recognizer.persistance

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesAccessor(context: Activity) {
    enum class Key {
        TERM_ID
    }
    val preferences: SharedPreferences

    init {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
    }

    companion object {
        private const val SHARED_PREFERENCE_NAME = "vui_tm_i"
    }
}
