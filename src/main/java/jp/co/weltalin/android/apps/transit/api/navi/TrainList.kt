package jp.co.weltalin.android.apps.transit.api.navi

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.navi.TrainListData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import trainlist.TrainListServiceProvider

/**
 * The trains before and after the one a searched route rides on its ride [edgeId] (the route named by its serialized
 * search and its original and current search parameters), for the dia-adjust screen; the route's train is "current".
 */
class TrainList : ServiceFactory() {
    interface TrainListService {
        @GET("v1/naviSearch/trainList")
        fun get(
            @Query("serializeData") serializeData: String?,
            @Query("edgeId") edgeId: Int,
            @Query("orgParams") orgParams: String?,
            @Query("naviParams") naviParams: String?
        ): Call<TrainListData>
    }

    @Suppress("UNCHECKED_CAST")
    val service: TrainListService by lazy(TrainListServiceProvider(this) as () -> TrainListService)
}
