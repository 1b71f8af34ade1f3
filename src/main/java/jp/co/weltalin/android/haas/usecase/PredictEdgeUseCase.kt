/*
 * Takes one location fix from its input data and turns it into a unique one-time WorkManager
 * chain. The chain runs a force-stop check for the polygon and area features, then a location
 * opt-in check, then saves the fix. Polygon and area prediction run side by side after that, and
 * clearing the location comes last. WorkManager starts each step only after the steps before it
 * succeed, so prediction begins only after the save and clearing only after both predictions. This
 * worker only enqueues the chain and reports success at once.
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
import jp.co.weltalin.android.haas.worker.ClearLocationWorker
import jp.co.weltalin.android.haas.worker.PredictAreaWorker
import jp.co.weltalin.android.haas.worker.PredictPolygonWorker
import jp.co.weltalin.android.haas.worker.SaveLocationWorker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * エッジでの推定処理のUseCase
 */
class PredictEdgeUseCase(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    private val workManager = WorkManager.getInstance(appContext)

    /**
     * Missing input keys fall back to defaults rather than failing. For example, an absent
     * latitude is saved as 0.0, an absent has_speed as false, and a null source as an empty
     * string.
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // APPEND_OR_REPLACE: if a chain with this name is still pending or running, the new
            // chain is queued behind it. If that chain failed or was cancelled, the new one
            // replaces it and does not inherit the failure.
            workManager.beginUniqueWork(
                OnetimeWorkRequestInfo.PREDICT_EDGE.uniqueWorkName,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                CheckForceStopWorker.getWorkRequest(
                    FEATURE_TYPES,
                    serviceType = SERVICE_TYPE
                )
            ).then(CheckLocationOptInWorker.getWorkRequest(serviceType = SERVICE_TYPE))
                .then(
                    SaveLocationWorker.getWorkRequest(
                        latitude = inputData.getDouble("latitude", 0.0),
                        longitude = inputData.getDouble("longitude", 0.0),
                        time = inputData.getLong("time", 0),
                        accuracy = inputData.getFloat("accuracy", 0f),
                        altitude = inputData.getDouble("altitude", 0.0),
                        speed = inputData.getFloat("speed", 0f),
                        speedAccuracy = inputData.getFloat("speed_accuracy", 0f),
                        hasSpeed = inputData.getBoolean("has_speed", false),
                        hasSpeedAccuracy = inputData.getBoolean("has_speed_accuracy", false),
                        source = inputData.getString("source").orEmpty(),
                    )
                ).then(
                    listOf(
                        PredictPolygonWorker.getWorkRequest(),
                        PredictAreaWorker.getWorkRequest(),
                    )
                ).then(
                    ClearLocationWorker.getWorkRequest()
                ).enqueue()

            // Success only means the chain was enqueued. How the later workers end does not change
            // what this worker returns.
            Result.success()
        }
    }

    companion object {
        /**
         * Both features go to the force-stop check, which comes before both prediction steps.
         */
        private val FEATURE_TYPES = arrayOf(FeatureType.SV_POLYGON, FeatureType.SV_AREA)
        private val SERVICE_TYPE = ServiceType.PredictEdgeWorker
    }
}
