/*
 * Passes ActivityRunnable(activity, 2) to runOnUiThread so it runs on the main thread.
 */
package jp.co.weltalin.android.ads.feedback.popup

import dispatch.ActivityRunnable

class BlockSuccessUiCoroutine(private val activity: YJFeedbackPopupActivity) {
    operator fun invoke() = activity.runOnUiThread(ActivityRunnable(activity, 2))
}
