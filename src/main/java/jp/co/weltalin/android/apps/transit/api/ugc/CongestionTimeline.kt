package jp.co.weltalin.android.apps.transit.api.ugc

import app.api.client.ServiceFactory
import app.services.ServiceSupplier
import jp.co.weltalin.android.apps.transit.api.data.CongestionTimelineData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The congestion timeline API; ServiceSupplier (kind 0) builds its service on the congestion host. */
class CongestionTimeline : ServiceFactory() {
    interface CongestionTimelineService {
        @GET("v1/congestion/timeline")
        fun get(
            @Query("railId") railId: String?,
            @Query("direction") direction: String?,
            @Query("stations") stations: String?
        ): Call<CongestionTimelineData>
    }

    @Suppress("UNCHECKED_CAST")
    val service by lazy(ServiceSupplier(this, 0) as () -> CongestionTimelineService)

    /** The posts of the rail [railId] in [direction] at the stations of the CSV [stations]. */
    fun request(railId: String?, direction: String?, stations: String?): Call<CongestionTimelineData> =
        service.get(railId, direction, stations)
}
