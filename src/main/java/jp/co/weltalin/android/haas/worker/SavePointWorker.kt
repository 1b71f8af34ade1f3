/*
 * Runs the save-point job in the background through WorkManager. A caller enqueues the request
 * from getWorkRequest. On the IO dispatcher, doWork either skips when the input data carries the
 * SV stop flag, or builds a SavePointUseCase with this worker's HaasSdkState and runs it with the
 * current access token. Both paths return success, so a finished run is never retried.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.storevisit.predict.logging.domain.SavePointUseCase
import jp.co.weltalin.android.haas.storevisit.predict.logging.domain.SavePointUseCaseParameter
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.silop.util.getAccessToken
import jp.co.weltalin.android.haas.util.isStopped
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SavePointWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {

    /**
     * Created once per worker instance and handed to the use case, which links its work to the
     * scheduler's shared state listener under the SavePointWorker service type.
     */
    private val state = HaasSdkState(ServiceType.SavePointWorker, HaasJobScheduler.stateListener)

    companion object {
        private const val TAG = "SavePointWorker"

        // No constraints are set, so the work may run with no network connection.
        internal fun getWorkRequest(): OneTimeWorkRequest = OneTimeWorkRequestBuilder<SavePointWorker>().build()
    }

    private fun getSavePointUseCase(): SavePointUseCase {
        return SavePointUseCase(applicationContext, state)
    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            SdkLog.debug(TAG, "doWork.")

            // The stop flag is checked before the token is fetched, so a stopped feature skips the
            // token lookup. Returning success instead of failure keeps a skipped run from counting
            // as an error.
            if (inputData.isStopped(FeatureType.SV)) {
                SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
                return@withContext Result.success()
            }

            val spuc = getSavePointUseCase()
            val token = getAccessToken(applicationContext)
            spuc.execute(SavePointUseCaseParameter(token))
            SdkLog.debug(TAG, "doWork finished.")
            Result.success()
        }
    }
}
