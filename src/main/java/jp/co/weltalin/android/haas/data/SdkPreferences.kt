package jp.co.weltalin.android.haas.data

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.TimeUnit
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.location.domain.LastLocationSendRoute
import jp.co.weltalin.android.haas.core.data.BasePreferences
import jp.co.weltalin.android.silop.util.OBJECT_MAPPER
import jp.co.weltalin.android.silop.util.SystemWrapper
import jp.co.weltalin.android.silop.model.OptInState

/**
 * Manager for shared preferences
 *
 * @param context Context
 */
class SdkPreferences(context: Context) : BasePreferences() {
    /**
     * Every key below lives in this private file; renaming the file or any key constant orphans
     * values saved earlier.
     */
    override val preference: SharedPreferences =
        context.getSharedPreferences("haas-sdk", Context.MODE_PRIVATE)

    /**
     * Version name when Job was registered
     */
    var haasJobVersion: String? by StringPrefs(preference, HAAS_JOB_VERSION, null)

    /**
     * Whether or not to migrate the scheduled job cleanup
     */
    var haasJobCleanupMigration: Int by IntPrefs(preference, HAAS_JOB_CLEANUP_VERSION, 0)

    /**
     * Enabled status of opt-in
     */
    private var _isOptInEnabled: String? by TimedStringPrefs(
        preference,
        OPT_IN_ENABLED,
        "EXPIRED",
        TIMEOUT_OPT_IN
    )

    /**
     * Opt-in status update time
     */
    var updateTimeOfOptInEnabled: Long by LongPrefs(preference, OPT_IN_ENABLED_UPDATE_TIME, 0L)

    /**
     * Latest number of retries of opt-in acquisition
     */
    var optInLatestRetryTimes: Int by IntPrefs(preference, OPT_IN_LATEST_RETRY_TIMES, 0)

    /**
     * Latest interval of opt-in retrieval retry
     */
    var optInLatestRetryInterval: Long by LongPrefs(preference, OPT_IN_LATEST_RETRY_INTERVAL, 10L)

    // region Force Stop

    /**
     * JSON acquired by FORCE STOP API
     */
    private var _forceStopJson: String? by StringPrefs(preference, FORCE_STOP_JSON, null)

    /**
     * The last time to track the acquired time of the data acquired by the FORCE STOP API
     */
    var lastForceStopCheckedTime: Long by LongPrefs(preference, LAST_FORCE_STOP_CHECKED_TIME, 0L)

    /**
     * The last-modified header of the data acquired by the FORCE STOP API
     */
    var forceStopLastModifiedHeader: String? by StringPrefs(preference, FORCE_STOP_LAST_MODIFIED_HEADER, null)

    // region Preferences by init params

    /**
     * Whether to enable the location information collection function
     */
    var isHaasEnabled: Int by IntPrefs(preference, HAAS_ENABLED, 3)
        private set

    /**
     * Whether to enable the store visit function
     */
    var isStoreVisitEnabled: Int by IntPrefs(
        preference,
        SV_ENABLED,
        3
    )
        private set

    /**
     * Store visit send options
     */
    var storeVisitSendOption: Map<String, String> by StringMapPrefs(
        preference,
        SV_SEND_OPTION,
        mapOf()
    )
        private set

    /**
     * Access permission of ACCESS_FINE_LOCATION
     */
    var accessFineLocation: Int by IntPrefs(
        preference,
        ACCESS_FINE_LOCATION,
        -1
    )
        private set

    /**
     * Access permission of ACCESS_COARSE_LOCATION
     */
    var accessCoarseLocation: Int by IntPrefs(
        preference,
        ACCESS_COARSE_LOCATION,
        -1
    )
        private set

    /**
     * Access permission of ACCESS_BACKGROUND_LOCATION
     */
    var accessBackgroundLocation: Int by IntPrefs(
        preference,
        ACCESS_BACKGROUND_LOCATION,
        -1
    )
        private set

    /**
     * The last scheduled time
     */
    var lastScheduledTime: Long by LongPrefs(preference, LAST_SCHEDULED_TIME, 0L)
        private set

    /**
     * Service key
     */
    var serviceKey: String? by StringPrefs(preference, SERVICE_KEY, null)
        private set

    /**
     * Last called transmission route
     */
    private var _lastLocationSendRoute: String? by StringPrefs(
        preference, LAST_LOCATION_SEND_ROUTE, "NONE"
    )

    /**
     * Send route called last time
     */
    var lastLocationSendRoute: LastLocationSendRoute
        get() {
            val route = LastLocationSendRoute.NONE
            // Null, or a name that no longer matches a constant, falls back to NONE instead of
            // throwing.
            val saved = _lastLocationSendRoute ?: return route

            return runCatching {
                LastLocationSendRoute.valueOf(saved)
            }.getOrDefault(route)
        }
        set(value) {
            // Saved by enum name, so renaming a constant makes older saved values read back as
            // NONE.
            _lastLocationSendRoute = value.name
        }

    /**
     * Enabled status of opt-in
     */
    var isOptInEnabled: OptInState
        get() {
            // Unlike the route getter, valueOf here throws if the stored name matches no
            // OptInState.
            return _isOptInEnabled?.let { OptInState.valueOf(it) } ?: OptInState.EXPIRED
        }
        set(value) {
            _isOptInEnabled = value.name
            // Every write stamps the update time, including the EXPIRED write done by resetOptIn.
            updateTimeOfOptInEnabled = SystemWrapper.currentTimeMillis()
        }

    /**
     * Initialize opt-in information
     */
    fun resetOptIn() {
        // This assignment stamps the update time; the removal below runs afterwards, so the time
        // reads back as its default 0.
        isOptInEnabled = OptInState.EXPIRED
        preference.edit {
            // Retry state returns to its defaults: 0 retries and an interval of 10.
            remove(OPT_IN_ENABLED_UPDATE_TIME)
            remove(OPT_IN_LATEST_RETRY_TIMES)
            remove(OPT_IN_LATEST_RETRY_INTERVAL)
        }
    }

    /**
     * Save startup options
     *
     * @param params
     * @param accessFineLocation Whether FineLocation is allowed
     * @param accessCoarseLocation Whether CoarseLocation is allowed
     * @param accessBackgroundLocation Whether BackgroundLocation is allowed
     */
    fun saveLaunchOptions(
        params: HaasJobScheduler.LaunchOptions,
        accessFineLocation: Int,
        accessCoarseLocation: Int,
        accessBackgroundLocation: Int
    ) {
        // These setters are private, so this method is the only writer of the launch fields and
        // permissions.
        isHaasEnabled = params.haasEnabled
        isStoreVisitEnabled = params.storeVisitEnabled
        storeVisitSendOption = params.storeVisitSendOptions
        serviceKey = params.serviceKey
        this.accessFineLocation = accessFineLocation
        this.accessCoarseLocation = accessCoarseLocation
        this.accessBackgroundLocation = accessBackgroundLocation
        // Stamped on every save, even when the options passed are unchanged.
        lastScheduledTime = SystemWrapper.currentTimeMillis()
    }

    // -------------------------------------------------------------------------------------------
    // Force Stop
    // -------------------------------------------------------------------------------------------

    /**
     * Converts [ForceStopApiResponse] to JSON and retains it
     *
     * @param json
     */
    var forceStopJson: ForceStopApiResponse?
        set(json) {
            // The response is kept as a JSON string and is only parsed again when the getter is
            // called.
            _forceStopJson = FORCE_STOP_JSON_ADAPTER.toJson(json)
        }
        /**
         * If an exception occurs, it returns null without throwing it upward
         */
        get() {
            return runCatching {
                // Any exception from parsing is caught and returned as null, so a corrupt stored value
                // never reaches callers.
                FORCE_STOP_JSON_ADAPTER.fromJson(_forceStopJson ?: "")
            }.getOrNull()
        }

    /**
     * The key strings are the stored names; TIMEOUT_OPT_IN is 24 h, which is 86,400,000 ms.
     */
    companion object {
        private const val HAAS_JOB_VERSION = "haas_job_version"
        private const val HAAS_JOB_CLEANUP_VERSION = "haas_job_cleanup_version"
        private const val HAAS_ENABLED = "haas_enabled"
        private const val SV_ENABLED = "sv_enabled"
        private const val SV_SEND_OPTION = "sv_send_option"
        private const val ACCESS_FINE_LOCATION = "access_fine_location"
        private const val ACCESS_COARSE_LOCATION = "access_coarse_location"
        private const val ACCESS_BACKGROUND_LOCATION = "access_background_location"
        private const val LAST_SCHEDULED_TIME = "last_scheduled_time"
        private const val SERVICE_KEY = "service_key"
        private const val LAST_LOCATION_SEND_ROUTE = "last_location_send_route"
        private const val OPT_IN_ENABLED = "opt_in_enabled"
        private const val OPT_IN_ENABLED_UPDATE_TIME = "opt_in_enabled_update_time"
        private const val OPT_IN_LATEST_RETRY_TIMES = "opt_in_latest_retry_times"
        private const val OPT_IN_LATEST_RETRY_INTERVAL = "opt_in_latest_retry_interval"
        private const val FORCE_STOP_JSON = "force_stop_json"
        private const val LAST_FORCE_STOP_CHECKED_TIME = "last_force_stop_checked_time"
        private const val FORCE_STOP_LAST_MODIFIED_HEADER = "force_stop_last_modified_header"

        // region Memoize

        private val FORCE_STOP_JSON_ADAPTER: JsonAdapter<ForceStopApiResponse> by lazy {
            // Built on first use and then shared by setForceStopJson and getForceStopJson.
            OBJECT_MAPPER.adapter(ForceStopApiResponse::class.java)
        }

        // endregion

        internal val TIMEOUT_OPT_IN = TimeUnit.HOURS.toMillis(24)
    }
}
