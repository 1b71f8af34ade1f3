/*
 * Passes a_2(activity, 1) to runOnUiThread so it runs on the main thread.
 */
package jp.co.weltalin.android.ads.feedback.popup

import androidx.compose.ui.contentcapture.a_2

class BlockFailureUiCoroutine(private val activity: YJFeedbackPopupActivity) {
    operator fun invoke() = activity.runOnUiThread(a_2(activity, 1))
}
