/*
 * Bridges a topic-unsubscribe listener to a suspended coroutine. Each callback first records in
 * preferences whether the delete must be retried. It then resumes the continuation with true for a
 * completed delete and false otherwise. The isActive checks stop a late callback from resuming a
 * continuation that is already cancelled or resumed.
 */
package jp.co.weltalin.android.apps.transit.fcm

import jp.co.weltalin.android.apps.transit.db.SsoDatabaseCleaner
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper
import jp.co.weltalin.pushpf.util.PushException
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase.TopicsListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class DeletePushCallback(
    private val task: DeletePushTask,
    private val continuation: CancellableContinuation<Boolean>
) : TopicsListener {
    override fun onTopicsResult(topics: Map<String, Boolean>?) {
        SharedPreferencesHelper.putPreferenceValue(
            false,
            "retry_delete_push"
        )

        // ここでタグ削除に成功した場合に古いDiainfoのDBも削除する
        SsoDatabaseCleaner(task.context).deleteAll()

        if (continuation.isActive) continuation.resume(true)
    }

    /**
     * onDone counts as an incomplete delete, so the retry flag is set and the caller gets false.
     */
    override fun onDone() {
        SharedPreferencesHelper.putPreferenceValue(
            true,
            "retry_delete_push"
        )
        if (continuation.isActive) continuation.resume(false)
    }

    override fun onFailure(e: PushException) {
        // エラーが発生したとき
        if (e.response?.code == -1009) {
            // Response code -1009 is handled like success: the retry flag is cleared and the
            // caller receives true.
            SharedPreferencesHelper.putPreferenceValue(
                false,
                "retry_delete_push"
            )
            if (continuation.isActive) {
                continuation.resume(true)
            }
        } else {
            // 再試行用判定
            SharedPreferencesHelper.putPreferenceValue(
                true,
                "retry_delete_push"
            )

            // エラーが発生したとき
            if (continuation.isActive) continuation.resume(false)
        }
    }
}
