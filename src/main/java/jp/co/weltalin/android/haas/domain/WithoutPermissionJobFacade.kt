package jp.co.weltalin.android.haas.domain

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import jp.co.weltalin.android.haas.core.api.work.WORK_NAME_USER_BASIC_INFO
import jp.co.weltalin.android.haas.worker.UserBasicInfoWorker

/**
 * The job that needs no location permission: the daily device status (UserBasicInfoWorker),
 * enqueued once under its work name and kept across later schedule calls.
 */
internal class WithoutPermissionJobFacade(context: Context) {

    private val workManager: WorkManager = WorkManager.getInstance(context.applicationContext)

    fun schedule() {
        workManager.enqueueUniquePeriodicWork(
            WORK_NAME_USER_BASIC_INFO,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(UserBasicInfoWorker::class.java, 1, TimeUnit.DAYS).build()
        )
    }
}
