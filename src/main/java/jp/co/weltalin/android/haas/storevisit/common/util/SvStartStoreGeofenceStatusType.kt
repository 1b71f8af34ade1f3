/*
 * Status labels for starting the store geofence: started, finished, success and failed, each with
 * fixed text.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

internal enum class SvStartStoreGeofenceStatusType(val value: String) {
    EventStarted("SvStartStoreGeofenceStarted"),
    EventFinished("SvStartStoreGeofenceFinished"),
    EventSuccess("SvStartStoreGeofenceSuccess"),
    EventFailed("SvStartStoreGeofenceFailed")
}
