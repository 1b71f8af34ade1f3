package jp.co.weltalin.android.apps.transit.fcm

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import push.ResubscribeMelriBexPushUseCase

/**
 * Re-subscribes the dia-info topics, as ResubscribeInfoPushWorker does the info topic: at most
 * three attempts, then the pending flag that Transit reads at its next start is set.
 */
class ResubscribeMelriBexPushWorker(
    context: Context,
    params: WorkerParameters,
    private val resubscribeMelriBexPushUseCase: ResubscribeMelriBexPushUseCase
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val sp = applicationContext.getSharedPreferences("YTransit", Context.MODE_PRIVATE)
        return if (runAttemptCount >= 3) {
            sp.edit().putBoolean("retry_resubscribe_melribex_push", true).apply()
            Result.failure()
        } else if (resubscribeMelriBexPushUseCase()) {
            sp.edit().remove("retry_resubscribe_melribex_push").apply()
            Result.success()
        } else {
            Result.retry()
        }
    }
}
