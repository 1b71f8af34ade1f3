/*
 * Decides in the background whether location opt-in is granted, refreshing a cached flag from the
 * network only when it is older than 12 hours plus a randomized backoff. A process-wide mutex
 * serializes runs, so the retry count and interval in SdkPreferences are read and written by one
 * run at a time. Before any request, a wait is drawn from the stored interval, and the interval is
 * doubled if earlier attempts failed. A failed request raises the retry count. The stored state,
 * fresh or cached, then decides success or failure, and each step reports a status to
 * HaasSdkState.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.api.statelog.CheckLocationOptInStatusType
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.silop.util.SystemWrapper
import jp.co.weltalin.android.haas.data.OptInApi
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.silop.model.OptInState
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.silop.util.getAccessToken
import jp.co.weltalin.android.haas.util.getServiceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit
import kotlin.random.Random

internal class CheckLocationOptInWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(
    appContext,
    workerParams
) {

    companion object {
        private val TAG = "CheckLocationOptInWorker"
        /**
         * Lives in the companion object, so every worker instance in the process shares one lock.
         */
        private val MUTEX = Mutex()

        /**
         * Upper bound for the stored retry interval, in seconds, because shouldUpdateOptIn
         * converts the wait with TimeUnit.SECONDS.
         */
        private const val MAX_INTERVAL_SECOND = 1800L

        private const val MULTIPLIER = 2L
        private const val RANDOMIZATION_FACTOR = 0.5

        /**
         * Base age a cached opt-in value may reach before a fetch; the backoff wait is added on
         * top.
         */
        internal val CACHE_UPDATE_INTERVAL = TimeUnit.HOURS.toMillis(12)

        /**
         * Stores only the service type's enum name under "service_type".
         */
        internal fun getWorkRequest(serviceType: ServiceType): OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<CheckLocationOptInWorker>()
                .setInputData(
                    workDataOf(
                        "service_type" to serviceType.name
                    )
                )
                .build()
    }

    private val preferences = SdkPreferences(appContext)
    /**
     * Read once when the worker is built; a null or empty token ends the run as a failure before
     * any backoff or network work.
     */
    private val accessToken: String? = appContext.getAccessToken()
    private val state = HaasSdkState(
        inputData.getServiceType(),
        HaasJobScheduler.stateListener
    )

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        MUTEX.withLock {
            SdkLog.debug(TAG, "execute.")
            state.changeStatus(CheckLocationOptInStatusType.EventStarted)

            if (accessToken.isNullOrEmpty()) {
                SdkLog.debug(TAG, "accessToken is null or empty.")
                state.changeStatus(CheckLocationOptInStatusType.AccessTokenEmpty)
                return@withContext Result.failure()
            }

            // Drawn from the interval before it is doubled below. With interval 60 and two prior
            // failures, the wait falls in 30..90 seconds, and the stored interval then becomes
            // 120.
            val waitTime = getBackoffJitterValue(
                optInLatestRetryInterval = preferences.optInLatestRetryInterval,
                optInLatestRetryTimes = preferences.optInLatestRetryTimes
            )
            // Doubling happens only after at least one recorded failure, so a run with no failures
            // keeps the interval unchanged.
            if (preferences.optInLatestRetryTimes > 0) {
                incrementCurrentInterval(preferences)
            }

            if (shouldUpdateOptIn(waitTime, preferences)) {
                try {
                    SdkLog.debug(TAG, "fetch from network.")
                    val response = getOptInInfo(accessToken)
                    if (response.isSuccessful) {
                        SdkLog.debug(TAG, "request success.")
                        // A missing body is treated the same as an explicit false.
                        val optIn = response.body()?.optin == true
                        preferences.resetOptIn()
                        preferences.isOptInEnabled = if (optIn) {OptInState.ENABLED} else {OptInState.DISABLED}
                    } else {
                        val code = response.code()
                        val message = response.errorBody()?.string()
                        SdkLog.debug(TAG, "error code : $code")
                        SdkLog.debug(TAG, "error message : $message")
                        state.changeStatus(CheckLocationOptInStatusType.OptInInvalidResponse)
                        // Raising the count makes the next run add a jittered wait before the
                        // cache counts as stale.
                        preferences.optInLatestRetryTimes++
                    }
                } catch (throwable: Throwable) {
                    SdkLog.warn(TAG, "request failed.", throwable)
                    state.changeStatus(CheckLocationOptInStatusType.OptInRequestFailed)
                    preferences.optInLatestRetryTimes++
                }
            }

            // Reads the stored state, so when the fetch fails or is skipped, the earlier cached
            // value decides the result.
            return@withContext when (preferences.isOptInEnabled) {
                OptInState.ENABLED -> {
                    state.changeStatus(CheckLocationOptInStatusType.EventGranted)
                    // Passes the caller's force_stop_results and feature_type arrays on to the
                    // next work request unchanged.
                    Result.success(
                        workDataOf(
                            "force_stop_results" to inputData.getBooleanArray("force_stop_results"),
                            "feature_type" to inputData.getStringArray("feature_type")
                        )
                    )
                }
                OptInState.DISABLED,
                OptInState.EXPIRED -> {
                    state.changeStatus(CheckLocationOptInStatusType.EventNotGranted)
                    Result.failure()
                }
            }.also {
                // Runs after either branch, but not after the early return for a missing token.
                state.changeStatus(CheckLocationOptInStatusType.EventFinished)
            }
        }
    }

    private fun shouldUpdateOptIn(waitTime: Long, preferences: SdkPreferences): Boolean {
        // With a 90-second wait, a fetch happens only once more than 12 h plus 90,000 ms have
        // passed since the last update.
        val elapsedTime = SystemWrapper.currentTimeMillis() - preferences.updateTimeOfOptInEnabled
        return elapsedTime > CACHE_UPDATE_INTERVAL + TimeUnit.SECONDS.toMillis(waitTime)
    }

    private fun getBackoffJitterValue(optInLatestRetryInterval: Long, optInLatestRetryTimes: Int): Long {
        // With no failures there is no extra wait, so the cache expires after exactly 12 hours.
        if (optInLatestRetryTimes <= 0) { return 0 }
        // The fallback of 0.5 lands at the middle of the range, which gives exactly the current
        // interval.
        val randomValue = runCatching { Random.nextDouble() }.getOrDefault(RANDOMIZATION_FACTOR)
        return getRandomValueFromInterval(RANDOMIZATION_FACTOR, randomValue, optInLatestRetryInterval)
    }

    private suspend fun getOptInInfo(accessToken: String) = OptInApi.getOptIn(accessToken)

    /**
     * 区間内からランダムに算出する
     */
    private fun getRandomValueFromInterval(
        randomizationFactor: Double, random: Double, currentIntervalMillis: Long,
    ): Long {
        // With factor 0.5 and interval 60, delta is 30, giving a range of 30..90; a random value
        // of 0.25 yields 45.
        val delta = randomizationFactor * currentIntervalMillis
        val minInterval = currentIntervalMillis - delta
        val maxInterval = currentIntervalMillis + delta

        // currentIntervalMillis直近のミリ秒のため必ずLong型に収まる
        return (minInterval + (random * (maxInterval - minInterval))).toLong()
    }

    /**
     * 現在の間隔を更新（2倍、上限あり）
     */
    private fun incrementCurrentInterval(preferences: SdkPreferences) {
        // An interval of 1000 doubles to 2000, which is at least 1800, so it is capped at 1800; an
        // interval of 600 becomes 1200.
        if ((preferences.optInLatestRetryInterval * MULTIPLIER)>=MAX_INTERVAL_SECOND) {
            preferences.optInLatestRetryInterval = MAX_INTERVAL_SECOND
        } else {
            preferences.optInLatestRetryInterval = (preferences.optInLatestRetryInterval * MULTIPLIER)
        }
    }

}
