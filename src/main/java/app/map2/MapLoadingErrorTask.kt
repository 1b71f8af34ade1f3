/*
 * Reports a failure to load a map source. It builds a SOURCE-type MapLoadingError from the stored
 * error JSON, the owner's source id and the failure time.
 */
package app.map2

import com.mapbox.maps.MapLoadingError
import com.mapbox.maps.MapLoadingErrorType
import com.mapbox.maps.MapboxStyleManager
import java.util.Date

internal class MapLoadingErrorTask(
    private val style: MapboxStyleManager,
    private val errorJsonString: String,
    private val errorSource: MapLoadingOwner,
    private val errorTime: Date,
) : Runnable {

    override fun run() {
        val mapLoadingError =
            MapLoadingError(
                MapLoadingErrorType.SOURCE,
                errorJsonString,
                errorSource.sourceId,
                null,
                errorTime,
            )
        // Delivery happens on whichever thread runs this task, and building the task sends
        // nothing.
        style.mapLoadingErrorDelegate.sendMapLoadingError(mapLoadingError)
    }
}
