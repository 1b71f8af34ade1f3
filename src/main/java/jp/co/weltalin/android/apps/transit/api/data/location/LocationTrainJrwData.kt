/*
 * Pairs a location snapshot with the result info returned beside it.
 */
package jp.co.weltalin.android.apps.transit.api.data.location

data class LocationTrainJrwData(
    val location: Location,
    val resultInfo: ResultInfo
)
