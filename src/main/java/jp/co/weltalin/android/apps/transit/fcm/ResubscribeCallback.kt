/*
 * Resumes a suspended subscribe call with true once the topic result arrives. It resumes with
 * false on done or on failure, and failures are first recorded to Crashlytics.
 */
package jp.co.weltalin.android.apps.transit.fcm

import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.weltalin.pushpf.util.PushException
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase.TopicsListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResubscribeCallback(
    private val topics: List<String>,
    private val subscriber: PushTopicSubscriber,
    private val continuation: CancellableContinuation<Boolean>
) : TopicsListener {
    override fun onTopicsResult(topics: Map<String, Boolean>?) {
        // 購読済みのトピックをDBに保存
        val dbDateMap = this.topics.associateWith { true }

        // The table is emptied first so it holds exactly this subscription set, which
        // saveMelribexFlag then reads.
        subscriber.db.deleteAll()
        subscriber.db.insertAll(dbDateMap)

        PushSettingsManager(subscriber.context).saveMelribexFlag(subscriber.db)

        if (continuation.isActive) {
            continuation.resume(true)
        }
    }

    override fun onDone() {
        if (continuation.isActive) {
            continuation.resume(false)
        }
    }

    override fun onFailure(e: PushException) {
        FirebaseCrashlytics.getInstance().recordException(e)
        if (continuation.isActive) {
            continuation.resume(false)
        }
    }
}
