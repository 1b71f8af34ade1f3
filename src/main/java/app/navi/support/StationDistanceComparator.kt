/*
 * Orders stations by straight-line distance from the point in assist.latLon, nearest first. Index
 * 0 of latLon is used as latitude and index 1 as longitude.
 */
package app.navi.support

import android.location.Location
import jp.co.weltalin.android.apps.transit.api.Assist
import jp.co.weltalin.android.apps.transit.api.data.StationData

class StationDistanceComparator(
    val assist: Assist
) : Comparator<StationData> {

    /**
     * Both distances are worked out again on every comparison, so sorting n stations costs about
     * 2·n·log n distanceBetween calls.
     */
    override fun compare(o1: StationData, o2: StationData): Int {

        val results1 = FloatArray(1)
        val results2 = FloatArray(1)

        Location.distanceBetween(
            o1.lat.toDouble(), o1.lon.toDouble(),
            assist.latLon[0], assist.latLon[1],
            results1
        )

        Location.distanceBetween(
            o2.lat.toDouble(), o2.lon.toDouble(),
            assist.latLon[0], assist.latLon[1],
            results2
        )

        // distanceBetween puts the distance in metres into slot 0. Stations at equal distance
        // compare as 0.
        return results1.first().compareTo(results2.first())

    }

}
