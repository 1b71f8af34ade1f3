/*
 * Runs a background job that sends user basic info, unless the force-stop check for
 * USER_BASIC_INFO says to skip. Both use cases share one HaasSdkState, built once per worker
 * instance with the scheduler's state listener. The check always runs before the send, and both
 * paths end the job as a success.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.domain.CheckForceStopUseCase
import jp.co.weltalin.android.haas.location.domain.SendUserBasicInfoUseCase
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserBasicInfoWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    private val state = HaasSdkState(ServiceType.UserBasicInfoWorker, HaasJobScheduler.stateListener)

    /**
     * A custom getter builds a new use case on every read, but each one gets the same
     * applicationContext and state.
     */
    private val checkForceStopUseCase
        get() = CheckForceStopUseCase(applicationContext, state)

    private val sendUserBasicInfoUseCase: SendUserBasicInfoUseCase
        get() = SendUserBasicInfoUseCase(applicationContext, state)

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        SdkLog.debug(TAG, "doWork.")

        if (checkForceStopUseCase.execute(FeatureType.USER_BASIC_INFO)) {
            SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")

            // A skipped run still reports success, so WorkManager marks the work as finished and
            // does not retry it.
            return@withContext Result.success()
        }

        sendUserBasicInfoUseCase.execute(Unit)

        SdkLog.debug(TAG, "doWork finished.")

        // Success is reported whatever the send did, provided execute returns without throwing.
        Result.success()
    }

    companion object {
        private val TAG = "UserBasicInfoWorker"
    }
}
