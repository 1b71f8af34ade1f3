/*
 * Rebuilds the SDK's periodic WorkManager jobs and launch triggers only when the launch options,
 * location permissions, login state or stored job version have changed. schedule calls
 * needReschedule, which compares the incoming options and permission levels against those saved in
 * SdkPreferences. When they differ, it cancels the jobs, clears caches if the login state changed,
 * saves the new options and version, and enqueues SET_SCHEDULE. scheduleInternal enqueues the save
 * and send jobs: save jobs need background location, and launch triggers are used when it is
 * missing. Both paths end by setting the triggers from which send jobs are enqueued.
 */
package jp.co.weltalin.android.haas.domain

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.work.workDataOf
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.LaunchTrigger
import jp.co.weltalin.android.silop.util.OBJECT_MAPPER
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.core.util.isBackgroundLocationGranted
import jp.co.weltalin.android.haas.core.util.isCoarseLocationGranted
import jp.co.weltalin.android.haas.core.util.isFineLocationGranted
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.location.domain.ClearCacheUseCase
import jp.co.weltalin.android.haas.model.PeriodicWorkRequestInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MultiAppJobFacade(
    private val context: Context,
    private val preferences: SdkPreferences
) : WorkFacade(context) {

    @VisibleForTesting
    internal val accessFineLocation: Int
        get() = jp.co.weltalin.android.haas.core.util.accessFineLocation(context)

    @VisibleForTesting
    internal val accessCoarseLocation: Int
        get() = jp.co.weltalin.android.haas.core.util.accessCoarseLocation(context)

    @VisibleForTesting
    internal val accessBackgroundLocation: Int
        get() = jp.co.weltalin.android.haas.core.util.accessBackgroundLocation(context)

    /**
     * True only when coarse or fine location is granted together with background location; for
     * example, fine granted and background denied gives false.
     */
    private val backgroundLocationEnabled: Boolean
        get() = (isCoarseLocationGranted(context) || isFineLocationGranted(context)) &&
            isBackgroundLocationGranted(context)

    private val haasLaunchTrigger: LaunchTrigger.HaasLaunchTrigger
        get() = LaunchTrigger.HaasLaunchTrigger.getInstance(context)

    private val svLaunchTrigger: LaunchTrigger.SVLaunchTrigger
        get() = LaunchTrigger.SVLaunchTrigger.getInstance(context)

    /**
     * Each access builds a new use case from the application context, so nothing is cached between
     * calls.
     */
    private val haasDeleteUseCase: ClearCacheUseCase
        get() = ClearCacheUseCase(context.applicationContext)

    private val svPolygonDeleteUseCase: jp.co.weltalin.android.haas.storevisit.predict.common.domain.ClearCacheUseCase
        get() = jp.co.weltalin.android.haas.storevisit.predict.common.domain.ClearCacheUseCase(context.applicationContext)

    private val svDeleteUseCase: jp.co.weltalin.android.haas.storevisit.predict.logging.domain.ClearCacheUseCase
        get() = jp.co.weltalin.android.haas.storevisit.predict.logging.domain.ClearCacheUseCase(context.applicationContext)

    /**
     * Returns true as soon as the stored version differs or SET_SCHEDULE is not enqueued.
     * Otherwise returns true if any option, any permission level or the login flag differs from
     * what was saved; for example, a different serviceKey alone forces a reschedule.
     */
    private suspend fun needReschedule(
        params: HaasJobScheduler.LaunchOptions,
        isLoginStateChanged: Boolean
    ): Boolean {
        val currentVersion = preferences.haasJobVersion
        // The literal must match the value written in schedule, or every call would reschedule.
        if (currentVersion != "3.1.0") {
            SdkLog.debug(TAG, "update sdk version. $currentVersion to 3.1.0")
            return true
        }
        if (!isWorkEnqueued(PeriodicWorkRequestInfo.SET_SCHEDULE)) {
            return true
        }

        // Permission levels are compared with saved values, so granting or revoking a location
        // permission also triggers a rebuild.
        return !(params.storeVisitEnabled == preferences.isStoreVisitEnabled &&
            params.haasEnabled == preferences.isHaasEnabled &&
            params.storeVisitSendOptions == preferences.storeVisitSendOption &&
            params.serviceKey == preferences.serviceKey &&
            !isLoginStateChanged &&
            accessFineLocation == preferences.accessFineLocation &&
            accessCoarseLocation == preferences.accessCoarseLocation &&
            accessBackgroundLocation == preferences.accessBackgroundLocation)
    }

    private fun toggleLaunchTrigger(haasEnabled: Boolean, storeVisitEnabled: Boolean) {
        SdkLog.debug(TAG, "toggleLaunchTrigger")

        if (haasEnabled) haasLaunchTrigger.start() else haasLaunchTrigger.stop()
        if (storeVisitEnabled) svLaunchTrigger.start() else svLaunchTrigger.stop()
    }

    /**
     * Cancels the four save and send jobs and stops both triggers but leaves SET_SCHEDULE
     * enqueued; schedule cancels that one separately.
     */
    internal fun cancelInternal() {
        SdkLog.info(TAG, "cancelInternal")
        cancelJob(PeriodicWorkRequestInfo.SAVE_POINT)
        cancelJob(PeriodicWorkRequestInfo.SAVE_HAAS_LOCATION)
        cancelJob(PeriodicWorkRequestInfo.SEND_POINT)
        cancelJob(PeriodicWorkRequestInfo.SEND_HAAS_LOCATION)
        toggleLaunchTrigger(false, false)
    }

    @VisibleForTesting
    internal fun rescheduleJob() {
        SdkLog.debug(TAG, "reschedule Job.")
        schedulePeriodicWork(PeriodicWorkRequestInfo.SET_SCHEDULE)
    }

    /**
     * Cancelling first clears jobs for features that are now disabled. A flag counts as enabled
     * only when it equals 1.
     */
    internal fun scheduleInternal(params: HaasJobScheduler.LaunchOptions) {
        cancelInternal()
        SdkLog.info(TAG, "scheduleInternal")
        // Without background location no save job is enqueued. For example, haasEnabled=1 with
        // background denied starts the HaaS trigger instead and still enqueues SEND_HAAS_LOCATION.
        if (backgroundLocationEnabled) {
            if (params.storeVisitEnabled == 1) {
                schedulePeriodicWork(PeriodicWorkRequestInfo.SAVE_POINT)
            }
            if (params.haasEnabled == 1) {
                schedulePeriodicWork(PeriodicWorkRequestInfo.SAVE_HAAS_LOCATION)
            }
        }
        toggleLaunchTrigger(
            haasEnabled = backgroundLocationEnabled.not() && params.haasEnabled == 1,
            storeVisitEnabled = backgroundLocationEnabled.not() && params.storeVisitEnabled == 1
        )
        if (params.storeVisitEnabled == 1) {
            schedulePeriodicWork(PeriodicWorkRequestInfo.SEND_POINT) {
                // The send options are turned into one JSON string under the key "option", because
                // work input data holds simple values rather than maps.
                val content = MAP_JSON_ADAPTER.toJson(params.storeVisitSendOptions)
                setInputData(
                    workDataOf(
                        "option" to content
                    )
                )
            }
        }
        if (params.haasEnabled == 1) {
            schedulePeriodicWork(PeriodicWorkRequestInfo.SEND_HAAS_LOCATION)
        }
    }

    /**
     * Triggers are set at the end whether or not a reschedule happened.
     */
    internal suspend fun schedule(params: HaasJobScheduler.LaunchOptions, isLoginStateChanged: Boolean) {
        if (needReschedule(params, isLoginStateChanged)) {
            cancelInternal()
            cancelJob(PeriodicWorkRequestInfo.SET_SCHEDULE)
            SdkLog.info(TAG, "schedule")
            // Cached data from all three stores is cleared on the IO dispatcher, and only when the
            // login state changed, before the new options are saved.
            if (isLoginStateChanged) {
                withContext(Dispatchers.IO) {
                    haasDeleteUseCase(this, Unit)
                    svDeleteUseCase(this, Unit)
                    svPolygonDeleteUseCase(this, Unit)
                }
            }
            preferences.saveLaunchOptions(
                params,
                accessFineLocation,
                accessCoarseLocation,
                accessBackgroundLocation
            )
            if (isLoginStateChanged) {
                preferences.resetOptIn()
            }
            // The version is written after the options are saved, so the next needReschedule
            // passes the version check.
            preferences.haasJobVersion = "3.1.0"
            rescheduleJob()
        } else {
            SdkLog.info(TAG, "schedule skipped.")
        }
        // Launch triggers only run while background location is not granted
        val userLocationEnabled =
            !backgroundLocationEnabled && isWorkEnqueued(PeriodicWorkRequestInfo.SEND_HAAS_LOCATION)
        // With background location granted, userLocationEnabled is always false, so both triggers
        // stop. Otherwise each trigger follows whether its send job is currently enqueued.
        if (backgroundLocationEnabled) {
            toggleLaunchTrigger(userLocationEnabled, false)
        } else {
            val locationEnabled = isWorkEnqueued(PeriodicWorkRequestInfo.SEND_POINT)
            toggleLaunchTrigger(userLocationEnabled, locationEnabled)
        }
    }

    companion object {
        private const val TAG = "MultiAppJobFacade"

        /**
         * Describes Map<String, String> for Moshi, matching the type of the store-visit send
         * options.
         */
        private val objectType: ParameterizedType = Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            String::class.java
        )

        /**
         * Built lazily from the shared Moshi instance on first serialization.
         */
        internal val MAP_JSON_ADAPTER: JsonAdapter<Map<String, String>> by lazy {
            OBJECT_MAPPER.adapter(objectType)
        }
    }
}
