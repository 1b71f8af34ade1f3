/*
 * Acts as a WorkManager job whose only work is to queue a three-step chain under one unique name:
 * CheckForceStopWorker, then CheckLocationOptInWorker, then SendHaasLocationWorker. Each step
 * starts only after the one before it succeeds, so a failing check stops the rest. The companion's
 * feature list and service type configure the check steps.
 */
package jp.co.weltalin.android.haas.usecase

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.model.OnetimeWorkRequestInfo
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.haas.worker.CheckForceStopWorker
import jp.co.weltalin.android.haas.worker.CheckLocationOptInWorker
import jp.co.weltalin.android.haas.worker.SendHaasLocationWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SendHaasLocationUseCase(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {

    private val workManager: WorkManager = WorkManager.getInstance(appContext)

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // REPLACE cancels any chain still pending or running under this name, so repeated
            // triggers leave only the newest one.
            workManager
                .beginUniqueWork(
                    OnetimeWorkRequestInfo.SEND_HAAS_LOCATION.uniqueWorkName,
                    ExistingWorkPolicy.REPLACE,
                    CheckForceStopWorker.getWorkRequest(
                        FEATURE_TYPES,
                        SERVICE_TYPE
                    )
                )
                .then(CheckLocationOptInWorker.getWorkRequest(SERVICE_TYPE))
                .then(SendHaasLocationWorker.getWorkRequest())
                .enqueue()
            // Success means only that the chain was enqueued; the chain's outcome is not awaited.
            return@withContext Result.success()
        }
    }

    companion object {

        private val FEATURE_TYPES = arrayOf(FeatureType.HAAS_SEND)
        private val SERVICE_TYPE = ServiceType.SendLocationWorker
    }
}
