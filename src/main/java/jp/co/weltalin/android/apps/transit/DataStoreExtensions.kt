package jp.co.weltalin.android.apps.transit

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Returns an edit block that stores data as Gson JSON under key. Null data is written as the JSON
 * text null.
 */
internal fun setToJson(key: Preferences.Key<String>, data: Any?): suspend MutablePreferences.() -> Unit =
    { this[key] = GsonProvider.gson.toJson(data) }

/**
 * Reads the Gson JSON stored under key back as T; null when nothing is stored there.
 */
internal inline fun <reified T> Flow<Preferences>.getFromJson(key: Preferences.Key<String>): Flow<T?> =
    map { preferences -> preferences[key]?.let { GsonProvider.gson.fromJson(it, T::class.java) } }
