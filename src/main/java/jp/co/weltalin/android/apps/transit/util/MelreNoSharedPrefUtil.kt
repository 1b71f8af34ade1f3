/*
 * Persists a single SharedPrefData record as Gson JSON under one preferences key. Each read parses
 * the stored string again. A missing key gives false or "" instead of an error, while malformed
 * JSON makes Gson throw. save overwrites the whole record, so all three fields are always written
 * together.
 */
package jp.co.weltalin.android.apps.transit.util

import android.content.SharedPreferences
import androidx.annotation.Keep
import com.google.gson.Gson
import java.io.Serializable

class MelreNoSharedPrefUtil(private val prefs: SharedPreferences, private val key: String) {

    @Keep
    data class SharedPrefData(val topicId: String, val subFlag: Boolean, val isNotificationEnabled: Boolean): Serializable
    private val gson = Gson()

    fun isNotificationEnabled2(): Boolean {
        val bundleAsString = prefs.getString(key, null)
        return when(bundleAsString){
            null -> false
            else -> {
                // Reads only the notification flag and ignores subFlag.
                gson.fromJson(bundleAsString, SharedPrefData::class.java).isNotificationEnabled
            }
        }
    }

    fun getSubscribedTopicId(): String {
        val bundleAsString = prefs.getString(key, null)
        return when(bundleAsString){
            null -> ""
            else -> {
                gson.fromJson(bundleAsString, SharedPrefData::class.java).run {
                    // Returns topicId only while subFlag is true; for example, a record saved as
                    // ("t1", false, true) gives "".
                    if(subFlag) topicId else ""
                } ?: ""
            }
        }
    }

    /** Whether a topic is stored as subscribed. */
    fun isRegistered(): Boolean = getSubscribedTopicId().isNotEmpty()

    fun getTopicId2(): String {
        val bundleAsString = prefs.getString(key, null)
        return when(bundleAsString){
            null -> ""
            else -> {
                // Unlike getSubscribedTopicId, this returns the stored topic even when subFlag is
                // false.
                gson.fromJson(bundleAsString, SharedPrefData::class.java).topicId ?: ""
            }
        }
    }

    /** Stores the subscribed topic, whether it is subscribed, and whether notices are allowed. */
    fun save(topicId: String, subFlag: Boolean, isNotificationEnabled: Boolean) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putString(key, gson.toJson(SharedPrefData(topicId, subFlag, isNotificationEnabled))).apply()
    }

    /**
     * Checks only that a string exists under the key, not that it parses.
     */
    fun hasStoredData(): Boolean = prefs.getString(key, null) != null

}
