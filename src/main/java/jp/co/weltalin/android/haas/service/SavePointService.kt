/*
 * Handles each queued intent on a worker thread, waits a fixed delay, then checks in turn whether
 * the SV feature is force-stopped and whether location opt-in is granted, and saves a point with
 * the stored access token only if both checks pass. Each step is launched in a shared IO scope and
 * joined before the next one starts. A failing check sets a flag and calls stopSelf, which ends
 * the sequence early. onCreate builds the shared state and use cases that onHandleIntent relies
 * on, and onDestroy cancels the scope's job.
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
import jp.co.weltalin.android.haas.storevisit.logging.domain.SavePointUseCase
import jp.co.weltalin.android.haas.storevisit.logging.domain.SavePointUseCaseParameter
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.silop.util.getAccessToken
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

class SavePointService : IntentService(TAG) {

    /**
     * Returns null, so the service can only be started, never bound.
     */
    override fun onBind(intent: Intent): IBinder? = null

    companion object {
        internal const val TAG = "SavePointService"

        /**
         * Delay in milliseconds before the checks begin; tests may change it, and the default of
         * 10000 waits ten seconds.
         */
        @VisibleForTesting
        internal var DELAY_TIME = 10000L
    }

    /**
     * A SupervisorJob keeps one failing child in ioScope from cancelling its siblings or the scope
     * itself.
     */
    private val job: CompletableJob = SupervisorJob()
    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    private lateinit var state: HaasSdkState
    private lateinit var checkForceStopUseCase: CheckForceStopUseCase
    private lateinit var checkLocationOptInUseCase: CheckLocationOptInUseCase
    private lateinit var savePointUseCase: SavePointUseCase

    override fun onCreate() {
        SdkLog.debug(TAG, "onCreate")
        super.onCreate()
        // One state object is shared by all three use cases and reports to the scheduler's state
        // listener.
        state = HaasSdkState(ServiceType.SavePointService, HaasJobScheduler.stateListener)
        checkForceStopUseCase = CheckForceStopUseCase(applicationContext, state)
        checkLocationOptInUseCase = CheckLocationOptInUseCase(applicationContext, state)
        savePointUseCase = SavePointUseCase(applicationContext, state)
    }

    override fun onDestroy() {
        SdkLog.debug(TAG, "onDestroy")
        super.onDestroy()
        // Cancels any use-case work still running in ioScope after the service is destroyed.
        job.cancel()
    }

    override fun onHandleIntent(intent: Intent?) {
        // runBlocking holds the worker thread until every join returns, so the next intent waits
        // for this sequence.
        runBlocking {
            SdkLog.debug(TAG, "onHandleIntent")
            // Returns without doing any work when hasN() is false.
            if (!hasN()) return@runBlocking
            delay(DELAY_TIME)
            // Written by the callbacks and read after each join; true skips the remaining steps.
            var isStopped = false
            val forceStopJob = checkForceStopUseCase.invoke(
                ioScope,
                FeatureType.SV,
                { isForceStopped ->
                    SdkLog.debug(TAG, "isForceStopped = $isForceStopped")
                    if (isForceStopped) {
                        isStopped = true
                        stopSelf()
                    }
                }
            )
            // Waits for the force-stop check before deciding whether to go on.
            forceStopJob.join()
            if (isStopped) return@runBlocking

            val locationJob = checkLocationOptInUseCase.invoke(
                ioScope,
                Unit,
                { isGranted ->
                    SdkLog.debug(TAG, "isGranted = $isGranted")
                    if (!isGranted) {
                        isStopped = true
                        stopSelf()
                    }
                }
            )
            locationJob.join()
            if (isStopped) return@runBlocking

            // The token is read only after both checks have passed.
            val accessToken = applicationContext.getAccessToken()
            // The callback stops the service when the save reports back, and the join keeps the
            // blocking call open until the job ends.
            val savePointJob = savePointUseCase.invoke(
                ioScope,
                SavePointUseCaseParameter(accessToken),
                { stopSelf() }
            )
            savePointJob.join()
        }
    }
}
