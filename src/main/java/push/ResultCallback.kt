package push

import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase.TopicsListener
import jp.co.weltalin.pushpf.util.PushException
import push.async.ErrorCallback

/**
 * Ends a push request that a background task ran for the registration: the latch is released, then
 * the listener gets the result (no topics map, as these requests return none) or the failure.
 */
class ResultCallback(private val owner: PushRegistrationBase, private val listener: TopicsListener) : ErrorCallback {
    override fun onError(exception: PushException?) {
        PushRegistrationBase.releaseLatch(owner)
        if (exception == null) {
            listener.onTopicsResult(null)
        } else {
            PushRegistrationBase.dispatchFailure(owner, listener, exception)
        }
    }
}
