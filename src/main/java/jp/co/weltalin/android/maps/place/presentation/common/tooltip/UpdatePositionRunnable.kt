/*
 * Runs once before the tooltip is first drawn. It moves the popup to getPopupLocation's position
 * for the side actually used and keeps its size, then reveals the view 100 ms later.
 */
package jp.co.weltalin.android.maps.place.presentation.common.tooltip

import android.view.View
import android.widget.PopupWindow

class UpdatePositionRunnable(
    private val view: View,
    private val tooltip: PlaceTooltip,
    private val contentView: PlaceTooltip.ContentView,
    private val popupWindow: PopupWindow,
) : Runnable {
    override fun run() {
        val (x, y) = tooltip.getPopupLocation(
            view,
            contentView.position,
        )
        popupWindow.update(x, y, -1, -1)
        view.postDelayed(ShowViewRunnable(view), 100)
    }
}
