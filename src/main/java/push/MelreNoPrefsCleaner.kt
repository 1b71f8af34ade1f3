/*
 * Deletes the logged-in user's entry, keyed by user id, from the going and returning daily push
 * preference files.
 */
package push

import android.content.Context
import androidx.core.content.edit
import jp.co.weltalin.android.apps.transit.BaseApplication
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil

class MelreNoPrefsCleaner(private val context: BaseApplication) {
    fun clearPrefs() {
        val userId = YJLoginUtil.getLoginUserId(context)
        // With no logged-in user there is no key to remove.
        if (userId.isEmpty()) {
            return
        }
        val prefNames =
            setOf(
                context.getString(R.string.pref_name_daily_push_going),
                context.getString(R.string.pref_name_daily_push_returning),
            )
        for (prefName in prefNames) {
            val prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
            // The KTX edit block applies the removal asynchronously by default.
            prefs.edit {
                remove(userId)
            }
        }
    }
}
