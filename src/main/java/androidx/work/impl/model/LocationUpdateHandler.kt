/*
 * Handles a location callback for a timetable top fragment: it stores the given location, or
 * LocationPermission.lastLocation when none arrives, sets fromCache to match, and returns whether
 * the stored coordinates are usable. Each false result comes with
 * updateLocationState(FailureState), so a caller only needs to act on true.
 */
package androidx.work.impl.model

import android.location.Location

import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableTopFragment
import jp.co.weltalin.android.apps.transit.util.LocationPermission


class LocationUpdateHandler(val owner: Any, val tag: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (tag) {
            // A query of the DAO; the served WorkProgressDao_Impl runs it in its own private code
            // and never hands this callback out.
            0 -> throw UnsupportedOperationException()
            else -> {
                val location = p1 as Location?
                val fragment = owner as TimeTableTopFragment?
                // Without a location the default one is used instead.
                if (location == null) {
                    // lastLocation may itself be null, which the check below then treats as a
                    // failure.
                    fragment!!.currentLocation = LocationPermission.lastLocation
                    fragment!!.fromCache = true
                } else {
                    fragment!!.currentLocation = location as Location?
                    fragment!!.fromCache = false
                }
                val currentLocation = fragment!!.currentLocation
                // A latitude or longitude of exactly 0.0 counts as no fix; for example, latitude
                // 35.68 with longitude 0.0 still returns false.
                if (currentLocation != null && currentLocation!!.latitude != 0.0) {
                    val currentLocation1 = fragment!!.currentLocation
                    if (currentLocation1?.longitude != 0.0) {
                        true
                    } else {
                        fragment!!.updateLocationState(TimeTableTopFragment.LocationState.FailureState)
                        false
                    }
                } else {
                    fragment!!.updateLocationState(TimeTableTopFragment.LocationState.FailureState)
                    false
                }
            }
        }
    }
}
