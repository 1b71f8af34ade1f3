/*
 * Runnable that dispatches on id: 0 reports a location-request timeout to the LocationManager in
 * clz, and any other id pauses FullscreenAdController playback.
 */
package app.navi2

import app.ui.FullscreenAdController
import java.util.concurrent.TimeoutException
import jp.co.weltalin.android.walk.navi.manager.LocationManager

class CallbackRunnable(private val clz: Any, private val id: Int) : Runnable {
    override fun run() {
        when(id){
            0 -> (clz as LocationManager).handleError(TimeoutException("location request timeout."))
            else -> (clz as FullscreenAdController).pausePlayback()
        }
    }
}
