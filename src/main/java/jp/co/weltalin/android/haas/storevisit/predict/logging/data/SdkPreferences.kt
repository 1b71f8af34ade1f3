/*
 * Persists store-visit SDK state in one SharedPreferences file through property delegates from
 * BasePreferences, so reading or assigning a property goes through its delegate. Keys are the
 * companion constants, and every delegate shares the same preference instance.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.TimeUnit
import jp.co.weltalin.android.haas.core.data.BasePreferences

class SdkPreferences(context: Context) : BasePreferences() {
    companion object {
        private const val LAST_SAVED_TIMESTAMP = "last_saved_timestamp"
        private const val MYSPOT = "myspot"
        private const val SEND_COUNT = "send_count"

        // Stored myspot JSON expires after this period
        private val TIMEOUT_MYSPOT = TimeUnit.HOURS.toMillis(24L)
    }

    /**
     * Mode 0 equals Context.MODE_PRIVATE.
     */
    override val preference: SharedPreferences = context.getSharedPreferences("haas-sdk-storevisit", 0)

    var lastSavedTimestamp: Long by BasePreferences.LongPrefs(preference, LAST_SAVED_TIMESTAMP, 0L)

    /**
     * Its timeout is TIMEOUT_MYSPOT, 24 hours or 86,400,000 ms.
     */
    var myspotJsonString: String? by BasePreferences.TimedStringPrefs(preference, MYSPOT, null, TIMEOUT_MYSPOT)

    var sendDataCount: Int by BasePreferences.DailyCounterPrefs(preference, SEND_COUNT, 6)
}
