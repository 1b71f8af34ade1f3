/*
 * Reads and clears a JSON-encoded my-timetable cache kept under one string key in a Preferences
 * DataStore, by default the application's my-timetable store. getUpdateDate goes through get, and
 * clear removes the same key. All calls are suspend functions and must run in a coroutine.
 */
package jp.co.weltalin.android.apps.transit.api.registration

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.getFromJson
import jp.co.weltalin.android.apps.transit.myTimetableDataStore
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationMyTimetableData

import kotlinx.coroutines.flow.first

/**
 * The store can be injected. The default reads it from the application instance.
 */
class RegistrationMyTimetableCache(
    val dataStore: DataStore<Preferences> = TransitApplication.instance.myTimetableDataStore
) {

    companion object {
        /**
         * Get and clear both use this one key, so they act on the same entry.
         */
        val cacheKey = stringPreferencesKey("my_timetable_cache")
    }

    /** キャッシュを取得。読み込みに失敗した場合はnull。 */
    suspend fun get(): RegistrationMyTimetableData? {
        // first() takes the current value and stops collecting. Any read or decode exception
        // becomes null.
        return runCatching {
            dataStore.data.getFromJson<RegistrationMyTimetableData>(cacheKey).first()
        }.getOrNull()
    }

    suspend fun getUpdateDate(): String? {
        // Null when the cache is missing, unreadable or has no date.
        return get()?.date
    }

    /** キャッシュを削除。 */
    suspend fun clear() {
        // Removing an absent key leaves the preferences unchanged.
        dataStore.edit { preferences ->
            preferences.remove(cacheKey)
        }
    }
}
