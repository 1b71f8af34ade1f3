/*
 * Each time the popup activity reaches RESUMED, collect runs a SpotDetailTaskRunnable built with
 * the activity and 2 on the UI thread, suspending until the lifecycle is destroyed.
 */
package jp.co.weltalin.android.ads.feedback.popup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotDetailTaskRunnable

internal class EnqueteSuccessCollector(private val activity: YJFeedbackPopupActivity) {

    suspend fun collect() {
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            activity.runOnUiThread(SpotDetailTaskRunnable(activity, 2))
        }
    }
}
