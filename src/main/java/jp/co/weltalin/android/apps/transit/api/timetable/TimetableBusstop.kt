package jp.co.weltalin.android.apps.transit.api.timetable

import app.timetable.TimeTableRequestBuilder
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.api.data.timetable.TimetableStationData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * バス停の時刻表を取得する API。
 */
class TimetableBusstop : TimeTableRequestBuilder() {

    interface TimetableBusstopService {
        @GET("v1/timetable/busstop")
        fun get(@QueryMap params: Map<String, String>): Call<TimetableStationData>
    }

    private val service by lazy {
        createService(TimetableBusstopService::class.java, baseUrl = API_BASE_URL)
    }

    /** [params] は [TimeTableRequestBuilder.buildParams] で作る。バス停は fromStation に入る。 */
    fun request(params: Map<String, String>): Call<TimetableStationData> = service.get(params)

    /** レスポンスの時刻表。バス停コードがなければリクエストのバス停コードを入れる。 */
    fun parse(data: TimetableStationData, params: Map<String, String>): TimeTableData? =
        data.timetable?.apply {
            if (code == null) code = params["fromStation"] ?: params["stationCode"]
        }

    override fun fetchTimeTable(url: Any, params: Map<String, String>): TimeTableData =
        parse(url as TimetableStationData, params) ?: TimeTableData()

    override fun startRequest(params: HashMap<String, String>): Call<*> = request(params)
}
