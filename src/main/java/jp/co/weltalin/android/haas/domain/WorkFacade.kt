package jp.co.weltalin.android.haas.domain

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import jp.co.weltalin.android.haas.model.PeriodicWorkRequestInfo

/**
 * The SDK's periodic jobs on WorkManager, each under its unique name.
 */
internal open class WorkFacade(context: Context) {

    private val workManager: WorkManager = WorkManager.getInstance(context)

    /** Whether the job is waiting or running (a cancelled or finished job is not). */
    protected fun isWorkEnqueued(info: PeriodicWorkRequestInfo): Boolean =
        workManager.getWorkInfosForUniqueWork(info.uniqueWorkName).get().any {
            it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING
        }

    protected fun cancelJob(info: PeriodicWorkRequestInfo) {
        workManager.cancelUniqueWork(info.uniqueWorkName)
    }

    /** Enqueues the job anew; [block] adds to its request (input data...). */
    protected fun schedulePeriodicWork(
        info: PeriodicWorkRequestInfo,
        block: PeriodicWorkRequest.Builder.() -> Unit = {}
    ) {
        val request = PeriodicWorkRequest.Builder(info.workerClass, info.repeatIntervalMinutes, TimeUnit.MINUTES)
            .apply(block)
            .build()
        workManager.enqueueUniquePeriodicWork(
            info.uniqueWorkName,
            ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
            request
        )
    }
}
