/*
 * Turns a topic request's listener callbacks into the result of a suspended coroutine: true once a
 * topic result arrives, false on completion without one or on failure, which is also sent to
 * Crashlytics.
 */
package jp.co.weltalin.android.apps.transit.fcm

import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.weltalin.android.apps.transit.util.PushSettingsStore
import jp.co.weltalin.pushpf.util.PushException
import kotlinx.coroutines.CancellableContinuation

class ContinuationCallback(
    val source: InfoBlogFetcher,
    val continuation: CancellableContinuation<Boolean>,
) : PushRegistrationBase.TopicsListener {
    override fun onDone() {
        // The isActive check skips resuming after an earlier callback already resumed the
        // coroutine or after it was cancelled.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(false))
        }
    }

    override fun onTopicsResult(result: Map<String, Boolean>?) {
        PushSettingsStore.setPushSetting(source.context, true)
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(true))
        }
    }

    override fun onFailure(e: PushException) {
        FirebaseCrashlytics.getInstance().recordException(e)
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(false))
        }
    }
}
