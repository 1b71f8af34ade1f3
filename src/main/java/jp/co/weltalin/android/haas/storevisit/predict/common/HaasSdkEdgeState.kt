/*
 * Forwards each saved location to an optional edge-log listener, flattening the Android Location
 * into plain fields alongside the app state and the stored row id.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common

import android.location.Location
import jp.co.weltalin.android.haas.core.api.statelog.AppState
import jp.co.weltalin.android.haas.core.api.statelog.HaasSdkEdgeLogListener
import jp.co.weltalin.android.haas.core.extension.speedAccuracyOrNull
import jp.co.weltalin.android.haas.core.extension.speedOrNull

internal class HaasSdkEdgeState(private val listener: HaasSdkEdgeLogListener?) {
    /**
     * Receives the id already assigned to the stored row, so the listener can match this event
     * against later area or polygon results.
     */
    suspend fun onSaveLocation(
        locationId: Int,
        location: Location,
        appState: AppState,
    ) {
        // With no listener nothing happens. The time is the fix time from the Location, not the
        // moment of saving.
        listener?.onSaveLocation(
            locationId = locationId,
            time = location.time,
            lat = location.latitude,
            lng = location.longitude,
            accuracy = location.accuracy,
            speed = location.speedOrNull,
            speedAccuracy = location.speedAccuracyOrNull,
            appState = appState,
        )
    }
}
