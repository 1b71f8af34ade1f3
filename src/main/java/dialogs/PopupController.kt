/*
 * Shows a one-time icon popup under an anchor view. A request is dropped if one came less than a
 * second earlier, or if the tracking key in shared preferences says it was already shown.
 * Otherwise a PopupShowRunnable is posted to the main looper, which builds the window, stores it
 * in popup and marks the key.
 */
package dialogs

import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.PopupWindow
import jp.co.weltalin.android.apps.transit.R
import java.util.Calendar

class PopupController(
    val activity: Activity,
    val anchor: View,
) {
    /**
     * Set by PopupShowRunnable when it builds the window; PopupClickListener reads it to dismiss
     * the popup.
     */
    var popup: PopupWindow? = null

    fun show(
        xOffset: Int,
        yOffset: Int,
        iconResId: Int,
        trackingKey: String,
        outsideTouchable: Boolean,
    ) {
        // Ignore requests made within a second of the previous one
        val now = Calendar.getInstance().timeInMillis
        // The time is kept in the companion object, so the one-second throttle is shared by all
        // controllers; e.g. a show at 5000 ms blocks a request at 5800 ms but not one at 6000 ms.
        if (now < lastShownMillis + 1000L) return
        lastShownMillis = now

        val activity = activity
        // A missing key reads as true, meaning the popup has not been shown for this key yet.
        val hasNotShownYet = activity.getSharedPreferences(
            activity.getString(R.string.shared_preferences_name),
            Activity.MODE_PRIVATE,
        ).getBoolean(trackingKey, true)
        if (hasNotShownYet) {
            // Showing is posted to the main looper because the window must be built and shown on
            // the UI thread.
            Handler(activity.mainLooper).post(
                PopupShowRunnable(
                    iconResId,
                    this,
                    outsideTouchable,
                    xOffset,
                    yOffset,
                    trackingKey,
                ),
            )
        }
    }

    companion object {
        private var lastShownMillis: Long = 0L
        private var pending: Boolean = false
    }
}
