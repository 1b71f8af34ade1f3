/*
 * Cancelling releases the wrapped target request options and does nothing else.
 */
package map.camera

import camerastate.RequestOptions
import com.mapbox.common.Cancelable

class StateCancelable(
    private val targetState: RequestOptions,
) : Cancelable {
    override fun cancel() {
        targetState.release()
    }
}
