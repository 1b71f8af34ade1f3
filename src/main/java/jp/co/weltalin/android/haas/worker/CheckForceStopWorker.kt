/*
 * Runs as a WorkManager job that checks whether this SDK build must stop or has features switched
 * off. It fetches force-stop settings from ForceStopRepository and compares them with the
 * hard-coded SDK version and app package. getWorkRequest packs the feature values and service type
 * into input data, and doWork reads them back. doWork runs one check at a time under a mutex
 * shared by every instance and reports outcomes through HaasSdkState status changes. Versions are
 * compared as numbers built by versionToDouble.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.api.statelog.ForceStopStatusType
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.data.repository.ForceStopRepository
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.haas.util.getServiceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.math.pow

internal class CheckForceStopWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    private val state = HaasSdkState(inputData.getServiceType(), HaasJobScheduler.stateListener)

    private val currentSdkVersion: String
        get() = "3.1.0"
    /**
     * The custom getter builds a new repository on every access.
     */
    private val forceStopRepository: ForceStopRepository
        get() = ForceStopRepository(applicationContext)
    private val packageName: String
        get() = applicationContext.packageName

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // MUTEX lives in the companion, so checks from all instances of this worker in the process
        // run one after another, never overlapping.
        MUTEX.withLock {
            SdkLog.debug(TAG, "execute.")
            versionToDouble(currentSdkVersion)?.let { currentVersionDouble ->
                val response = forceStopRepository.getForceStop()

                // A failed fetch records its own status but returns success, so WorkManager does
                // not retry it.
                if (response == null) {
                    state.changeStatus(ForceStopStatusType.ForceStopApiRequestFailed)
                    return@withContext Result.success()
                }

                // An unparsable minimum version is treated as no restriction.
                val minVersionDouble = versionToDouble(response.enableMinVersion)
                    ?: return@withContext Result.success()
                // For example, current 3.1.0 gives 3001000 and a minimum of 3.2.0 gives 3002000,
                // so the SDK is stopped and the job fails.
                if (currentVersionDouble < minVersionDouble) {
                    state.changeStatus(ForceStopStatusType.ForceStopped)
                    return@withContext Result.failure()
                }

                val features = inputData.getStringArray(EXTRA_FEATURES)
                    ?: return@withContext Result.success()
                // A feature is disabled when an entry targets this SDK version, the feature and this app
                val results = features.map { raw ->
                    response.disable.any {
                        it.targetVersion == currentSdkVersion
                                && it.disableFeature.contains(raw)
                                && it.disableApp.contains(packageName)
                    }
                }.toBooleanArray()
                // Any disabled feature marks the SDK as stopped, yet the job still succeeds with
                // the per-feature array.
                if (results.contains(true)) {
                    state.changeStatus(ForceStopStatusType.ForceStopped)
                }

                // results[i] tells whether features[i] is disabled, since both arrays keep the
                // same order.
                val output = Data.Builder().run {
                    put(EXTRA_RESULTS, results)
                    put(EXTRA_FEATURES, features)
                    build()
                }

                return@withContext Result.success(output)
            } ?: state.changeStatus(ForceStopStatusType.ForceStopped)
            return@withContext Result.failure()
        }
    }

    @VisibleForTesting
    @Suppress("MagicNumber")
    internal fun versionToDouble(version: String): Double? {
        // This requires exactly three dot-separated groups of one to three digits, so "3.1" or
        // "3.1.0-beta" returns null.
        if (!Regex("([0-9]{1,3})(\\.[0-9]{1,3})(\\.[0-9]{1,3})").matches(version)) {
            SdkLog.debug(TAG, "Invalid version format. version=$version")
            return null
        }

        // Each part weighs 1000 times the part to its right
        return version.split(Regex("\\.")).reversed().mapIndexed { index, version ->
            1000.0.pow(index) * version.toInt()
        }.sum()
    }

    companion object {
        private const val TAG = "CheckForceStopWorker"

        private val MUTEX = Mutex()

        const val EXTRA_FEATURES = "feature_type"
        const val EXTRA_RESULTS = "force_stop_results"
        const val EXTRA_SERVICE = "service_type"

        internal fun getWorkRequest(
            featureTypes: Array<FeatureType>,
            serviceType: ServiceType
        ): OneTimeWorkRequest {
            val data = Data.Builder().run {
                // Features are stored by their value strings, which are what disableFeature
                // entries are matched against.
                put(EXTRA_FEATURES, featureTypes.map { it.value }.toTypedArray())
                put(EXTRA_SERVICE, serviceType.name)
                build()
            }
            return OneTimeWorkRequestBuilder<CheckForceStopWorker>().setInputData(data).build()
        }
    }
}
