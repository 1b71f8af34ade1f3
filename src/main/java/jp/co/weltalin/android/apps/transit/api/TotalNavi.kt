/*
 * Defines the Retrofit interface for the car and walk route-detail endpoints and builds it lazily
 * from the inherited createRetrofit on first use. Only the car route has a public wrapper here.
 * That wrapper joins separate longitude and latitude strings into the "lon,lat" form the endpoint
 * receives.
 */
package jp.co.weltalin.android.apps.transit.api

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.TotalNaviData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

class TotalNavi : ServiceFactory() {
    interface TotalNaviService {
        /**
         * The fixed query parameters sit in the path. Because from and to use encoded=true,
         * Retrofit sends them without percent-encoding, so the comma reaches the server unchanged.
         */
        @GET("v1/totalnavi/detail/car?appid=YOUR_APP_ID&detail=0&course_index=0&output=json")
        fun getCarRoute(
            @Query(value = "from", encoded = true) from: String,
            @Query(value = "to", encoded = true) to: String
        ): Call<TotalNaviData>

        @GET(
            "v1/totalnavi/detail/walk?" +
                "appid=YOUR_APP_ID&" +
                "datetype=1&" +
                "course_index=0&" +
                "&output=json"
        )
        fun getWalkRoute(
            @Query(value = "from", encoded = true) from: String,
            @Query(value = "to", encoded = true) to: String,
            @Query(value = "date", encoded = true) date: String,
            @Query(value = "esmode") esmode: Int,
            @QueryMap(encoded = true) queryMap: Map<String, String>
        ): Call<TotalNaviData>
    }

    /**
     * The lazy delegate creates the Retrofit service once, on the first route call, and reuses it
     * afterwards.
     */
    private val service: Lazy<TotalNaviService> = lazy { createRetrofit().create(TotalNaviService::class.java) }

    /** Car route between two "lon,lat" points. */
    fun getCarRoute(fromLon: String, fromLat: String, toLon: String, toLat: String): Call<TotalNaviData> =
        service.value.getCarRoute("$fromLon,$fromLat", "$toLon,$toLat")
}
