/*
 * Runs a one-time background job that executes ClearLocationUseCase on the IO dispatcher and then
 * reports success. A HaasSdkState bound to the scheduler's shared state listener is created with
 * the worker. doWork hands it to a new use case and passes Unit, since the use case takes no
 * input.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.ClearLocationUseCase
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearLocationWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {
    companion object {
        private const val TAG = "ClearLocationWorker"
        /**
         * Each call builds a new request, so every request gets its own work id.
         */
        internal fun getWorkRequest(): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(ClearLocationWorker::class.java).build()
    }

    private val state = HaasSdkState(ServiceType.PredictEdgeWorker, HaasJobScheduler.stateListener)

    private fun getClearLocationUseCase(): ClearLocationUseCase =
        ClearLocationUseCase(applicationContext, state)

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        SdkLog.debug(TAG, "doWork.")
        val uc = getClearLocationUseCase()
        uc.execute(Unit)
        SdkLog.debug(TAG, "doWork finished.")
        // Success is returned only when execute returns normally. An exception from execute
        // propagates out of doWork instead.
        Result.success()
    }
}
