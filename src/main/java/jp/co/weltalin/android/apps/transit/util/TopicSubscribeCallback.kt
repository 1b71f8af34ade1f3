package jp.co.weltalin.android.apps.transit.util

import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase
import jp.co.weltalin.pushpf.util.PushException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class TopicSubscribeCallback(
    private val owner: PushSettingRequest,
    private val continuation: CancellableContinuation<PushSettingRequest.TopicResult>) : PushRegistrationBase.TopicsListener {
    /**
     * Checking isActive avoids resuming a continuation that was cancelled or already resumed.
     */
    override fun onCancel() {
        if (continuation.isActive) {
            continuation.resume(PushSettingRequest.TopicResult.ErrorResult)
        }
    }

    override fun onFailure(e: PushException) {
        if (continuation.isActive) {
            continuation.resume(PushSettingRequest.TopicResult.ErrorResult)
        }
    }

    override fun onTopicsResult(result: Map<String, Boolean>) {
        // The settings are saved before resuming and even when the continuation is no longer
        // active.
        owner.melreNoSharedPrefUtil.save(owner.userId, owner.diaId, owner.onBoardingShown)
        if (continuation.isActive) {
            continuation.resume(PushSettingRequest.TopicResult.SuccessResult)
        }
    }
}
