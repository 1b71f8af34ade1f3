/*
 * Starts a request from the given options, reports through the callback, and returns a Cancelable
 * handle.
 */
package request

import map.camera.TransitionCallback
import com.mapbox.common.Cancelable
import options.RequestOptions

internal interface RequestStarter {

    fun startRequest(options: RequestOptions, callback: TransitionCallback): Cancelable
}
