package storage

import android.content.Context

/**
 * Values kept in the app's private preferences.
 */
class ContextStorage(context: Context) {
    private val preferences = context.getSharedPreferences("context_storage", Context.MODE_PRIVATE)

    var guid: String?
        get() = preferences.getString("guid", null)
        set(value) {
            preferences.edit().putString("guid", value).apply()
        }
}
