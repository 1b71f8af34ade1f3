/*
 * Queues background jobs that re-subscribe info pushes, topic pushes or both, each run once by
 * WorkManager after the device has a network connection.
 */
package push

import android.content.ContextWrapper
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import jp.co.weltalin.android.apps.transit.fcm.ResubscribeMelriBexPushWorker
import jp.co.weltalin.android.apps.transit.fcm.ResubscribeInfoPushWorker
import java.util.concurrent.TimeUnit

internal object ResubscribePushScheduler {
    fun schedule(
        context: ContextWrapper,
        resubscribeInfo: Boolean = true,
        resubscribeMelriBex: Boolean = true,
    ) {
        val workManager = WorkManager.getInstance(context)
        // Shared by both requests, so neither worker starts without a connected network.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        if (resubscribeInfo) {
            // When the worker asks for a retry, WorkManager waits from a 60-second base and grows
            // the delay exponentially.
            val request = OneTimeWorkRequest.Builder(ResubscribeInfoPushWorker::class.java)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 60, TimeUnit.SECONDS)
                .build()
            // REPLACE under a fixed name cancels any pending job of the same kind, so repeated
            // calls leave only the newest info job queued.
            workManager.enqueueUniqueWork(
                "resubscribe_info_push",
                ExistingWorkPolicy.REPLACE,
                request,
            )
        }
        if (resubscribeMelriBex) {
            val request = OneTimeWorkRequest.Builder(ResubscribeMelriBexPushWorker::class.java)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 60, TimeUnit.SECONDS)
                .build()
            // Has its own unique name, so this job is replaced independently of the info job.
            workManager.enqueueUniqueWork(
                "resubscribe_melribex_push",
                ExistingWorkPolicy.REPLACE,
                request,
            )
        }
    }
}
