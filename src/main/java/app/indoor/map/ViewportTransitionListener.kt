/*
 * When a is called, it updates the map's sight button from the new status. With a follow pending
 * and the status matching the idle state, the button is turned off. Otherwise the button shows
 * whether the status matches the controller's state, and a mismatch makes the controller sync its
 * state.
 */
package app.indoor.map

class ViewportTransitionListener(
    private val controller: ViewportProvider
) : f8.i {

    override fun a(
        oldStatus: f8.h,
        newStatus: f8.h,
        transition: g8.f
    ) {
        val pending = controller.pendingFollow
        val mapView = controller.mapBaseView

        if (pending && ViewportProvider.statusMatches(
                newStatus,
                controller.idleStateLazy.value as h8.i,
                true
            )
        ) {
            mapView.updateSightButton(false)
            return
        }

        val matches = ViewportProvider.statusMatches(
            newStatus,
            controller.viewportState(),
            true
        )
        mapView.updateSightButton(matches)
        if (!matches) {
            controller.syncState()
        }
    }
}
