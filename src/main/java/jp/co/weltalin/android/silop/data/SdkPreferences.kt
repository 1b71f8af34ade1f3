/*
 * Holds the SDK's service key and opt-in state in the private "silop-sdk" preferences file. The
 * opt-in state is stored as an enum name, and every write through optInEnabled also stamps the
 * write time. Retry count and interval sit beside it, and resetOptIn clears all of these back to
 * their defaults.
 */
package jp.co.weltalin.android.silop.data

import jp.co.weltalin.android.haas.core.data.BasePreferences
import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.TimeUnit
import jp.co.weltalin.android.silop.model.OptInState
import jp.co.weltalin.android.silop.util.SystemWrapper

internal class SdkPreferences(context: Context) : BasePreferences() {
    override val preference: SharedPreferences =
        context.getSharedPreferences("silop-sdk", Context.MODE_PRIVATE)

    var serviceKey by StringPrefs(preference, SERVICE_KEY, null)
        private set

    /**
     * Holds the OptInState name, with "EXPIRED" as the default, so the public getter can turn it
     * back into the enum.
     */
    @Suppress("RedundantSetter")
    private var _isOptInEnabled by TimedStringPrefs(
        preference,
        OPT_IN_ENABLED,
        "EXPIRED",
        TIMEOUT_OPT_IN
    )
    var updateTimeOfOptInEnabled by LongPrefs(
        preference,
        OPT_IN_ENABLED_UPDATE_TIME,
        0
    )
    var optInLatestRetryTimes by IntPrefs(
        preference,
        OPT_IN_LATEST_RETRY_TIMES,
        0
    )
    /**
     * Default of 10 when nothing is stored.
     */
    var optInLatestRetryInterval by LongPrefs(
        preference,
        OPT_IN_LATEST_RETRY_INTERVAL,
        10L
    )

    var optInEnabled: OptInState
        get() = _isOptInEnabled?.let { OptInState.valueOf(it) } ?: OptInState.EXPIRED
        set(value) {
            _isOptInEnabled = value.name
            // Each set, even one to the same state, overwrites the timestamp.
            updateTimeOfOptInEnabled = SystemWrapper.currentTimeMillis()
        }

    /**
     * The assignment first writes EXPIRED and a fresh timestamp; the removal then drops that
     * timestamp, so updateTimeOfOptInEnabled reads its default 0 afterwards.
     */
    fun resetOptIn() {
        optInEnabled = OptInState.EXPIRED
        preference.edit()
            .remove(OPT_IN_ENABLED_UPDATE_TIME)
            .remove(OPT_IN_LATEST_RETRY_TIMES)
            .remove(OPT_IN_LATEST_RETRY_INTERVAL)
            .apply()
    }

    companion object {
        private const val SERVICE_KEY = "service_key"
        private const val OPT_IN_ENABLED = "opt_in_enabled"
        private const val OPT_IN_ENABLED_UPDATE_TIME = "opt_in_enabled_update_time"
        private const val OPT_IN_LATEST_RETRY_TIMES = "opt_in_latest_retry_times"
        private const val OPT_IN_LATEST_RETRY_INTERVAL = "opt_in_latest_retry_interval"
        internal val TIMEOUT_OPT_IN = TimeUnit.HOURS.toMillis(24)
    }
}
