/*
 * Status labels for stopping the store geofence, matching the start set with SvStopStoreGeofence
 * prefixed texts.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

internal enum class SvStopStoreGeofenceStatusType(val value: String) {
    EventStarted("SvStopStoreGeofenceStarted"),
    EventFinished("SvStopStoreGeofenceFinished"),
    EventSuccess("SvStopStoreGeofenceSuccess"),
    EventFailed("SvStopStoreGeofenceFailed")
}
