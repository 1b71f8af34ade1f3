/*
 * Saves single values to the app's shared preferences. Each write opens the file named by a string
 * resource and commits it with apply(), so the write finishes in the background. A null value
 * removes the key. A separate method writes booleans into any named preferences file.
 */
package jp.co.weltalin.android.apps.transit.util

import android.content.Context
import android.content.SharedPreferences
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils.getStringRes

object SharedPreferencesHelper {
    /**
     * One shared writer serves every static method below.
     */
    val writer = PreferenceWriter()

    /**
     * 真偽値を保存する
     * @param key 保存するキー
     * @param value 保存する値
     */
    @JvmStatic
    fun putBooleanPreference(key: String, value: Boolean?) {
        // A null value removes the key instead of storing false.
        writer[key] = value
    }

    /**
     * 値を保存する(値が先、キーが後)
     */
    @JvmStatic
    fun <T> putPreferenceValue(value: T, key: String) {
        writer[key] = value
    }

    /**
     * Stores [value] under [key] in the preferences file [prefName] (the files the fare tickets read their
     * seen marks from, e.g. ConvenienceTicket.CONVENIENCE_TICKET_PREF_NANE).
     */
    @JvmStatic
    fun writeToPreferences(prefName: String, key: String, value: Boolean) {
        // Writes to the file named by the caller rather than the app's main preferences file.
        TransitApplication.getInstance().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }

    class PreferenceWriter {

        fun <T> putPreferenceValue(value: T, key: String) {
            this[key] = value
        }

        fun putBooleanPreference(value: Boolean, key: String) {
            this[key] = value
        }

        operator fun set(key: String, value: Any?) {
            // The !! throws if the resource lookup returns null, so nothing is written then.
            val prefName = getStringRes(R.string.shared_preferences_name)!!
            TransitApplication.getInstance().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit(key, value)
        }

        fun SharedPreferences.edit(key: String, value: Any?) {
            val editor = edit()
            // Types that are not matched here, such as Double, leave the file unchanged, although
            // the empty edit is still applied.
            when (value) {
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                is String -> editor.putString(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Set<*> -> {
                    val stringSet = mutableListOf<String>()
                    for (str in value) {
                        // Each element must be a String; any other element throws before apply(),
                        // so no part of the set is written.
                        stringSet.add(str as String)
                    }
                    editor.putStringSet(key, stringSet.toSet())
                }
                null -> editor.remove(key)
            }
            editor.apply()
        }
    }
}
