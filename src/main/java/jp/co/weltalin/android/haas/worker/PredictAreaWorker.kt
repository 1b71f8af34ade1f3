/*
 * Runs a one-time background job that executes PredictAreaUseCase on the IO dispatcher. doWork
 * first checks the input data for the SV_AREA stop flag and returns early when it is set.
 * Otherwise it builds the use case from three things: the application context, a HaasSdkState
 * bound to the scheduler's state listener, and a new HaasSdkSvAreaState bound to the scheduler's
 * area log listener.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.storevisit.predict.area.HaasSdkSvAreaState
import jp.co.weltalin.android.haas.storevisit.predict.area.domain.PredictAreaUseCase
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.haas.util.isStopped
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PredictAreaWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {
    companion object {
        private const val TAG = "PredictAreaWorker"
        internal fun getWorkRequest(): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(PredictAreaWorker::class.java).build()
    }

    private val state = HaasSdkState(ServiceType.PredictEdgeWorker, HaasJobScheduler.stateListener)

    /**
     * A fresh area state is built on each call, bound to the area log listener held by
     * HaasJobScheduler.
     */
    private fun getAreaState(): HaasSdkSvAreaState =
        HaasSdkSvAreaState(applicationContext, HaasJobScheduler.areaLogListener)

    private fun getPredictAreaUseCase(): PredictAreaUseCase =
        PredictAreaUseCase(applicationContext, state, getAreaState())

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        SdkLog.debug(TAG, "doWork.")

        // A skipped run still returns success, so WorkManager counts the work as finished and does
        // not retry it.
        if (inputData.isStopped(FeatureType.SV_AREA)) {
            SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
            return@withContext Result.success()
        }

        val uc = getPredictAreaUseCase()
        uc.execute(Unit)
        SdkLog.debug(TAG, "doWork finished.")
        Result.success()
    }
}
