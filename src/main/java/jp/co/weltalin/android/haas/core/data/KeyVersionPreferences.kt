/*
 * Stores a key version string per key in its own preference file. The value lapses 24 hours after
 * each write, and reads return null until it is written again.
 */
package jp.co.weltalin.android.haas.core.data

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.TimeUnit

internal class KeyVersionPreferences(context: Context, key: String) : BasePreferences() {
    override val preference: SharedPreferences =
        context.getSharedPreferences("haas-sdk-core-key-version", Context.MODE_PRIVATE)

    var keyVersion: String? by TimedStringPrefs(
        preference,
        key,
        null,
        TIMEOUT_KEY
    )

    companion object {
        private val TIMEOUT_KEY = TimeUnit.HOURS.toMillis(24)
    }
}
