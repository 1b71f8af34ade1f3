package jp.co.weltalin.android.apps.transit.api.melribex

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.melribex.RailSearchData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** Searches lines by name, for registering a line's operation info. */
class RailSearch : ServiceFactory() {

    interface RailSearchService {
        @GET("v1/melribex/rail/search")
        fun getRailSearchDataList(
            @Query("query") query: String?,
            @Query("results") results: String,
        ): Call<RailSearchData>
    }

    val service = lazy {
        createService(RailSearchService::class.java, baseUrl = API_BASE_URL)
    }

    companion object {
        /** The lines as rows of the list: name, reading (as address) and railway type. */
        @JvmStatic
        fun toStationList(data: RailSearchData?): ArrayList<StationData> {
            val list = ArrayList<StationData>()
            data?.rails?.forEach { rail ->
                list.add(StationData().apply {
                    setId(rail.code)
                    setName(rail.name)
                    setAddress(rail.yomi)
                    setRailwayTypeCode(rail.railwayTypeCode)
                    setRailCode(rail.code)
                    setRailRangeCode(rail.rangeCode)
                })
            }
            return list
        }
    }
}
