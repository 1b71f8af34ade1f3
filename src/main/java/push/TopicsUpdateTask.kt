package push

import jp.co.weltalin.android.apps.transit.fcm.ConvertChainCallback
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase.TopicsListener

/**
 * Switches the given topics on (subscribe true) or off, once the previous push request has ended;
 * the outcome reaches the listener through TopicsSubscribeCallback.
 */
class TopicsUpdateTask(
    private val owner: PushRegistrationBase,
    private val listener: TopicsListener,
    private val topics: List<String>,
    private val subscribe: Boolean,
) : Runnable {
    override fun run() {
        synchronized(PushRegistrationBase.registrationLock) {
            PushRegistrationBase.awaitAndResetLatch()
            owner.register()
            owner.convertRegistrationId(
                true,
                ConvertChainCallback(owner, PushRegistrationBase.TopicsSubscribeCallback(owner, listener, topics, subscribe))
            )
        }
    }
}
