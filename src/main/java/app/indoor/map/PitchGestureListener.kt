/*
 * Callback a clears field d of the viewport state's options and marks the controller as
 * interacting. Callback b sets d to the camera's current pitch and clears interaction. c does
 * nothing. Both a and b act only while the controller is enabled.
 */
package app.indoor.map

class PitchGestureListener(
    private val controller: ViewportProvider
) : z7.a0_2 {

    override fun a(detector: y6.k) {
        if (!controller.isEnabled()) {
            return
        }
        val state = controller.viewportState()
        val builder = state.options.a()
        builder.d = null
        state.c(builder.a())
        controller.setInteracting(true)
    }

    override fun b(detector: y6.k) {
        if (!controller.isEnabled()) {
            return
        }
        val state = controller.viewportState()
        val builder = state.options.a()
        builder.d = controller.cameraStateProvider.cameraState.pitch
        state.c(builder.a())
        controller.setInteracting(false)
    }

    override fun c(detector: y6.k) {
    }
}
