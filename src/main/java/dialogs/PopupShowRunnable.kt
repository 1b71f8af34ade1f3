/*
 * Builds and shows the icon popup for a PopupController on the UI thread. The window is stored on
 * the controller before showing, so tapping the image, which goes through PopupClickListener type
 * 0, can dismiss it. The tracking key is written only after showing succeeds.
 */
package dialogs

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper

class PopupShowRunnable(
    private val iconResId: Int,
    private val controller: PopupController,
    private val outsideTouchable: Boolean,
    private val xOffset: Int,
    private val yOffset: Int,
    private val trackingKey: String,
) : Runnable {

    override fun run() {
        val imageView = ImageView(controller.activity)
        imageView.setImageResource(iconResId)
        // Type 0 makes the click dismiss the controller's popup if it is showing.
        imageView.setOnClickListener(PopupClickListener(controller, 0))

        val popupWindow = PopupWindow(controller.activity)
        // Stored before showing so the click listener above can reach this window.
        controller.popup = popupWindow
        popupWindow.setWindowLayoutMode(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        popupWindow.contentView = imageView

        val activity = controller.activity
        popupWindow.setBackgroundDrawable(activity.resources.getDrawable(R.drawable.spc))
        popupWindow.isOutsideTouchable = outsideTouchable
        // Showing a window for a finishing activity is skipped, and so is the tracking write,
        // leaving the key unmarked.
        if (!activity.isFinishing) {
            try {
                popupWindow.showAsDropDown(controller.anchor, xOffset, yOffset)
            } catch (e: Exception) {
                // If showing throws, the method returns before the key is written, so a later show
                // request can try again.
                return
            }
            // Stores false under the tracking key, the value PopupController reads before posting
            // another popup.
            SharedPreferencesHelper.writer.putBooleanPreference(false, trackingKey)
        }
    }
}
