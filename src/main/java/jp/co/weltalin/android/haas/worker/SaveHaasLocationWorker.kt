/*
 * Runs SaveHaasLocationUseCase as a WorkManager coroutine worker on the IO dispatcher, and passes
 * every location its flow emits to predictEdge with LocationSource.HaasLocation as the source.
 * When the input data carries the stop flag for FeatureType.HAAS_SAVE, the worker returns success
 * without touching the use case. Each worker instance builds one HaasSdkState bound to the
 * scheduler's shared state listener and hands it to the use case. Both the skipped path and the
 * completed path return success.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.location.domain.SaveHaasLocationUseCase
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.haas.util.isStopped
import jp.co.weltalin.android.haas.util.predictEdge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A Worker for running [SaveHaasLocationUseCase].
 */
class SaveHaasLocationWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Tagged with ServiceType.SaveHaasLocationWorker so that the scheduler's shared stateListener
     * can tell this worker's reports apart, and passed into every use case this worker builds.
     */
    private val state = HaasSdkState(ServiceType.SaveHaasLocationWorker, HaasJobScheduler.stateListener)

    /**
     * The getter builds a new use case on every read; doWork reads it once per run.
     */
    private val saveHaasLocationUseCase: SaveHaasLocationUseCase
        get() = SaveHaasLocationUseCase(applicationContext, state)

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        SdkLog.debug(TAG, "doWork.")
        if (inputData.isStopped(FeatureType.HAAS_SAVE)) {
            SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
            return@withContext Result.success()
        }

        // collect suspends until the use case's flow completes, and each location goes through
        // predictEdge in emission order before the next is handled.
        saveHaasLocationUseCase.execute(
            Unit,
        ).collect { location ->
            // Predict Edge Location.
            location.predictEdge(applicationContext, LocationSource.HaasLocation)
        }

        SdkLog.debug(TAG, "doWork finished.")
        return@withContext Result.success()
    }

    companion object {
        private const val TAG = "SaveHaasLocationWorker"

        /**
         * Builds a one-time request with no input data or constraints.
         */
        internal fun getWorkRequest(): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<SaveHaasLocationWorker>()
                .build()
        }
    }
}
