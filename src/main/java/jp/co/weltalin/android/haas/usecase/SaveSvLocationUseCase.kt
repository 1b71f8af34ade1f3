/*
 * A background worker that schedules two independent one-time work chains, one for FLP location
 * saving and one for geofence saving. Each chain runs a force-stop check, then a location opt-in
 * check, then the matching save worker, and WorkManager starts each step only after the previous
 * one succeeds. Each chain is registered under its own unique name with REPLACE, so running this
 * worker again restarts the chains rather than stacking copies. The worker reports success once
 * both chains are enqueued, without waiting for them to run.
 */
package jp.co.weltalin.android.haas.usecase

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.model.OnetimeWorkRequestInfo
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.haas.worker.CheckForceStopWorker
import jp.co.weltalin.android.haas.worker.CheckLocationOptInWorker
import jp.co.weltalin.android.haas.worker.SaveSvLocationFLPWorker
import jp.co.weltalin.android.haas.worker.SaveSvLocationGeofenceWorker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * SV端末位置情報の保存
 * FLP用・Geofence用の保存Workをそれぞれユニークワークとして登録する
 */
class SaveSvLocationUseCase(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val TAG = "SaveSvLocationUseCase"
        /**
         * The two chains differ in the feature type passed to CheckForceStopWorker and in their
         * final save worker.
         */
        private val FEATURE_TYPES_FLP = arrayOf(FeatureType.SV_LOCATION)
        private val FEATURE_TYPES_GEOFENCE = arrayOf(FeatureType.SV_GEOFENCE)
        private val SERVICE_TYPE = ServiceType.SaveSvLocationWorker
    }

    /**
     * Obtained once per worker instance from the application context passed to the constructor.
     */
    private val workManager = WorkManager.getInstance(appContext)

    override suspend fun doWork(): ListenableWorker.Result {
        // Enqueueing runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            /**
             * FLP用WorkRequest
             */
            workManager.beginUniqueWork(
                OnetimeWorkRequestInfo.SAVE_SV_LOCATION_FLP.uniqueWorkName,
                ExistingWorkPolicy.REPLACE,
                CheckForceStopWorker.getWorkRequest(FEATURE_TYPES_FLP, SERVICE_TYPE)
            )
                .then(CheckLocationOptInWorker.getWorkRequest(SERVICE_TYPE))
                .then(SaveSvLocationFLPWorker.getWorkRequest())
                .enqueue()

            /**
             * Geofence用WorkRequest
             */
            workManager.beginUniqueWork(
                OnetimeWorkRequestInfo.SAVE_SV_LOCATION_GEOFENCE.uniqueWorkName,
                ExistingWorkPolicy.REPLACE,
                CheckForceStopWorker.getWorkRequest(
                    FEATURE_TYPES_GEOFENCE,
                    SERVICE_TYPE
                )
            )
                .then(CheckLocationOptInWorker.getWorkRequest(SERVICE_TYPE))
                .then(SaveSvLocationGeofenceWorker.getWorkRequest())
                .enqueue()

            // Success only means both chains were enqueued; failures inside a chain do not change
            // this result.
            Result.success()
        }
    }
}
