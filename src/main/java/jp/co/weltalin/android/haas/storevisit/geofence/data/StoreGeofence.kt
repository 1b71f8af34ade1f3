/*
 * Circular store geofence: centre lat/lng, a radius, and an id defaulting to 0.
 */
package jp.co.weltalin.android.haas.storevisit.geofence.data

internal data class StoreGeofence(
    val id: Int = 0,
    val lat: Double,
    val lng: Double,
    val radius: Float
)
