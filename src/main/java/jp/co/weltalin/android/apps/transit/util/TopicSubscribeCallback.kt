/*
 * Bridges push topic callbacks into a suspended coroutine. On the success paths it saves the
 * owner's topic id, whether that id is non-empty and the current notification permission, then
 * resumes with Success. A failure resumes with Error and saves nothing.
 */
package jp.co.weltalin.android.apps.transit.util

import androidx.core.app.NotificationManagerCompat
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase
import jp.co.weltalin.pushpf.util.PushException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class TopicSubscribeCallback(
    private val owner: MelreNoSubscriber,
    private val continuation: CancellableContinuation<MelreNoSubscriber.TopicResult>) : PushRegistrationBase.TopicsListener {
    override fun onDone() {
        // The topic update succeeded; it ends as a topics answer does.
        onTopicsResult(null)
    }

    override fun onFailure(e: PushException) {
        // Checked so that a continuation already resumed or cancelled is not resumed again.
        if (continuation.isActive) {
            continuation.resume(MelreNoSubscriber.TopicResult.Error)
        }
    }

    override fun onTopicsResult(result: Map<String, Boolean>?) {
        // Saved even when the continuation is no longer active.
        owner.melreNoSharedPrefUtil.save(
            owner.topicId,
            owner.topicId.isNotEmpty(),
            NotificationManagerCompat.from(TransitApplication.getInstance()).areNotificationsEnabled()
        )
        if (continuation.isActive) {
            continuation.resume(MelreNoSubscriber.TopicResult.Success)
        }
    }
}
