package jp.co.weltalin.android.haas.location.data

import android.content.Context
import android.content.SharedPreferences
import jp.co.weltalin.android.haas.core.data.BasePreferences

/**
 * The location feature's own preferences.
 */
class SdkPreferences(context: Context) : BasePreferences() {
    override val preference: SharedPreferences =
        context.getSharedPreferences("haas-sdk-location", Context.MODE_PRIVATE)

    /**
     * Locations sent today; the count starts again at 4 o'clock.
     */
    var sendDataCount: Int by DailyCounterPrefs(preference, SEND_DATA_COUNT, 4)

    companion object {
        private const val SEND_DATA_COUNT = "send_data_count"
    }
}
