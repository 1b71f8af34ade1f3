/*
 * Runs the location save as a background IntentService. For each intent it waits, then runs three
 * use cases in order on an IO scope: force-stop check, location opt-in check, then location save.
 * It joins each step before starting the next. All three share one HaasSdkState, built in onCreate
 * with the scheduler's listener, and onDestroy cancels the scope's job.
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
import jp.co.weltalin.android.haas.location.domain.SaveLocationUseCase
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

class SaveHaasLocationService : IntentService(TAG) {
    /**
     * With a SupervisorJob, a failing child does not cancel its siblings or the scope.
     */
    private val job: CompletableJob = SupervisorJob()
    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Assigned in onCreate, which the framework calls before onHandleIntent.
     */
    private lateinit var state: HaasSdkState
    private lateinit var checkForceStopUseCase: CheckForceStopUseCase
    private lateinit var checkLocationOptInUseCase: CheckLocationOptInUseCase
    private lateinit var saveLocationUseCase: SaveLocationUseCase

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        SdkLog.debug(TAG, "onCreate")
        super.onCreate()
        state = HaasSdkState(
            serviceType = ServiceType.SaveHaasLocationService,
            stateListener = HaasJobScheduler.stateListener
        )
        checkForceStopUseCase = CheckForceStopUseCase(applicationContext, state)
        checkLocationOptInUseCase = CheckLocationOptInUseCase(applicationContext, state)
        saveLocationUseCase = SaveLocationUseCase(applicationContext, state)
    }

    override fun onDestroy() {
        SdkLog.debug(TAG, "onDestroy")
        super.onDestroy()
        // Cancelling the job cancels any coroutine still running in ioScope.
        job.cancel()
    }

    /**
     * runBlocking holds the IntentService worker thread until all steps end, so a queued intent
     * waits its turn.
     */
    override fun onHandleIntent(intent: Intent?) = runBlocking {
        SdkLog.debug(TAG, "onHandleIntent")
        // When hasN() is false, handling ends with nothing done.
        if (!hasN()) {
            return@runBlocking
        }
        // Waits DELAY_TIME milliseconds, 10000 by default, before any check.
        delay(DELAY_TIME)

        // Set from the callbacks and read after each join to decide whether to continue.
        var isStopped = false
        checkForceStopUseCase.invoke(ioScope, FeatureType.HAAS) { isForceStopped ->
            SdkLog.debug(TAG, "isForceStopped = $isForceStopped")
            if (isForceStopped) {
                isStopped = true
                // stopSelf only requests a stop; the flag is what ends this handler early.
                stopSelf()
            }
        }.join()
        if (isStopped) {
            return@runBlocking
        }

        checkLocationOptInUseCase.invoke(ioScope, Unit) { isGranted ->
            SdkLog.debug(TAG, "isGranted = $isGranted")
            if (!isGranted) {
                isStopped = true
                stopSelf()
            }
        }.join()
        if (isStopped) {
            return@runBlocking
        }

        // The completion callback stops the service once the save step reports back.
        saveLocationUseCase.invoke(ioScope, Unit) {
            stopSelf()
        }.join()
    }

    companion object {
        internal const val TAG = "SaveHaasLocationService"

        @VisibleForTesting
        internal var DELAY_TIME = 10000L
    }
}
