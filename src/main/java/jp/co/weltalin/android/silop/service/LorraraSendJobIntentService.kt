/*
 * Runs as a queued background job that checks location opt-in and then either stops Lorrara or
 * sends its data, recording the outcome in SilopNetworkLogging.lorraraRunningStatus. enqueueWork
 * queues work under one fixed job ID. onCreate loads SdkPreferences, which onHandleWork later
 * reads for the service key. onHandleWork blocks its worker thread by joining each job that the
 * use cases return on the shared IO scope. The scope's SupervisorJob is cancelled in onDestroy,
 * which ends any work still running there.
 */
package jp.co.weltalin.android.silop.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import jp.co.weltalin.android.silop.SilopNetworkLogging
import jp.co.weltalin.android.silop.data.SdkPreferences
import jp.co.weltalin.android.silop.debug.SilopStateLogger
import jp.co.weltalin.android.silop.domain.CheckLocationOptInUseCase
import jp.co.weltalin.android.silop.domain.SendLorraraUseCase
import jp.co.weltalin.android.silop.domain.SendLorraraUseCaseParameter
import jp.co.weltalin.android.silop.domain.StopLorraraUseCase
import jp.co.weltalin.android.silop.model.LorraraRunningStatus
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.silop.util.ServiceType
import jp.co.weltalin.android.silop.util.SilopSdkState
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking

/**
 * 位置情報のオプトインを確認し、Agoopへの送信または停止を行うサービス。
 */
class LorraraSendJobIntentService : JobIntentService() {
    private lateinit var prefs: SdkPreferences
    /**
     * The SupervisorJob keeps one failed child from cancelling the other children in ioScope.
     */
    private val job: CompletableJob = SupervisorJob()
    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    companion object {
        private val TAG = LorraraSendJobIntentService::class.java.simpleName
        // Every enqueue of this service uses this one ID.
        private const val JOB_ID_SEND_LORRARA = 1734932000
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(
                context,
                LorraraSendJobIntentService::class.java,
                JOB_ID_SEND_LORRARA,
                work
            )
        }
    }

    override fun onCreate() {
        super.onCreate()
        prefs = SdkPreferences(applicationContext)
    }

    override fun onDestroy() {
        SdkLog.debug(TAG, "onDestroy")
        super.onDestroy()
        job.cancel()
    }

    /**
     * runBlocking keeps onHandleWork from returning, and so the work item from finishing, until
     * the nested joins complete.
     */
    override fun onHandleWork(intent: Intent) = runBlocking {
        SdkLog.debug(TAG, "onHandleWork")
        val state = SilopSdkState(ServiceType.LorraraJobIntentService, SilopStateLogger.stateListener)

        CheckLocationOptInUseCase(
            applicationContext, state
        ).invoke(
            ioScope, Unit
        ) { isLocationOptIn ->
            if (!isLocationOptIn) {
                StopLorraraUseCase().invoke(
                    ioScope,
                    Unit,
                ) {
                    SilopNetworkLogging.lorraraRunningStatus = LorraraRunningStatus.STOPPED
                }.join()
                return@invoke
            }

            // A missing service key is passed on as an empty string.
            val serviceKey = prefs.serviceKey.orEmpty()
            SendLorraraUseCase(
                applicationContext, state
            ).invoke(
                ioScope, SendLorraraUseCaseParameter(
                    serviceKey, intent
                )
            ) { success ->
                if (success) {
                    SilopNetworkLogging.lorraraRunningStatus = LorraraRunningStatus.SENT
                } else {
                    SilopNetworkLogging.lorraraRunningStatus = LorraraRunningStatus.SEND_FAILED
                }
            }.join()
        }.join()
    }
}
