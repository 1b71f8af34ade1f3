/*
 * Each of the three detector callbacks passes the detector's n position as a screen coordinate.
 * When the controller is enabled it moves the camera there; otherwise it hands the point to v on
 * whatever z7.t_2.b returns for the map view.
 */
package app.indoor.map

import com.mapbox.maps.ScreenCoordinate

class MoveGestureListener(
    private val controller: ViewportProvider
) : z7.x_2 {

    override fun a(detector: y6.d) {
        updateCameraFromMove(detector)
    }

    override fun b(detector: y6.d) {
        updateCameraFromMove(detector)
    }

    override fun c(detector: y6.d) {
        updateCameraFromMove(detector)
    }

    private fun updateCameraFromMove(detector: y6.d) {
        if (controller.isEnabled()) {
            val position = detector.n
            controller.moveCamera(
                ScreenCoordinate(
                    position.x.toDouble(),
                    position.y.toDouble()
                )
            )
            // The early return keeps the enabled path from also reaching the fallback below.
            return
        }

        val position = detector.n
        z7.t_2.b(controller.mapView).v(
            ScreenCoordinate(
                position.x.toDouble(),
                position.y.toDouble()
            )
        )
    }
}
