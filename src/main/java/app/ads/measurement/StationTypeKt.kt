/*
 * Turns a station into a type code from its landmark and bus flags, and also reaches it through an
 * object.
 */
package app.ads.measurement

import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary

fun stationType(station: Dictionary.Station): String {
    when {
        // The order decides ties: a landmark with a null or empty gid is "4" before the plain
        // landmark case, and a landmark outranks bus.
        station.isLandmark && station.gid.isNullOrEmpty() -> {
            return "4"
        }

        station.isLandmark -> {
            return "3"
        }

        station.isBus -> {
            return "2"
        }

        else -> {
            return "1"
        }
    }
}

/** The name the search screen calls [stationType] under. */
object StationTypeKt {
    fun stationType(station: Dictionary.Station): String = app.ads.measurement.stationType(station)
}
