package jp.co.weltalin.android.apps.transit

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import jp.co.weltalin.android.apps.transit.util.GsonProvider

/**
 * Returns an edit block that stores data as Gson JSON under key. Null data is written as the JSON
 * text null.
 */
internal fun setToJson(key: Preferences.Key<String>, data: Any?): suspend MutablePreferences.() -> Unit =
    { this[key] = GsonProvider.gson.toJson(data) }
