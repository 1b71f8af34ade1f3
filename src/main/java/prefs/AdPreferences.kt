package prefs

import android.content.SharedPreferences

/**
 * Reads the video ads' stored management data.
 */
object AdPreferences {
    /**
     * The ids stored under [key] (a set of strings); empty when there are no preferences or no entry.
     */
    @JvmStatic
    fun loadIds(pref: SharedPreferences?, key: String): HashSet<String> {
        return HashSet(pref?.getStringSet(key, null) ?: emptySet())
    }
}
