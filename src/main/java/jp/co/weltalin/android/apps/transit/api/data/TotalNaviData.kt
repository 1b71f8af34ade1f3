package jp.co.weltalin.android.apps.transit.api.data

/**
 * トータルナビの経路検索結果。Only the route summary that its callers read.
 */
data class TotalNaviData(
    val route: List<Route>? = null,
) {
    /** time in minutes, distance in metres, departure_datetime as yyyyMMddHHmm. */
    data class Route(
        val time: Double = 0.0,
        val distance: Double = 0.0,
        val departure_datetime: Long = 0,
    )
}
