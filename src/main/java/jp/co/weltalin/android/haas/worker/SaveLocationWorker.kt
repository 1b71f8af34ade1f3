/*
 * Saves one location that an outside caller hands in through WorkManager input data.
 * getWorkRequest packs the location's fields under the EXTRA_ keys, and getExternLocation reads
 * them back, so both sides must keep the same keys and value types. doWork rebuilds an Android
 * Location, wraps it in a LocationResult, fetches the access token, and calls SaveLocationUseCase
 * with the source read from the input. A missing or mistyped field, or a NaN value, ends the run
 * with success and nothing saved.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import android.location.Location
import androidx.core.location.LocationCompat
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.hasKeyWithValueOfType
import androidx.work.workDataOf
import com.google.android.gms.location.LocationResult
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.extension.hasNaN
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.predict.common.HaasSdkEdgeState
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.SaveLocationUseCase
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.SaveLocationUseCaseParameter
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.silop.util.getAccessToken
import jp.co.weltalin.android.haas.util.getLocationSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 外部から呼び出して位置情報を保存するワーカー
 */
class SaveLocationWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Both states are handed to every SaveLocationUseCase this worker builds. state reports to the
     * scheduler's stateListener under ServiceType.PredictEdgeWorker, and edgeState reports to
     * edgeLogListener.
     */
    private val state = HaasSdkState(ServiceType.PredictEdgeWorker, HaasJobScheduler.stateListener)
    private val edgeState = HaasSdkEdgeState(HaasJobScheduler.edgeLogListener)

    /**
     * Each field must be present with exactly the checked type, otherwise the function returns
     * null; for example, a latitude stored as a Float fails the Double check. The default values
     * passed to the getters are never used, because key presence has already been checked.
     */
    private fun getExternLocation(): Location? {
        val latitude = if (inputData.hasKeyWithValueOfType<Double>(EXTRA_LATITUDE)) {
            inputData.getDouble(EXTRA_LATITUDE, 0.0)
        } else return null
        val longitude = if (inputData.hasKeyWithValueOfType<Double>(EXTRA_LONGITUDE)) {
            inputData.getDouble(EXTRA_LONGITUDE, 0.0)
        } else return null
        val time = if (inputData.hasKeyWithValueOfType<Long>(EXTRA_TIME)) {
            inputData.getLong(EXTRA_TIME, 0L)
        } else return null
        val accuracy = if (inputData.hasKeyWithValueOfType<Float>(EXTRA_ACCURACY)) {
            inputData.getFloat(EXTRA_ACCURACY, 0.0f)
        } else return null
        val altitude = if (inputData.hasKeyWithValueOfType<Double>(EXTRA_ALTITUDE)) {
            inputData.getDouble(EXTRA_ALTITUDE, 0.0)
        } else return null
        val speed = if (inputData.hasKeyWithValueOfType<Float>(EXTRA_SPEED)) {
            inputData.getFloat(EXTRA_SPEED, 0.0f)
        } else return null
        val speedAccuracy = if (inputData.hasKeyWithValueOfType<Float>(EXTRA_SPEED_ACCURACY)) {
            inputData.getFloat(EXTRA_SPEED_ACCURACY, 0.0f)
        } else return null
        val hasSpeed = if (inputData.hasKeyWithValueOfType<Boolean>(EXTRA_HAS_SPEED)) {
            inputData.getBoolean(EXTRA_HAS_SPEED, false)
        } else return null
        val hasSpeedAccuracy = if (inputData.hasKeyWithValueOfType<Boolean>(EXTRA_HAS_SPEED_ACCURACY)) {
            inputData.getBoolean(EXTRA_HAS_SPEED_ACCURACY, false)
        } else return null

        // The provider name is left empty; only the fields below are filled in.
        val location = Location("")
        location.latitude = latitude
        location.longitude = longitude
        location.time = time
        location.accuracy = accuracy
        location.altitude = altitude
        // Speed is copied only when hasSpeed is true. With hasSpeed false and speed 3.5, the
        // location ends up with no speed.
        if (hasSpeed) {
            location.speed = speed
        }
        // LocationCompat sets speed accuracy on any API level, and it is applied only when the
        // caller marked it as present.
        if (hasSpeedAccuracy) {
            LocationCompat.setSpeedAccuracyMetersPerSecond(location, speedAccuracy)
        }
        // If any value is NaN, as hasNaN reports, null comes back, so doWork returns early without
        // saving.
        return if (location.hasNaN()) null else location
    }

    private val saveLocationUseCase: SaveLocationUseCase
        get() = SaveLocationUseCase(applicationContext, state, edgeState)

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        SdkLog.debug(TAG, "doWork.")

        // 強制停止フラグを結果に追加
        val output = workDataOf(
            "force_stop_results" to inputData.getBooleanArray("force_stop_results"),
            "feature_type" to inputData.getStringArray("feature_type"),
        )

        // 位置情報の取得元を取得
        val source = inputData.getLocationSource()

        // 入力データから位置情報を取得
        val location = getExternLocation() ?: return@withContext Result.success()
        // The single location is wrapped in a LocationResult, the type that
        // SaveLocationUseCaseParameter takes as gpsModelData.
        val locationResult = LocationResult.create(listOf(location))

        // AccessTokenを取得
        val accessToken = getAccessToken(applicationContext)

        // 保存
        saveLocationUseCase.execute(
            SaveLocationUseCaseParameter(
                accessToken = accessToken,
                gpsModelData = locationResult,
                locationSource = source,
            )
        )

        SdkLog.debug(TAG, "doWork finished.")
        // Only a run that reaches the save returns output, which echoes the force_stop_results and
        // feature_type arrays from the input. The early return for a missing location gives
        // success with empty output.
        return@withContext Result.success(output)
    }

    companion object {
        private const val TAG = "SaveLocationWorker"

        /**
         * getWorkRequest writes these keys and getExternLocation reads them; if the two sides
         * drift apart, every run saves nothing.
         */
        internal const val EXTRA_LATITUDE = "latitude"
        internal const val EXTRA_LONGITUDE = "longitude"
        internal const val EXTRA_TIME = "time"
        internal const val EXTRA_ACCURACY = "accuracy"
        internal const val EXTRA_ALTITUDE = "altitude"
        internal const val EXTRA_SPEED = "speed"
        internal const val EXTRA_SPEED_ACCURACY = "speed_accuracy"
        internal const val EXTRA_HAS_SPEED = "has_speed"
        internal const val EXTRA_HAS_SPEED_ACCURACY = "has_speed_accuracy"
        internal const val EXTRA_SOURCE = "source"

        /**
         * Each parameter is stored with the same type that getExternLocation checks (Double, Long,
         * Float, Boolean), so a request built here passes those checks. The source is stored as a
         * String under EXTRA_SOURCE.
         */
        internal fun getWorkRequest(
            latitude: Double,
            longitude: Double,
            time: Long,
            accuracy: Float,
            altitude: Double,
            speed: Float,
            speedAccuracy: Float,
            hasSpeed: Boolean,
            hasSpeedAccuracy: Boolean,
            source: String,
        ): OneTimeWorkRequest {
            val inputData = workDataOf(
                EXTRA_LATITUDE to latitude,
                EXTRA_LONGITUDE to longitude,
                EXTRA_TIME to time,
                EXTRA_ACCURACY to accuracy,
                EXTRA_ALTITUDE to altitude,
                EXTRA_SPEED to speed,
                EXTRA_SPEED_ACCURACY to speedAccuracy,
                EXTRA_HAS_SPEED to hasSpeed,
                EXTRA_HAS_SPEED_ACCURACY to hasSpeedAccuracy,
                EXTRA_SOURCE to source,
            )
            return OneTimeWorkRequestBuilder<SaveLocationWorker>()
                .setInputData(inputData)
                .build()
        }
    }
}
