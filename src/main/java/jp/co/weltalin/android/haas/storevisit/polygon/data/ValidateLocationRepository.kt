/*
 * Screens each incoming location fix and returns a ValidateResult that says why it was rejected or
 * that it is available. validate runs its checks in a fixed order: accuracy, duplicate, speed
 * against the previous fix, then Myspot proximity, and stops at the first match. The previous fix
 * lives in SdkPreferences.lastGps, and every call that passes the accuracy check overwrites it.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import android.location.Location

import jp.co.weltalin.android.haas.storevisit.logging.model.Myspot
import jp.co.weltalin.android.haas.storevisit.polygon.model.GpsData
import jp.co.weltalin.android.haas.storevisit.polygon.util.CoordinateUtil

import kotlin.math.abs

internal class ValidateLocationRepository(
    private val preferences: SdkPreferences
) {

    /**
     * True when the fix lies within any spot's own threshold distance; an empty list gives false.
     */
    private fun isLocatedInMyspot(location: Location, list: List<Myspot>): Boolean = list.any {
        val distance = CoordinateUtil.distanceBetween(
            lat1 = location.latitude,
            lng1 = location.longitude,
            lat2 = it.lat,
            lng2 = it.lng
        )
        distance <= it.threshold
    }

    /**
     * Calculate the speed from two GPS data
     *
     * @param last the first GPS data
     * @param current the second GPS data
     */
    private fun predictSpeed(last: GpsData, current: GpsData): Float {
        // calc elapsed time in milliseconds
        val time = abs(current.time - last.time)
        // Two different fixes with the same timestamp count as infinitely fast, so they always end
        // in FastMovement.
        if (time == 0L) {
            return Float.POSITIVE_INFINITY
        }

        // calc distance meters
        val distance = CoordinateUtil.distanceBetween(
            last.lat,
            last.lng,
            current.lat,
            current.lng
        )

        // calc speed
        return (distance * 1000 / time)
    }

    /**
     * Update last GPS data
     */
    private fun updateLastGps(location: Location): GpsData {
        val data = GpsData(
            time = location.time,
            lat = location.latitude,
            lng = location.longitude,
            accuracy = location.accuracy,
            altitude = location.altitude,
            speed = location.speed
        )
        preferences.lastGps = data
        return data
    }

    fun validate(
        location: Location,
        myspotList: List<Myspot>
    ): ValidateResult {
        // validate accuracy
        if (location.accuracy !in MIN_ACCURACY..MAX_ACCURACY) {
            // Accuracy must lie in 0..30 inclusive; returning here leaves the stored last fix
            // untouched.
            return ValidateResult.InvalidAccuracy
        }

        // duplicate
        val last = preferences.lastGps
        // The new fix is stored before the later checks, so a fix rejected as a duplicate or as
        // fast movement still becomes the reference for the next call.
        val current = updateLastGps(location)
        // last was read before updateLastGps replaced it; on the first call it is null, so the
        // speed check below is skipped.
        if (last == current) {
            return ValidateResult.Duplicate
        }

        // Validate fast movement
        if (last != null) {
            // check fast movement
            val speed = predictSpeed(last, current)
            // Speed is in metres per second: 100 m over 10,000 ms gives 100 * 1000 / 10000 = 10,
            // which is at least 6.33, so the result is FastMovement.
            if (speed >= FAST_MOVEMENT_THRESHOLD) {
                return ValidateResult.FastMovement(speed)
            }
        }

        // is located in myspot
        if (isLocatedInMyspot(location, myspotList)) {
            // Proximity is checked only after the speed check passes, so a fast fix near a spot
            // reports FastMovement, not Myspot.
            return ValidateResult.Myspot
        }

        return ValidateResult.Available
    }

    sealed class ValidateResult {

        // available
        object Available : ValidateResult()

        // invalid accuracy
        object InvalidAccuracy : ValidateResult()

        // duplicate
        object Duplicate : ValidateResult()

        // fast movement
        data class FastMovement(
            val speed: Float
        ) : ValidateResult()

        // myspot
        object Myspot : ValidateResult()
    }

    companion object {
        // min accuracy
        private const val MIN_ACCURACY = 0.0

        // max accuracy
        private const val MAX_ACCURACY = 30.0

        // 22.8 km/hour
        private const val FAST_MOVEMENT_THRESHOLD = 6.33
    }
}
