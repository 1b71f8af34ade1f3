/*
 * Handles sensor events as a WorkManager coroutine job on Dispatchers.IO. When hasN passes, it
 * first checks the force-stop flag for sensor data retrieval. If that flag is clear, it saves
 * sensor events and then sends them, so the data is saved before it is sent in each run. Each use
 * case is created fresh through its getter and uses the one state object, which reports to
 * HaasJobScheduler's listener.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.domain.CheckForceStopUseCase
import jp.co.weltalin.android.haas.location.domain.SaveSensorEventUseCase
import jp.co.weltalin.android.haas.location.domain.SendSensorEventUseCase
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveSensorEventWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val TAG = "SaveSensorEventWorker"
    }

    /**
     * All three use cases get this same state, so their reports go through one object for the
     * whole run.
     */
    private val state = HaasSdkState(ServiceType.SaveSensorEventWorker, HaasJobScheduler.stateListener)

    private fun getCheckForceStopUseCase() : CheckForceStopUseCase {
        return CheckForceStopUseCase(applicationContext, state)
    }

    private fun getSaveSensorEventUseCase() : SaveSensorEventUseCase {
        return SaveSensorEventUseCase(applicationContext, state)
    }

    private fun getSendSensorEventUseCase() : SendSensorEventUseCase {
        return SendSensorEventUseCase(applicationContext, state)
    }

    /**
     * withContext runs the use-case calls on Dispatchers.IO, and its result becomes the worker's
     * Result.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        SdkLog.debug(TAG, "doWork.")
        if (hasN()) {
            // 「強制停止」フラグの確認
            if (getCheckForceStopUseCase().execute(FeatureType.SENSOR_DATA_RETRIEVE)) {
                SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
                // A set force-stop flag ends the run with success, so skipping the work is not
                // reported as an error.
                return@withContext Result.success()
            }

            // データ保存
            getSaveSensorEventUseCase().execute()

            // データ送信
            getSendSensorEventUseCase().execute()

        }else {
            SdkLog.debug(TAG,"os version <= 6")
            // When hasN is false, the job returns failure without running any use case.
            return@withContext Result.failure()
        }

        SdkLog.debug(TAG, "doWork finished.")
        return@withContext Result.success()
    }
}
