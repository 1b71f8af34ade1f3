/*
 * Each time the activity reaches RESUMED, runs BlockFailureUiCoroutine, and suspends until the
 * activity's lifecycle is destroyed.
 */
package jp.co.weltalin.android.ads.feedback.popup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class BlockFailureCoroutine(private val activity: YJFeedbackPopupActivity) {
    suspend operator fun invoke() = activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        BlockFailureUiCoroutine(activity).invoke()
    }
}
