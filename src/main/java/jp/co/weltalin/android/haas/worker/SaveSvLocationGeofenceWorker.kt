/*
 * Mirrors the FLP worker's gates on the IO dispatcher: it fails below Android N and returns early
 * when the input data carries the SV_GEOFENCE stop flag. Past those checks it does no further work
 * and reports success.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.isStopped

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveSvLocationGeofenceWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            SdkLog.debug(TAG, "doWork.")
            // Result.failure tells WorkManager not to retry this request.
            if (!hasN()) {
                SdkLog.debug(TAG, "os version <= 6")
                // os version <= 6 have not retry
                return@withContext Result.failure()
            }
            // The stop flag is read from inputData under SV_GEOFENCE, not SV_LOCATION.
            if (inputData.isStopped(FeatureType.SV_GEOFENCE)) {
                SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
                return@withContext Result.success()
            }

            // No location or geofence work runs between the checks and this success.
            SdkLog.debug(TAG, "doWork finished.")
            Result.success()
        }
    }

    companion object {
        private const val TAG = "SaveSvLocationGeofenceWorker"
        /**
         * No input data is attached here.
         */
        internal fun getWorkRequest() = OneTimeWorkRequest.Builder(SaveSvLocationGeofenceWorker::class.java).build()
    }
}
