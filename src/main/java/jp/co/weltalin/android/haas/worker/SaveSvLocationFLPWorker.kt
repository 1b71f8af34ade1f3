/*
 * Runs as a WorkManager coroutine job that saves and evaluates location on the IO dispatcher. It
 * fails at once below Android N and ends with success when the input data carries the stop flag
 * for SV_LOCATION. Otherwise it builds a SaveSvLocationUseCase, collects its flow and passes each
 * value to predictEdge, tagged with LocationSource.SvLocation. The `state` object is created once
 * per worker and handed to the use case.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.storevisit.predict.polygon.domain.SaveSvLocationUseCase
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.haas.util.isStopped
import jp.co.weltalin.android.haas.util.predictEdge

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveSvLocationFLPWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Built with the scheduler's shared listener, so state changes reported through this worker
     * reach HaasJobScheduler.
     */
    private val state = HaasSdkState(ServiceType.SaveSvLocationWorker, HaasJobScheduler.stateListener)

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            SdkLog.debug(TAG, "doWork.")
            // Result.failure ends the request for good rather than asking WorkManager to retry it.
            if (!hasN()) {
                SdkLog.debug(TAG, "os version <= 6")
                // os version <= 6 have not retry
                return@withContext Result.failure()
            }
            // Success, not failure, is returned here, so a stopped feature counts as completed
            // work.
            if (inputData.isStopped(FeatureType.SV_LOCATION)) {
                SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
                return@withContext Result.success()
            }

            // collect suspends until the flow completes, so success is reported only after every
            // emitted value has gone through predictEdge; an exception from the flow propagates
            // out of doWork.
            getSaveSvLocationUseCase().execute(Unit).collect {
                predictEdge(it, applicationContext, LocationSource.SvLocation)
            }
            SdkLog.debug(TAG, "doWork finished.")
            Result.success()
        }
    }

    private fun getSaveSvLocationUseCase(): SaveSvLocationUseCase =
        SaveSvLocationUseCase(applicationContext, state)

    companion object {
        private const val TAG = "SaveSvLocationFLPWorker"
        // The request carries no input data, so isStopped sees only empty input.
        internal fun getWorkRequest() = OneTimeWorkRequest.Builder(SaveSvLocationFLPWorker::class.java).build()
    }
}
