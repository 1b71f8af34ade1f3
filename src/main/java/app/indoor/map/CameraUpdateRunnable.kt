/*
 * A Runnable that calls update on the controller's camera updater each time it runs.
 */
package app.indoor.map

class CameraUpdateRunnable(

    private val controller: ViewportProvider
) : Runnable {

    override fun run() {
        controller.cameraUpdater.update()
    }
}
