/*
 * Runs a one-time background job that executes PredictPolygonUseCase on the IO dispatcher with an
 * access token. doWork checks the SV_POLYGON stop flag in the input data first. Only when the flag
 * is clear does it read the access token from the application context and wrap it in
 * PredictPolygonUseCaseParameter. It then runs a use case built from the worker's HaasSdkState and
 * a new HaasSdkSvPolygonState bound to the scheduler's polygon log listener.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.storevisit.predict.polygon.domain.PredictPolygonUseCase
import jp.co.weltalin.android.haas.storevisit.predict.polygon.domain.PredictPolygonUseCaseParameter
import jp.co.weltalin.android.haas.storevisit.predict.polygon.util.HaasSdkSvPolygonState
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.silop.util.getAccessToken
import jp.co.weltalin.android.haas.util.isStopped
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * SVポリゴン予測の処理が記述されるWorker.
 * 非同期処理として、WorkManagerから起動される。
 */
class PredictPolygonWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {
    companion object {
        private const val TAG = "PredictPolygonWorker"
        internal fun getWorkRequest(): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(PredictPolygonWorker::class.java).build()
    }

    /**
     * Created once per worker instance; its listener comes from HaasJobScheduler, not from this
     * worker.
     */
    private val state = HaasSdkState(ServiceType.PredictEdgeWorker, HaasJobScheduler.stateListener)

    private fun getPolygonState(): HaasSdkSvPolygonState =
        HaasSdkSvPolygonState(applicationContext, HaasJobScheduler.polygonLogListener)

    private fun getPredictPolygonUseCase(): PredictPolygonUseCase =
        PredictPolygonUseCase(applicationContext, state, getPolygonState())

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        SdkLog.debug(TAG, "doWork.")

        // The flag is checked before the token is read, so a stopped run skips the token lookup
        // and still returns success.
        if (inputData.isStopped(FeatureType.SV_POLYGON)) {
            SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
            return@withContext Result.success()
        }

        // The token is read when the job runs rather than carried in the request, so each run uses
        // whatever token the context holds at that moment.
        val accessToken = getAccessToken(applicationContext)
        val ppucParam = PredictPolygonUseCaseParameter(accessToken)

        val ppuc = getPredictPolygonUseCase()
        ppuc.execute(ppucParam)
        SdkLog.debug(TAG, "doWork finished.")
        Result.success()
    }
}
