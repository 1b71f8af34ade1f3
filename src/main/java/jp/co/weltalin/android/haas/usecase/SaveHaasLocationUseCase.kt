/*
 * Enqueues a unique WorkManager chain with three steps: a force-stop check for the HAAS_SAVE
 * feature, a location opt-in check, and then SaveHaasLocationWorker. Each step starts only after
 * the previous one succeeds. doWork returns success as soon as the chain is enqueued, without
 * waiting for the save.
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
import jp.co.weltalin.android.haas.worker.SaveHaasLocationWorker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 現在位置を保存するUseCase
 */
class SaveHaasLocationUseCase(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    private val workManager = WorkManager.getInstance(appContext)

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // REPLACE cancels any pending or running chain with the same unique name before
            // starting this one. Only one chain of this name is active at a time, and an
            // unfinished earlier chain is dropped.
            workManager.beginUniqueWork(
                OnetimeWorkRequestInfo.SAVE_HAAS_LOCATION.uniqueWorkName,
                ExistingWorkPolicy.REPLACE, // SAVE_HAAS_LOCATIONを実行するのを常に優先する
                CheckForceStopWorker.getWorkRequest(FEATURE_TYPES, serviceType = SERVICE_TYPE)
            ).then(CheckLocationOptInWorker.getWorkRequest(serviceType = SERVICE_TYPE))
                .then(SaveHaasLocationWorker.getWorkRequest())
                .enqueue()

            Result.success()
        }
    }

    companion object {
        /**
         * The force-stop check for this chain looks at this single feature only.
         */
        private val FEATURE_TYPES = arrayOf(FeatureType.HAAS_SAVE)
        private val SERVICE_TYPE = ServiceType.SaveHaasLocationWorker
    }

}
