/*
 * Sends HaaS location data in the background. getWorkRequest builds a one-time request that
 * WorkManager holds until a network connection exists. On the IO dispatcher, doWork reads the
 * service key from SdkPreferences, checks the HAAS_SEND stop flag in the input data, and then runs
 * SendLocationUseCase with the key and the current access token. The worker's HaasSdkState goes to
 * the use case so the scheduler's state listener sees its progress.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.location.domain.SendLocationUseCase
import jp.co.weltalin.android.haas.location.domain.SendLocationUseCaseParameter
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.silop.util.getAccessToken
import jp.co.weltalin.android.haas.util.isStopped
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SendHaasLocationWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    private val state = HaasSdkState(ServiceType.SendLocationWorker, HaasJobScheduler.stateListener)

    companion object {
        private const val TAG = "SendHaasLocationWorker"

        internal fun getWorkRequest(): OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<SendHaasLocationWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED).build()
                )
                .build()
    }

    /**
     * This is a getter, not a stored value: each access builds a fresh SdkPreferences from the
     * application context.
     */
    private val prefs get() = SdkPreferences(applicationContext)

    private fun getSendLocationUseCase(): SendLocationUseCase {
        return SendLocationUseCase(applicationContext, state)
    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            SdkLog.debug(TAG, "doWork.")
            val serviceKey = prefs.serviceKey
            // A missing key fails the work before the stop flag is read, so a stopped feature
            // still reports failure when no key is stored. WorkManager does not retry a failure
            // result.
            if (serviceKey == null) {
                return@withContext Result.failure()
            }
            // Skipping still returns success, so a forced stop never marks the work as failed.
            if (inputData.isStopped(FeatureType.HAAS_SEND)) {
                SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
                return@withContext Result.success()
            }
            SdkLog.debug(TAG, "start sendLocationUseCase")
            val sluc = getSendLocationUseCase()
            val token = getAccessToken(applicationContext)
            sluc.execute(SendLocationUseCaseParameter(serviceKey, token))
            SdkLog.debug(TAG, "doWork finished.")
            Result.success()
        }
    }
}
