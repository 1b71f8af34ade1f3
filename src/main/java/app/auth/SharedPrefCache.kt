/*
 * Stores values as Gson JSON in the private "YTransit" SharedPreferences, with a companion
 * "<key>_cache_time" entry holding the save time. load returns a value only while its age is below
 * maxAge. A missing key, a stale entry, or any serialization or parsing exception makes save
 * return false or load return null.
 */
package app.auth

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import java.io.Serializable
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.util.TransitUtil

class SharedPrefCache : CacheStore {

    private val prefs: SharedPreferences = TransitApplication.getInstance().getSharedPreferences("YTransit", Context
        .MODE_PRIVATE)
    private val gson = Gson()

    override fun save(key: String, value: Serializable?): Boolean {
        try {
            val jsonString = gson.toJson(value)
            val now = TransitUtil.getCurrentTime()
            prefs.edit().let {
                it.putString(key, jsonString)
                it.putLong("${key}_cache_time", now)
                it.apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * @return キャッシュがある場合はキャッシュデータ、ない場合はnull
     */
    override fun load(maxAge: Int, key: String, clazz: Class<*>): Any? {
        if (prefs.getString(key, null) == null) {
            return null
        }
        // Example: saved at 1000 with maxAge 300, a load at 1299 parses the value and a load at
        // 1300 returns null; a missing time entry reads as 0.
        if (TransitUtil.getCurrentTime() - prefs.getLong("${key}_cache_time", 0) >= maxAge) {
            return null
        }
        return try {
            val jsonString: String = prefs.getString(key, null) ?: return null
            gson.fromJson(jsonString, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
