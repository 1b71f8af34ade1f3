/*
 * Persists one key version string under the caller-given key in a private preferences file,
 * through TimedStringPrefs with a null default and a 24-hour timeout.
 */
package jp.co.weltalin.android.silop.data

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.TimeUnit
import jp.co.weltalin.android.haas.core.data.BasePreferences

internal class KeyVersionPreferences(context: Context, key: String) : BasePreferences() {
    override val preference: SharedPreferences =
        context.getSharedPreferences("silop-sdk-core-key-version", Context.MODE_PRIVATE)

    var keyVersion by TimedStringPrefs(preference, key, null, TIMEOUT_KEY)

    companion object {
        // 24 hours is 86,400,000 milliseconds.
        private val TIMEOUT_KEY = TimeUnit.HOURS.toMillis(24)
    }
}
