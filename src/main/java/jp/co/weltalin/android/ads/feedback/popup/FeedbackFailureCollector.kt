/*
 * Each time the popup activity reaches RESUMED, collect hands t_2 built with the activity and 2 to
 * runOnUiThread.
 */
package jp.co.weltalin.android.ads.feedback.popup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mapbox.maps.t_2

internal class FeedbackFailureCollector(private val activity: YJFeedbackPopupActivity) {

    suspend fun collect() {
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            activity.runOnUiThread(t_2(activity, 2))
        }
    }
}
