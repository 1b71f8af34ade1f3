/*
 * Enqueues a unique WorkManager chain: a force-stop check for the SV feature, a location opt-in
 * check, and then SavePointWorker. Each step waits for the previous one to succeed, while doWork
 * itself returns success right after enqueueing.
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
import jp.co.weltalin.android.haas.worker.SavePointWorker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SavePointUseCase(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    private val workManager = WorkManager.getInstance(appContext)

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // REPLACE cancels a still pending or running SAVE_POINT chain and starts this one in
            // its place. Repeated triggers leave only the newest chain to run.
            workManager.beginUniqueWork(
                OnetimeWorkRequestInfo.SAVE_POINT.uniqueWorkName,
                ExistingWorkPolicy.REPLACE, // SAVE_POINTを実行するのを常に優先する
                CheckForceStopWorker.getWorkRequest(FEATURE_TYPES, serviceType = SERVICE_TYPE)
            ).then(CheckLocationOptInWorker.getWorkRequest(serviceType = SERVICE_TYPE))
                .then(SavePointWorker.getWorkRequest())
                .enqueue()

            Result.success()
        }
    }

    companion object {
        /**
         * SV is the only feature passed to the force-stop check here.
         */
        private val FEATURE_TYPES = arrayOf(FeatureType.SV)
        private val SERVICE_TYPE = ServiceType.SavePointWorker
    }

}
