/*
 * Suspending callback for a saved location fix with its coordinates, accuracy, nullable speed
 * fields and AppState.
 */
package jp.co.weltalin.android.haas.core.api.statelog

interface HaasSdkEdgeLogListener {
    suspend fun onSaveLocation(
        locationId: Int,
        time: Long,
        lat: Double,
        lng: Double,
        accuracy: Float,
        speed: Float?,
        speedAccuracy: Float?,
        appState: AppState
    )
}
