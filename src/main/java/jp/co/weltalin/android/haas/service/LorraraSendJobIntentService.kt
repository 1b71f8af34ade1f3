/*
 * Runs queued LORRARA send work in the background. Each intent is handled on the JobIntentService
 * worker thread, which blocks until a chain of use cases completes. A force-stop check gates a
 * location opt-in check, which then either sends data with the stored service key and the intent,
 * or stops LORRARA. Each outcome is recorded as a running status in HaasNetworkLogging. All use
 * cases share one HaasSdkState and the service's IO scope.
 */
package jp.co.weltalin.android.haas.service

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.HaasNetworkLogging
import jp.co.weltalin.android.haas.lorrara.domain.SendLorraraUseCase
import jp.co.weltalin.android.haas.lorrara.domain.SendLorraraUseCaseParameter
import jp.co.weltalin.android.haas.lorrara.domain.StopLorraraUseCase
import jp.co.weltalin.android.haas.lorrara.model.LorraraRunningStatus
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.domain.CheckForceStopUseCase
import jp.co.weltalin.android.haas.domain.CheckLocationOptInUseCase
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking

class LorraraSendJobIntentService : JobIntentService() {

    /**
     * With a SupervisorJob, one failing child coroutine does not cancel its siblings or the scope
     * itself.
     */
    private val job = SupervisorJob()
    internal val ioScope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Assigned in onCreate, which runs before onHandleWork, so reading it there is initialized.
     */
    internal lateinit var prefs: SdkPreferences



    override fun onCreate() {
        super.onCreate()
        prefs = SdkPreferences(applicationContext)
    }

    override fun onDestroy() {
        SdkLog.debug(TAG, "onDestroy")
        super.onDestroy()
        // Cancelling the parent job cancels any IO coroutines still running in ioScope once the
        // service is destroyed.
        job.cancel()
    }

    override fun onHandleWork(intent: Intent) {
        // JobIntentService treats the work as finished when onHandleWork returns, so runBlocking
        // plus each join keeps the nested callbacks inside that window.
        runBlocking {
            SdkLog.debug(TAG, "onHandleWork")

            // This one state object goes to every use case below, so they all report against the
            // LORRARA job service type.
            val serviceState = HaasSdkState(
                ServiceType.LorraraJobIntentService,
                HaasJobScheduler.getStateListener()
            )

            val checkForceStopUseCase = CheckForceStopUseCase(
                applicationContext,
                serviceState
            )

            // The force-stop check runs first, so neither the opt-in check nor sending happens
            // while the SDK is stopped for LORRARA.
            checkForceStopUseCase(ioScope, FeatureType.LORRARA) { isStopSdk ->
                if (!isStopSdk) {
                    val checkLocationOptInUseCase = CheckLocationOptInUseCase(
                        applicationContext,
                        serviceState
                    )
                    // A true result sends the data, and a false result stops LORRARA and records
                    // STOPPED.
                    checkLocationOptInUseCase(ioScope, Unit) { locationOptIn ->
                        if (locationOptIn) {
                            val sendLorraraUseCase = SendLorraraUseCase(
                                applicationContext,
                                serviceState
                            )

                            sendLorraraUseCase(
                                ioScope,
                                SendLorraraUseCaseParameter(
                                    prefs.serviceKey ?: "",
                                    intent
                                )
                            ) { submitLorraraResult ->
                                HaasNetworkLogging.setLorraraRunningStatus(
                                    if (submitLorraraResult) LorraraRunningStatus.SENT else LorraraRunningStatus.SEND_FAILED
                                )
                            }.join()
                        } else {
                            StopLorraraUseCase().invoke(ioScope, Unit) {
                                HaasNetworkLogging.setLorraraRunningStatus(LorraraRunningStatus.STOPPED)
                            }.join()
                        }
                    }.join()
                }
            }.join()

        }
    }

    companion object {
        private val TAG = "LorraraSendJobIntentService"

        /**
         * Every call uses the same fixed job ID, since JobIntentService expects one consistent ID
         * per service class.
         */
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(
                context,
                LorraraSendJobIntentService::class.java,
                1734932000,
                work
            )
        }
    }


}
