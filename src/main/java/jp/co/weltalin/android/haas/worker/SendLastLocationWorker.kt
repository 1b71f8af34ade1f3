/*
 * Sends the last known location in the background for a given route. On the IO dispatcher, doWork
 * requires a stored service key and reads the route name from the input data. It then asks
 * CheckForceStopUseCase whether the LAST_LOCATION feature is stopped, and otherwise runs
 * SendLastLocationUseCase with the key and route. Both use cases share this worker's HaasSdkState.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.domain.CheckForceStopUseCase
import jp.co.weltalin.android.haas.location.domain.LastLocationSendRoute
import jp.co.weltalin.android.haas.location.domain.SendLastLocationUseCase
import jp.co.weltalin.android.haas.location.domain.SendLastLocationUseCaseParameter
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SendLastLocationWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val TAG = "SendLastLocationWorker"
        /**
         * Input data key under which callers store a LastLocationSendRoute name. The value must
         * match an enum constant name exactly.
         */
        const val EXTRA_ROUTE = "route"
    }

    private val state = HaasSdkState(ServiceType.SendLastLocationWorker, HaasJobScheduler.stateListener)

    /**
     * Builds a new SdkPreferences on every access.
     */
    private val prefs get() = SdkPreferences(applicationContext)

    private fun getSendLastLocationUseCase(): SendLastLocationUseCase {
        return SendLastLocationUseCase(applicationContext, state)
    }

    private fun getCheckForceStopUseCase(): CheckForceStopUseCase {
        return CheckForceStopUseCase(applicationContext, state)
    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            SdkLog.debug(TAG, "doWork.")
            val serviceKey = prefs.serviceKey
            if (serviceKey == null) {
                return@withContext Result.failure()
            }
            // valueOf throws for a name it does not know, and runCatching turns that into null. So
            // a missing key or a misspelled name both fall back to NONE instead of failing the
            // work.
            val route = inputData.getString(EXTRA_ROUTE)?.let {
                kotlin.runCatching { LastLocationSendRoute.valueOf(it) }.getOrNull()
            } ?: LastLocationSendRoute.NONE

            val cfsuc = getCheckForceStopUseCase()
            // The stop decision comes from CheckForceStopUseCase, not from the input data. A true
            // result skips sending but still reports success.
            if (cfsuc.execute(FeatureType.LAST_LOCATION)) {
                SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
                return@withContext Result.success()
            }
            val slluc = getSendLastLocationUseCase()
            slluc.execute(SendLastLocationUseCaseParameter(serviceKey, route))
            SdkLog.debug(TAG, "doWork finished.")
            Result.success()
        }
    }
}
