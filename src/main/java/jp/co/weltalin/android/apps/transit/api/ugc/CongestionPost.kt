package jp.co.weltalin.android.apps.transit.api.ugc

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionData
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionLevel
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionPosition
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The congestion post API on the congestion host: a new post, its update and its delete. */
class CongestionPost : ServiceFactory() {
    interface CongestionPostService {
        @FormUrlEncoded
        @POST("v1/congestion/post")
        fun post(@FieldMap params: Map<String, String>): Call<CongestionData>

        @FormUrlEncoded
        @POST("v1/congestion/update")
        fun update(@FieldMap params: Map<String, String>): Call<CongestionData>

        @FormUrlEncoded
        @POST("v1/congestion/delete")
        fun delete(
            @Field("railId") railId: String,
            @Field("direction") direction: String,
            @Field("station") station: String,
            @Field("stationTime") stationTime: String,
            @Field("id") id: String
        ): Call<CongestionData.ResultInfo>
    }

    val lazyService = lazy {
        createService(CongestionPostService::class.java, refreshOnAuthFailure = true,
            baseUrl = System.getProperty("transit.api.server", "https://congestion.api.example"))
    }

    val service: CongestionPostService
        get() = lazyService.value

    /** A first post of [level] on the edge's line, direction and departure. */
    class PostRequest(property: Feature.RouteInfo.Edge.Property, level: CongestionLevel) {
        val railId: String? = property.linePattern?.firstOrNull()?.code
        val direction: String? = property.linePattern?.firstOrNull()?.directionValue
        val station: String? = property.stopStations?.firstOrNull()?.code
        val stationTime: String? = property.departureDatetime
        val level: Int = level.value
    }

    /** An update of the post [data] to [level] and [position] (NON: none). */
    class PostParams(data: CongestionData, level: CongestionLevel, position: CongestionPosition) {
        val id: String = data.content.id
        val railId: String = data.content.railId
        val direction: String = data.content.direction
        val station: String = data.content.station
        val stationTime: String = data.content.stationTime
        val level: Int = level.value
        val position: Int = position.value
    }
}
