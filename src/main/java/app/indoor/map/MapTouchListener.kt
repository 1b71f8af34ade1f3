/*
 * While the controller is enabled, it marks the controller as interacting for a two-pointer touch
 * and not interacting for any other touch, including a null event.
 */
package app.indoor.map

import android.view.MotionEvent
import android.view.View

class MapTouchListener(
    private val controller: ViewportProvider
) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (controller.isEnabled()) {
            if (event != null && event.pointerCount == 2) {
                controller.setInteracting(true)
            } else {
                controller.setInteracting(false)
            }
        }
        // Returning false leaves the event unconsumed, so the map view still gets it.
        return false
    }
}
