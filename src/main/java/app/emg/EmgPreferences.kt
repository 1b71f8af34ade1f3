/*
 * Stores each emergency alert's date as a Long under that alert's key in the private "emg"
 * preferences file.
 */
package app.emg

import android.content.Context
import android.content.SharedPreferences
import app.emergency.EmergencyAlert

/**
 * SharedPreferencesのラッパークラス
 */
class EmgPreferences(context: Context) {

    internal val prefs: SharedPreferences = context.getSharedPreferences("emg", Context.MODE_PRIVATE)

    fun save(type: EmergencyAlert) {
        // apply writes in the background, and a later save for the same key overwrites the date.
        prefs.edit().putLong(type.key, type.date).apply()
    }
}
