/*
 * Runs after a registration step and, on success, sends the given topics as one comma-joined
 * string through PushSettingsTask, with a ResultCallback wrapped around the TopicsListener. With
 * callbackOnMainThread set, no request is sent: the shared latch is released and success is
 * reported straight away. When PushManager is not initialized, the latch is released and a 500
 * failure is reported instead. A failure from the earlier step releases the latch and is reported
 * as success or failure, depending on the same flag.
 */
package jp.co.weltalin.android.apps.transit.fcm

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase.Companion.dispatchFailure
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase.Companion.dispatchSuccess
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase.Companion.releaseLatch
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase.RegistrationListener
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase.TopicsListener
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.pushpf.PushManager
import jp.co.weltalin.pushpf.util.PushException
import push.ResultCallback
import push.async.Logger2
import push.async.TaggedValue
import app.push.task.PushSettingsTask

class TopicsUpdateCallback(owner: PushRegistrationBase, listener: TopicsListener, topics: List<String>) : RegistrationListener {
    private val mOwner = owner
    private val mTopics = topics
    private val mListener = listener

    override fun onSuccess() {
        // The flag skips the settings request: the latch is released and success is dispatched to
        // the main thread.
        if (mOwner.callbackOnMainThread) {
            releaseLatch(mOwner)
            dispatchSuccess(mOwner, mListener)
        } else {
            // joinToString puts commas between items, so ["a","b"] becomes "a,b" and an empty list
            // becomes "".
            val topicsDelimited = mTopics.joinToString(",")
            val listener = ResultCallback(mOwner, mListener)
            // When PushManager is not initialized nothing is sent; the latch is released and a failure reported.
            if (PushManager.INSTANCE.isInitialized()) {
                if (topicsDelimited == null) {
                    Logger2.error("a", "New topicId must not be empty")
                } else {
                    // The joined topics go in the last argument; ResultCallback, wrapping
                    // mListener, is handed to the task.
                    PushSettingsTask(PushManager.INSTANCE, listener).execute2(true.toString(), null, "%", topicsDelimited)
                }
            } else {
                // Released before reporting, so a waiting thread is not left blocked when no task
                // is started.
                releaseLatch(mOwner)
                dispatchFailure(mOwner, mListener, PushException(TaggedValue(500, ResourceTimeUtils.getStringRes(R.string.err_msg_basic), null)))
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onFailure2(t: PushException) {
        // Every failure releases the latch first; callbackOnMainThread then turns the report into
        // a success.
        releaseLatch(mOwner)
        if (mOwner.callbackOnMainThread) {
            dispatchSuccess(mOwner, mListener)
        } else {
            dispatchFailure(mOwner, mListener, t)
        }
    }
}
