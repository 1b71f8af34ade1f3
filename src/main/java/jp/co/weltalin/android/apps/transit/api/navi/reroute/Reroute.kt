package jp.co.weltalin.android.apps.transit.api.navi.reroute

import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Searches a route again from the current point of a searched route, for RerouteRepositoryImpl.
 */
class Reroute(private val service: RerouteService) {

    interface RerouteService {
        @GET("v1/naviSearch/reroute")
        suspend fun reroute(
            @Query("routeSearchId") routeSearchId: String?,
            @Query("selectedRouteId") selectedRouteId: String?,
            @Query("remainingTime") remainingTimeText: String?,
            @Query("time") timeText: String?,
            @Query("timeFlag") timeFlag: Int,
            @Query("option") option: String?
        ): Response<NaviData>
    }

    suspend fun reroute(
        routeSearchId: String?,
        selectedRouteId: String?,
        remainingTimeText: String?,
        timeText: String?,
        timeFlag: Int,
        option: String?
    ): Response<NaviData> =
        service.reroute(routeSearchId, selectedRouteId, remainingTimeText, timeText, timeFlag, option)
}
