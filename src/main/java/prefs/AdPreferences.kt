package prefs

import android.content.Context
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

    /**
     * The video ads' stores: 0 the management ids, 1 the history of sent events by session key.
     */
    @JvmStatic
    fun getPreferences(context: Context?, type: Int): SharedPreferences? {
        val name = if (type == 0) "management_id" else "history"
        return context?.getSharedPreferences("jp.co.weltalin.android.ads.sharedlib.video.$name", Context.MODE_PRIVATE)
    }
}
