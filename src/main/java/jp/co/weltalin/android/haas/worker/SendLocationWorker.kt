/*
 * Runs as a background WorkManager job that sends location data on the IO dispatcher, but only
 * after a series of checks. doWork reads the stored service key, checks hasN, checks the HAAS
 * force-stop flag and checks location opt-in, stopping at the first check that fails. If all pass,
 * it reads an access token and hands it to the send use case together with the key. The three use
 * cases share one HaasSdkState.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.domain.CheckForceStopUseCase
import jp.co.weltalin.android.haas.domain.CheckLocationOptInUseCase
import jp.co.weltalin.android.haas.location.domain.SendLocationUseCase
import jp.co.weltalin.android.haas.location.domain.SendLocationUseCaseParameter
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.silop.util.getAccessToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendLocationWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val TAG = "SendLocationWorker"
    }

    /**
     * The same state object goes to all three use cases, so they all report through the
     * scheduler's listener under one service type.
     */
    private val state = HaasSdkState(ServiceType.SendLocationJobService, HaasJobScheduler.stateListener)

    private val checkForceStopUseCase = CheckForceStopUseCase(appContext, state)
    private val checkLocationOptInUseCase = CheckLocationOptInUseCase(appContext, state)
    private val sendLocationUseCase = SendLocationUseCase(appContext, state)
    private val prefs = SdkPreferences(appContext)

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            SdkLog.debug(TAG, "doWork.")

            val serviceKey = prefs.serviceKey
            // The key is checked first because the send step needs it.
            if (serviceKey == null) {
                return@withContext Result.failure()
            }

            // Like a missing key, a false hasN returns failure. The other skips return success.
            if (!hasN()) {
                SdkLog.debug(TAG, "os version <= 6")
                return@withContext Result.failure()
            }

            // A set force-stop flag or denied opt-in ends the run early but still reports success.
            if (checkForceStopUseCase.execute(FeatureType.HAAS)) {
                SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
                return@withContext Result.success()
            }

            val locationPermissionGrant = checkLocationOptInUseCase.execute(Unit)
            if (!locationPermissionGrant) {
                SdkLog.debug(TAG, "Location permission denied. Processing skipped.")
                return@withContext Result.success()
            }

            SdkLog.debug(TAG, "start sendLocationUseCase")
            // The token is read only after every check has passed.
            val accessToken = getAccessToken(applicationContext)
            sendLocationUseCase.execute(SendLocationUseCaseParameter(serviceKey, accessToken))

            SdkLog.debug(TAG, "worker finished")
            Result.success()
        }
    }
}
