/*
 * Reads strings from the private CybevioAppLoginData preferences; a missing value logs an info
 * message and returns null.
 */
package app.sso.ui

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

class LoginDataStore(context: Context) {

    @JvmField
    val preferences: SharedPreferences =
        context.getSharedPreferences("CybevioAppLoginData", 0)

    fun loadValue(key: String?): String? =
        preferences.getString(key, null) ?: run {
            Log.i("a", "Failed to load $key. value is not saved yet.")
            null
        }
}
