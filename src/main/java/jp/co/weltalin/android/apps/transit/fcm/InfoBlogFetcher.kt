/*
 * Subscribes to the single "infoBlog" topic by suspending until a request started on a new thread
 * reports through ContinuationCallback, and returns that boolean.
 */
package jp.co.weltalin.android.apps.transit.fcm

import jp.co.weltalin.android.apps.transit.BaseApplication
import push.OtherAuthPushRegistration
import push.PushInfoRepository
import push.PushSubscribeErrorFlag
import push.TopicRunnable
import kotlinx.coroutines.suspendCancellableCoroutine

class InfoBlogFetcher(val context: BaseApplication) : PushInfoRepository {
    override suspend fun subscribeInfo(): Boolean = suspendCancellableCoroutine { continuation ->
        val push = OtherAuthPushRegistration(0)

        val topics = listOf("infoBlog")

        Thread(TopicRunnable(push, ContinuationCallback(this, continuation), topics)).start()

        // Cancelling the coroutine hands the same registration to PushSubscribeErrorFlag.
        continuation.invokeOnCancellation(PushSubscribeErrorFlag(push))
    }
}
