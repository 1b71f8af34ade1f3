/*
 * Suspends the caller while both melribex topic patterns are unsubscribed on a new thread, and
 * DeletePushCallback resumes it with the outcome. The companion reads the retry flag back.
 */
package jp.co.weltalin.android.apps.transit.fcm

import jp.co.weltalin.android.apps.transit.BaseApplication
import jp.co.weltalin.android.apps.transit.TransitApplication
import kotlinx.coroutines.suspendCancellableCoroutine
import push.AuthPushRegistration
import push.MelreNoErrorFlag

class DeletePushTask(
    val context: BaseApplication
) {
    companion object {
        @JvmStatic
        fun isDeletePushRetryPending(): Boolean {
            // Reads the "YTransit" preferences file in mode 0 (private), and a missing key counts
            // as no retry pending.
            val sp = TransitApplication.getAppContext().applicationContext
                .getSharedPreferences("YTransit", 0)
            return sp.getBoolean("retry_delete_push", false)
        }
    }

    suspend fun deleteMelribexTopics() = suspendCancellableCoroutine<Boolean> { continuation ->
        val registration = AuthPushRegistration(0)
        val topics = setOf(
            "daily_melribex%",
            "melribex%"         // 路線運行情報
        )

        val listener = DeletePushCallback(this, continuation)
        // The unsubscribe runs off the calling thread, so the coroutine stays suspended until the
        // listener resumes it or it is cancelled.
        val runnable = Runnable { registration.unsubscribe(topics, listener) }
        Thread(runnable).start()

        // On cancellation the registration is handed to MelreNoErrorFlag.
        continuation.invokeOnCancellation(MelreNoErrorFlag(registration))
    }
}
