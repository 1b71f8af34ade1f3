/*
 * Exposes the debug spot list and its timestamp as two properties backed by the private
 * "haas-sdk-storevisit" SharedPreferences file.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.debug.util

import android.content.Context
import android.content.SharedPreferences
import jp.co.weltalin.android.haas.core.data.BasePreferences

internal class DebugPreferences(context: Context) : BasePreferences() {
    override val preference: SharedPreferences =
        context.getSharedPreferences(
            "haas-sdk-storevisit",
            Context.MODE_PRIVATE
        )

    ///// マイスポット

    private val timeKey = "_myspot_time"

    /**
     * This is null when nothing is stored, which the data source treats as no spots.
     */
    internal var myspotJsonString: String? by StringPrefs(preference, MYSPOT, null)
    /**
     * This is 0 when never written.
     */
    internal var myspotTime: Long by LongPrefs(preference, timeKey, 0)

    companion object {
        private const val MYSPOT = "myspot"
    }
}
