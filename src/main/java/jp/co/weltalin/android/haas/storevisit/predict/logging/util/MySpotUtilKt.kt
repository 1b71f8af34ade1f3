/*
 * Tells whether the last location in a LocationResult lies within any spot's threshold, measuring
 * the distance in metres with Android's Location.distanceBetween.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.util

import android.location.Location

import com.google.android.gms.location.LocationResult

import jp.co.weltalin.android.haas.storevisit.predict.logging.model.Myspot

fun isLocatedInMyspot(gps: LocationResult, myspotList: List<Myspot>): Boolean {
    if (myspotList.isEmpty()) return false
    myspotList.forEach { info ->
        // Spots are skipped while no location is known
        val location = gps.lastLocation ?: return@forEach
        // A distance equal to the threshold counts as inside, e.g. 50.0 m against a threshold of
        // 50 returns true at once.
        if (distanceBetween(
                location.latitude,
                location.longitude,
                info.lat,
                info.lng
            ) <= info.threshold
        ) return true
    }
    return false
}

/**
 * Location.distanceBetween writes the distance into index 0 of the one-element array, which is
 * returned.
 */
private fun distanceBetween(
    startLatitude: Double,
    startLongitude: Double,
    endLatitude: Double,
    endLongitude: Double
) = FloatArray(1).apply {
    Location.distanceBetween(
        startLatitude, startLongitude, endLatitude, endLongitude, this
    )
}[0]
