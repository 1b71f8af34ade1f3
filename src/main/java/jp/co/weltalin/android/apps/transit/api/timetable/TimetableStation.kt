package jp.co.weltalin.android.apps.transit.api.timetable

import android.os.Bundle
import app.timetable.TimeTableRequestBuilder
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.api.data.timetable.TimetableStationData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils.getStringRes

/**
 * 駅の時刻表を取得する API。
 */
class TimetableStation : TimeTableRequestBuilder() {

    interface TimetableStationService {
        @GET("v1/timetable/station")
        fun get(@QueryMap params: Map<String, String>): Call<TimetableStationData>
    }

    private val service by lazy {
        createService(TimetableStationService::class.java, baseUrl = "https://api.example")
    }

    /** [params] は [TimeTableRequestBuilder.buildParams] で作る。 */
    fun request(params: Map<String, String>): Call<TimetableStationData> = service.get(params)

    /** レスポンスの時刻表。駅コードがなければリクエストの駅コードを入れる。 */
    fun parse(data: TimetableStationData, params: Map<String, String>): TimeTableData? =
        data.timetable?.apply {
            if (code == null) code = params["stationCode"]
        }

    override fun fetchTimeTable(url: Any, params: Map<String, String>): TimeTableData =
        parse(url as TimetableStationData, params) ?: TimeTableData()

    override fun startRequest(params: HashMap<String, String>): Call<*> = request(params)

    companion object {
        /** レスポンスの時刻表を key_search_results に入れた Bundle。時刻表がなければ空。 */
        @JvmStatic
        fun toTimetableBundle(data: TimetableStationData): Bundle = Bundle().apply {
            data.timetable?.let { putSerializable(getStringRes(R.string.key_search_results), it) }
        }
    }
}
