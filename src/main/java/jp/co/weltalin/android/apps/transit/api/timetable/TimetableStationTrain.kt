package jp.co.weltalin.android.apps.transit.api.timetable

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.timetable.TimetableStationTrainData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * 列車の停車駅一覧(運行表)を取得する API。
 */
class TimetableStationTrain : ServiceFactory() {

    interface TimetableStationTrainService {
        @GET("v1/timetable/train")
        fun get(@QueryMap params: Map<String, String>): Call<TimetableStationTrainData>
    }

    val service: TimetableStationTrainService by lazy {
        createService(TimetableStationTrainService::class.java, baseUrl = API_BASE_URL)
    }
}
