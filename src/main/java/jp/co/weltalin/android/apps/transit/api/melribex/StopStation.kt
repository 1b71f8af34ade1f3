package jp.co.weltalin.android.apps.transit.api.melribex

import app.api.client.ServiceFactory
import app.ui.handlers.h
import jp.co.weltalin.android.apps.transit.api.data.melribex.StopStationListData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The stations a line's range stops at, with its directions (app.ui.handlers.h makes its service). */
class StopStation : ServiceFactory() {

    interface StopStationService {
        @GET("v1/melribex/stopStation")
        fun get(@Query("railCode") railCode: String?, @Query("rangeCode") rangeCode: String?): Call<StopStationListData>
    }

    val service: StopStationService by lazy { h(this, 3).invoke() as StopStationService }
}
