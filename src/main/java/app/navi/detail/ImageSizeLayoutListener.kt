/*
 * Scales an image view once after layout to a width capped by a dimension resource, keeping the
 * drawable's aspect ratio.
 */
package app.navi.detail

import android.view.ViewTreeObserver
import android.widget.ImageView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class ImageSizeLayoutListener(
    private val detailView: EdgeDetailView,
    private val imageView: ImageView,
    private val maxWidthRes: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Returning early leaves the listener registered, so it runs again on the next layout.
        if (detailView.binding == null) {
            return
        }
        val iv = imageView
        val drawable = iv.drawable
        var maxWidth = ResourceTimeUtils.getDimensionPixelSize2(maxWidthRes)
        // The width is the smaller of the measured width and the cap. For example, a cap of 300, a
        // width of 500 and a 200x100 drawable give 300x150; integer division truncates the height.
        if (iv.width <= maxWidth) {
            maxWidth = iv.width
        }
        val maxHeight = maxWidth * drawable.intrinsicHeight / drawable.intrinsicWidth
        val layoutParams = iv.layoutParams
        layoutParams.width = maxWidth
        layoutParams.height = maxHeight
        iv.layoutParams = layoutParams
        iv.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
