/*
 * Maps a route edge to "average" when averageRequired is set; otherwise it returns the edge's
 * departure datetime, or "pass" when that is null.
 */
package app.ads.measurement

import jp.co.weltalin.android.apps.transit.api.data.navi.Feature

class DepartureTimeMapper(val averageRequired: Boolean) : (Feature.RouteInfo.Edge) -> String {
    override fun invoke(edge: Feature.RouteInfo.Edge): String {
        return when {
            averageRequired -> "average"
            else -> edge.property.departureDatetime ?: "pass"
        }
    }
}
