/*
 * Runs a background location-save job each time an intent is delivered. The intent is handled only
 * when `hasN()` is true and only after a fixed delay. It stops early if the `SV_LOCATION`
 * force-stop check or the location opt-in check fails. Otherwise it saves locations repeatedly,
 * running polygon prediction on each emission unless `SV_POLYGON` is force-stopped. `onCreate`
 * builds the shared state and use cases that `onHandleIntent` relies on, and `onDestroy` cancels
 * the job behind `ioScope`.
 */
package jp.co.weltalin.android.haas.service

import android.app.IntentService
import android.content.Intent
import android.os.IBinder
import androidx.annotation.VisibleForTesting
import jp.co.weltalin.android.haas.HaasJobScheduler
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking

internal class SaveSvLocationService : IntentService(TAG) {

    /**
     * A supervisor job keeps one failing child coroutine from cancelling its siblings, and
     * cancelling it in `onDestroy` cancels everything launched in `ioScope`.
     */
    private val job = SupervisorJob()
    private val ioScope = CoroutineScope(Dispatchers.IO + job)
    /**
     * All `lateinit` use cases are assigned in `onCreate`, so reading them earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var checkForceStopUseCase: CheckForceStopUseCase
    private lateinit var checkLocationOptInUseCase: CheckLocationOptInUseCase
    lateinit var predictUseCase: PredictPolygonUseCase
    lateinit var saveLocationUseCase: SaveLocationUseCase
    private lateinit var state: HaasSdkState
    private lateinit var polygonState: HaasSdkSvPolygonState

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // The same `state` instance is passed to every use case built below.
        state = HaasSdkState(ServiceType.SaveSvLocationService, HaasJobScheduler.stateListener)
        polygonState = HaasSdkSvPolygonState(HaasJobScheduler.polygonLogListener)
        checkForceStopUseCase = CheckForceStopUseCase(applicationContext, state)
        checkLocationOptInUseCase = CheckLocationOptInUseCase(applicationContext, state)
        predictUseCase = PredictPolygonUseCase(applicationContext, state, polygonState)
        saveLocationUseCase = SaveLocationUseCase(applicationContext, state)
    }

    override fun onDestroy() {
        SdkLog.debug(TAG, "onDestroy")
        super.onDestroy()
        job.cancel()
    }

    override fun onHandleIntent(intent: Intent?) {
        runBlocking {
            SdkLog.debug(TAG, "onHandleIntent")
            // When `hasN()` returns false the intent is consumed with no work done.
            if (!hasN()) {
                return@runBlocking
            }
            // The delay is in milliseconds, so the default is 10 seconds.
            delay(DELAY_TIME)
            // The callbacks set this flag, and it is read only after the matching `join()` has
            // returned.
            var isStopped = false
            checkForceStopUseCase.invoke(ioScope, FeatureType.SV_LOCATION) { isForceStopped ->
                SdkLog.debug(TAG, "isForceStopped = $isForceStopped")
                if (isForceStopped) {
                    isStopped = true
                    // `stopSelf()` does not leave this block, so the explicit return on the flag
                    // is still needed.
                    stopSelf()
                }
            }.join()
            if (isStopped) return@runBlocking
            checkLocationOptInUseCase.invoke(ioScope, Unit) { isGranted ->
                SdkLog.debug(TAG, "isGranted = $isGranted")
                if (!isGranted) {
                    isStopped = true
                    stopSelf()
                }
            }.join()
            if (isStopped) return@runBlocking
            val saveParams = SaveLocationUseCaseParameter.Repeat(
                accessToken = applicationContext.getAccessToken(),
                repeat = EXECUTION_COUNT
            )
            // This check only chooses between saving with prediction and saving alone; locations
            // are saved in both cases.
            checkForceStopUseCase.invoke(ioScope, FeatureType.SV_POLYGON) { stopped ->
                saveLocationUseCase.invoke(ioScope, saveParams) { flow ->
                    if (stopped) {
                        // flowを終端まで収集する
                        flow.collect()
                    } else {
                        flow.collect {
                            // Prediction runs once per emitted value.
                            predictUseCase.execute(Unit)
                        }
                    }
                }.join()
            }.join()
        }
    }

    companion object {
        @VisibleForTesting
        internal var DELAY_TIME = 10000L
        /**
         * Passed as `repeat` to `SaveLocationUseCaseParameter.Repeat`.
         */
        private const val EXECUTION_COUNT = 9
        internal const val TAG = "SaveSvLocationService"
    }
}
