package push

import jp.co.weltalin.android.apps.transit.fcm.ConvertChainCallback
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase.TopicsListener
import jp.co.weltalin.android.apps.transit.fcm.TopicsUpdateCallback

/**
 * Makes the given topics the registration's whole subscription, once the previous push request has
 * ended; the outcome reaches the listener through TopicsUpdateCallback.
 */
class TopicRunnable(
    private val owner: PushRegistrationBase,
    private val listener: TopicsListener,
    private val topics: List<String>,
) : Runnable {
    override fun run() {
        synchronized(PushRegistrationBase.registrationLock) {
            PushRegistrationBase.awaitAndResetLatch()
            owner.register()
            owner.convertRegistrationId(true, ConvertChainCallback(owner, TopicsUpdateCallback(owner, listener, topics)))
        }
    }
}
