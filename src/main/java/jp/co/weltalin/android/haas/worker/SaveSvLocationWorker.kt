/*
 * Saves device location as a background WorkManager job and, unless polygon prediction is
 * force-stopped, runs prediction each time the save flow emits. doWork checks its gates in order:
 * the hasN() platform check, the location force-stop flag, then location opt-in. It then builds
 * either a repeating save parameter for periodic runs or a one-shot parameter from a location
 * carried in the input data. All four use cases share one state object, and the prediction use
 * case also gets polygonState.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import android.location.Location

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.google.android.gms.location.LocationResult

import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.extension.hasNaN
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.domain.CheckForceStopUseCase
import jp.co.weltalin.android.haas.domain.CheckLocationOptInUseCase
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.storevisit.polygon.domain.PredictPolygonUseCase
import jp.co.weltalin.android.haas.storevisit.polygon.domain.SaveLocationUseCase
import jp.co.weltalin.android.haas.storevisit.polygon.domain.SaveLocationUseCaseParameter
import jp.co.weltalin.android.haas.storevisit.polygon.util.HaasSdkSvPolygonState
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.silop.util.getAccessToken

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

internal class SaveSvLocationWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val TAG = "SaveSvLocationWorker"

        /**
         * Input-data keys for an external location; a caller must supply all six values with the
         * exact types getExternLocation checks, or the run saves nothing.
         */
        const val EXTRA_IS_EXTERN = "isExtern"
        const val EXTRA_LATITUDE = "latitude"
        const val EXTRA_LONGITUDE = "longitude"
        const val EXTRA_TIME = "time"
        const val EXTRA_ACCURACY = "accuracy"
        const val EXTRA_ALTITUDE = "altitude"
        const val EXTRA_SPEED = "speed"

        /**
         * Passed as `until` to the repeating save parameter on the periodic path.
         */
        private const val EXECUTION_COUNT = 9
    }

    /**
     * Shared by all four use cases below, so they report under this service type to the same
     * listener.
     */
    private val state =
        HaasSdkState(
            ServiceType.SaveSvLocationJobService,
            HaasJobScheduler.stateListener
        )
    private val polygonState =
        HaasSdkSvPolygonState(
            HaasJobScheduler.polygonLogListener
        )
    private val checkForceStopUseCase = CheckForceStopUseCase(appContext, state)
    private val saveLocationUseCase = SaveLocationUseCase(appContext, state)
    private val checkLocationOptInUseCase = CheckLocationOptInUseCase(appContext, state)
    private val predictPolygonUseCase = PredictPolygonUseCase(appContext, state, polygonState)

    override suspend fun doWork(): Result =
        withContext(Dispatchers.IO) {
            SdkLog.debug(TAG, "doWork.")
            // Only this gate returns failure; every other early exit returns success, so
            // WorkManager does not see a skipped run as failed.
            if (!hasN()) {
                SdkLog.debug(TAG, "os version <= 6")
                return@withContext Result.failure()
            }

            if (checkForceStopUseCase.execute(FeatureType.SV_LOCATION)) {
                SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
                return@withContext Result.success()
            }

            // Check if the location permission has been granted
            if (!checkLocationOptInUseCase.execute(Unit)) {
                SdkLog.debug(TAG, "Location permission denied. Processing skipped.")
                return@withContext Result.success()
            }

            // Preparing parameters
            val token = getAccessToken(applicationContext)
            // With the flag absent the run is treated as periodic.
            val isExtern = inputData.getBoolean(EXTRA_IS_EXTERN, false)
            // Read on both paths but used only when isExtern is true.
            val externLocation = getExternLocation()
            val parameter: SaveLocationUseCaseParameter =
                if (!isExtern) {
                    // for periodic
                    SaveLocationUseCaseParameter.Repeat(
                        access_token = token,
                        until = EXECUTION_COUNT
                    )
                } else {
                    // for extern
                    if (externLocation == null) {
                        // An external run with a missing or invalid location ends as success
                        // without saving anything.
                        return@withContext Result.success()
                    }
                    SaveLocationUseCaseParameter.Once(
                        access_token = token,
                        locationResult = LocationResult
                            .create(
                                listOf(externLocation)
                            )
                    )
                }

            // Read once before saving starts, so a flag change during collection does not affect
            // this run.
            val isForceSvPolygon = checkForceStopUseCase.execute(FeatureType.SV_POLYGON)

            val work = saveLocationUseCase.execute(parameter)
            if (isForceSvPolygon) {
                // Collecting with no action still drives the save flow to completion, but
                // prediction is skipped.
                work.collect()
            } else {
                // Prediction runs once after each value the save flow emits; the emitted values
                // themselves are ignored.
                work.collect {
                    // Execution location patterns predictions
                    predictPolygonUseCase.execute(Unit)
                }
            }

            SdkLog.debug(TAG, "doWork finished")
            return@withContext Result.success()
        }

    /**
     * Recreates a location from externally delivered input data.
     *
     * @return The location passed from the application side, or null if it is missing or invalid.
     */
    private fun getExternLocation(): Location? {
        // Each key must be present with the exact boxed type. For example, a latitude stored as a
        // Float fails the Double check, and the method returns null.
        if (
            !inputData.hasKeyWithValueOfType(EXTRA_LATITUDE, Double::class.javaObjectType) ||
            !inputData.hasKeyWithValueOfType(EXTRA_LONGITUDE, Double::class.javaObjectType) ||
            !inputData.hasKeyWithValueOfType(EXTRA_TIME, Long::class.javaObjectType) ||
            !inputData.hasKeyWithValueOfType(EXTRA_ACCURACY, Float::class.javaObjectType) ||
            !inputData.hasKeyWithValueOfType(EXTRA_ALTITUDE, Double::class.javaObjectType) ||
            !inputData.hasKeyWithValueOfType(EXTRA_SPEED, Float::class.javaObjectType)
        ) {
            return null
        }

        // The defaults below never apply, because presence and type were checked above.
        val location = Location("")
            .apply {
                latitude = inputData.getDouble(EXTRA_LATITUDE, 0.0)
                longitude = inputData.getDouble(EXTRA_LONGITUDE, 0.0)
                time = inputData.getLong(EXTRA_TIME, 0L)
                accuracy = inputData.getFloat(EXTRA_ACCURACY, 0.0f)
                altitude = inputData.getDouble(EXTRA_ALTITUDE, 0.0)
                speed = inputData.getFloat(EXTRA_SPEED, 0.0f)
            }

        // in case of invalid location parameters
        return if (location.hasNaN()) {
            // A location that hasNaN flags is dropped, which sends doWork down its early success
            // path.
            null
        } else {
            location
        }
    }
}
