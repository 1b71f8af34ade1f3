/*
 * Callback a clears field b of the viewport state's options and marks the controller as
 * interacting. Callback c sets b to the camera's current zoom and clears interaction. b does
 * nothing. Both a and c return early while the controller is disabled.
 */
package app.indoor.map

class ScaleGestureListener(
    private val controller: ViewportProvider
) : z7.z_2 {

    override fun a(detector: y6.n_2) {
        if (!controller.isEnabled()) {
            return
        }
        val state = controller.viewportState()
        val builder = state.options.a()
        builder.b = null
        state.c(builder.a())
        controller.setInteracting(true)
    }

    override fun b(detector: y6.n_2) {
    }

    override fun c(detector: y6.n_2) {
        if (!controller.isEnabled()) {
            return
        }
        val state = controller.viewportState()
        val builder = state.options.a()
        builder.b = controller.cameraStateProvider.cameraState.zoom
        state.c(builder.a())
        controller.setInteracting(false)
    }
}
