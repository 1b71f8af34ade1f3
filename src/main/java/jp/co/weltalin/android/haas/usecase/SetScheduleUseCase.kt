/*
 * Acts as a WorkManager job that queues a two-step chain under one unique name:
 * CheckForceStopWorker with the SCHEDULE feature and SetSchedule service type, then
 * SetScheduleWorker. Unlike the location and point chains, no location opt-in check is queued, and
 * SetScheduleWorker runs only if the first step succeeds.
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
import jp.co.weltalin.android.haas.worker.SetScheduleWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SetScheduleUseCase(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {

    private val workManager: WorkManager = WorkManager.getInstance(appContext)

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // REPLACE cancels an earlier chain with this name that has not finished.
            workManager
                .beginUniqueWork(
                    OnetimeWorkRequestInfo.SET_SCHEDULE.uniqueWorkName,
                    ExistingWorkPolicy.REPLACE,
                    CheckForceStopWorker.getWorkRequest(
                        FEATURE_TYPES,
                        SERVICE_TYPE
                    )
                )
                .then(SetScheduleWorker.getWorkRequest())
                .enqueue()
            // Success marks only the enqueue; the chain's result is not awaited.
            return@withContext Result.success()
        }
    }

    companion object {

        private val FEATURE_TYPES = arrayOf(FeatureType.SCHEDULE)
        private val SERVICE_TYPE = ServiceType.SetSchedule
    }
}
