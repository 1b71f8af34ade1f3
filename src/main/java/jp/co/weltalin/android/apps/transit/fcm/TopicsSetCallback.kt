/*
 * Runs after an AuthPushRegistration step and, on success, sends every topic in the set through a
 * single UnsubscribeTask call with the topics joined by commas. With callbackOnMainThread set, no
 * request is made: the shared latch is released and success goes straight to the
 * DeletePushCallback. Otherwise the task receives a ResultCallback that wraps that callback. If
 * PushManager is not initialized, the latch is released and a 500 failure is reported instead. A
 * failed earlier step also releases the latch and is reported as success or failure, depending on
 * the same flag.
 */
package jp.co.weltalin.android.apps.transit.fcm

import android.text.TextUtils
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase.Companion.dispatchFailure
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase.Companion.dispatchSuccess
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase.Companion.releaseLatch
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase.RegistrationListener
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.pushpf.PushManager
import jp.co.weltalin.pushpf.UnsubscribeTask
import jp.co.weltalin.pushpf.util.PushException
import push.AuthPushRegistration
import push.ResultCallback
import push.async.Logger2
import push.async.TaggedValue

/**
 * Sends all given topics at the same time.
 */
internal class TopicsSetCallback(owner: AuthPushRegistration, listener: DeletePushCallback, topics: Set<String>) : RegistrationListener {
    /**
     * Issuer of the request.
     */
    private val owner: AuthPushRegistration

    /**
     * The topics to be sent.
     */
    private val topics: Set<String>

    /**
     * Callback for the result.
     */
    private val listener:DeletePushCallback

    /**
     * {@inheritDoc}
     */
    override fun onSuccess() {
        // The flag short-circuits the unsubscribe request entirely: the latch is released and the
        // listener hears success.
        if (owner.callbackOnMainThread) {
            releaseLatch(owner)
            dispatchSuccess(owner, listener)
        } else {
            // The local name shadows the field; ResultCallback wraps the DeletePushCallback field,
            // not itself.
            val listener = ResultCallback(owner, listener)
            if (PushManager.INSTANCE.isInitialized()) {
                // An empty set sends nothing and no callback fires.
                if (topics.isEmpty()) {
                    Logger2.error("a", "Topics must not be empty.")
                } else {
                    // For example, {"a","b"} is sent as "a,b", in the set's iteration order.
                    UnsubscribeTask(PushManager.INSTANCE, listener).execute2(TextUtils.join(",", topics), "YOUR_APP_ID")
                }
            } else {
                releaseLatch(owner)
                // this.listener is required here because the local listener is a ResultCallback,
                // and dispatchFailure expects the DeletePushCallback field.
                dispatchFailure(owner, this.listener, PushException(TaggedValue(500, ResourceTimeUtils.getStringRes(R.string.err_msg_basic), null)))
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onFailure2(t: PushException) {
        // The latch is released before reporting, so a thread waiting in awaitAndResetLatch
        // resumes whatever the outcome.
        releaseLatch(owner)
        if (owner.callbackOnMainThread) {
            dispatchSuccess(owner, listener)
        } else {
            dispatchFailure(owner, listener, t)
        }
    }

    /**
     * Constructor.
     */
    init {
        // The fields are declared without initializers, so this block must assign all three before
        // any callback runs.
        this.owner = owner
        this.topics = topics
        this.listener = listener
    }
}
