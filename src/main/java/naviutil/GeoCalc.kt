package naviutil

import android.location.Location

/**
 * Distances on the earth for the navigation view.
 */
object GeoCalc {
    /** The distance in meters between two latitude/longitude pairs. */
    @JvmStatic
    fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val results = FloatArray(1)
        Location.distanceBetween(lat1, lng1, lat2, lng2, results)
        return results[0].toDouble()
    }
}
