/*
 * Acts as a WorkManager job that queues a three-step chain under one unique name:
 * CheckForceStopWorker, then CheckLocationOptInWorker, then SendPointWorker. Each step starts only
 * after the previous one succeeds, so a failed check keeps SendPointWorker from running. This
 * job's own input string under "option" is forwarded to the final step, and if that key is absent
 * the literal "{}" is sent instead.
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
import jp.co.weltalin.android.haas.worker.SendPointWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SendPointUseCase(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {

    private val workManager: WorkManager = WorkManager.getInstance(appContext)

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // REPLACE drops any chain already queued or running under this name, so only the
            // latest request survives.
            workManager
                .beginUniqueWork(
                    OnetimeWorkRequestInfo.SEND_POINT.uniqueWorkName,
                    ExistingWorkPolicy.REPLACE,
                    CheckForceStopWorker.getWorkRequest(
                        FEATURE_TYPES,
                        SERVICE_TYPE
                    )
                )
                .then(CheckLocationOptInWorker.getWorkRequest(SERVICE_TYPE))
                .then(
                    SendPointWorker.getWorkRequest(
                        inputData.getString("option") ?: "{}"
                    )
                )
                .enqueue()
            // Success here reflects only the enqueue, not whether SendPointWorker later succeeds.
            return@withContext Result.success()
        }
    }

    companion object {

        private val FEATURE_TYPES = arrayOf(FeatureType.SV)
        private val SERVICE_TYPE = ServiceType.SendPointWorker
    }
}
