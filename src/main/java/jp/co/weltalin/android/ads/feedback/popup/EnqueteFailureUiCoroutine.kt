/*
 * Passes DispatchRunnable(activity, 2) to runOnUiThread, which runs it at once on the main thread
 * or posts it there.
 */
package jp.co.weltalin.android.ads.feedback.popup

import jp.co.weltalin.android.apps.transit.util.DispatchRunnable

internal class EnqueteFailureUiCoroutine(private val activity: YJFeedbackPopupActivity) {
    operator fun invoke() = activity.runOnUiThread(DispatchRunnable(activity, 2))
}
