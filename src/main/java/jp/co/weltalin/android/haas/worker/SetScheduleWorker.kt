/*
 * Runs as a WorkManager background job that applies a schedule through SetScheduleUseCase. It
 * passes one StoreVisitSelector and one HaasSelector. The request built by getWorkRequest has no
 * constraints and no input data. doWork runs on the IO dispatcher and first checks the input data
 * for a stop flag on the SCHEDULE feature. If that flag is set, doWork returns success without
 * touching the schedule.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.domain.HaasSelector
import jp.co.weltalin.android.haas.domain.SetScheduleUseCase
import jp.co.weltalin.android.haas.domain.SetScheduleUseCaseParameter
import jp.co.weltalin.android.haas.domain.StoreVisitSelector
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.isStopped
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SetScheduleWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * Created once per worker instance, unlike the point worker, which builds a new use case on
     * every access.
     */
    private val setScheduleUseCase = SetScheduleUseCase(appContext)

    companion object {
        private const val TAG = "SetScheduleWorker"
        internal fun getWorkRequest(): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<SetScheduleWorker>().build()
        }
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        SdkLog.debug(TAG, "doWork.")

        // A stopped SCHEDULE feature counts as finished work, so WorkManager does not retry it.
        if (inputData.isStopped(FeatureType.SCHEDULE)) {
            SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
            return@withContext Result.success()
        }

        // New selectors are built for each run, so no selector state carries over between runs.
        val params = SetScheduleUseCaseParameter(StoreVisitSelector(), HaasSelector())

        // Execute: Set schedule.
        setScheduleUseCase.execute(params)

        SdkLog.debug(TAG, "doWork finished.")
        Result.success()
    }
}
