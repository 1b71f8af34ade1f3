/*
 * Turns a callback-based topic update into a suspend call. subscribeTopic passes the value that
 * g00.d returns for topicId, together with forceSync, to PushRegistrationBase.updateTopics. It
 * then suspends until TopicSubscribeCallback resumes the continuation with a TopicResult.
 */
package jp.co.weltalin.android.apps.transit.util

import com.google.android.gms.internal.ads.g00
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Push 通知のトピック購読を担当するクラス。
 */
class MelreNoSubscriber(
    val melreNoSharedPrefUtil: MelreNoSharedPrefUtil,
    val pushAuthManager: PushRegistrationBase,
    val topicId: String,
    val forceSync: Boolean,
    val showError: Boolean
) {
    /**
     * トピック購読結果を表す sealed class。
     * - Success: 購読成功
     * - Error: 購読失敗
     */
    sealed class TopicResult {
        data object Success : TopicResult()
        data object Error : TopicResult()
    }

    /**
     * トピック購読結果を返す suspend 関数。
     */
    suspend fun subscribeTopic(): TopicResult = suspendCancellableCoroutine { continuation ->
        val subscribeCallback = TopicSubscribeCallback(
            this@MelreNoSubscriber,
            continuation
        )

        val topicsToBeUpdated = g00.d(topicId)
        pushAuthManager.updateTopics(topicsToBeUpdated, forceSync, subscribeCallback)

        // The cancellation handler is registered only after updateTopics has been called. It
        // receives this subscriber.
        continuation.invokeOnCancellation(UnsubscribeHandler(this@MelreNoSubscriber))
    }
}
