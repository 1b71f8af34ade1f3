/*
 * Makes a view visible; UpdatePositionRunnable posts it to reveal the repositioned tooltip.
 */
package jp.co.weltalin.android.maps.place.presentation.common.tooltip

import android.view.View

class ShowViewRunnable(
    private val view: View,
) : Runnable {
    override fun run() {
        view.visibility = View.VISIBLE
    }
}
