/*
 * Background job that retries topic resubscription through the injected use case and logs each
 * outcome as an "rsb_inf" event with the attempt count. Success clears
 * "retry_resubscribe_info_push" and returns success. A false result returns retry, so WorkManager
 * runs the job again. Once the attempt count reaches 3, the job sets the flag and returns failure.
 */
package jp.co.weltalin.android.apps.transit.fcm

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.ads.measurement.ScreenLogger
import app.mimelia.PageViewParam
import push.ResubscribeInfoPushUseCase

@HiltWorker
class ResubscribeInfoPushWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val resubscribeInfoPushUseCase: ResubscribeInfoPushUseCase
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val logger = ScreenLogger(
            applicationContext,
            PageViewParam.commonAppstart
        )
        val sp = applicationContext.getSharedPreferences(
            "YTransit",
            Context.MODE_PRIVATE
        )

        // runAttemptCount starts at 0, so runs 0, 1 and 2 call the use case, and the fourth run
        // (count 3) stops without calling it.
        return if (runAttemptCount >= 3) {
            val editor = sp.edit()
            editor.putBoolean("retry_resubscribe_info_push", true)
            editor.apply()
            logger.logEvent(
                "rsb_inf",
                hashMapOf(
                    "result" to "retry_exceeded",
                    "rtr_cnt" to runAttemptCount.toString()
                )
            )
            Result.failure()
        } else {
            // Only a false result leads to retry, and an exception from the use case propagates
            // out of doWork.
            val success = resubscribeInfoPushUseCase()
            if (success) {
                val editor = sp.edit()
                editor.remove("retry_resubscribe_info_push")
                editor.apply()
                logger.logEvent(
                    "rsb_inf",
                    hashMapOf(
                        "result" to "success",
                        "rtr_cnt" to runAttemptCount.toString()
                    )
                )
                Result.success()
            } else {
                logger.logEvent(
                    "rsb_inf",
                    hashMapOf(
                        "result" to "failure",
                        "rtr_cnt" to runAttemptCount.toString()
                    )
                )
                Result.retry()
            }
        }
    }
}
