package jp.co.weltalin.android.apps.transit.api.timetable

import android.os.Bundle
import app.timetable.TimeTableRequestBuilder
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.api.data.timetable.TimetableStationData
import jp.co.weltalin.android.apps.transit.timer.api.data.TimeTableItemData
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
        createService(TimetableStationService::class.java, baseUrl = API_BASE_URL)
    }

    /** [params] は [TimeTableRequestBuilder.buildParams] で作る。 */
    fun request(params: Map<String, String>): Call<TimetableStationData> = service.get(params)

    /** レスポンスの時刻表。駅コードがなければリクエストの駅コードを入れる。 */
    fun parse(data: TimetableStationData, params: Map<String, String>): TimeTableData? =
        data.timetable?.apply {
            if (code == null) code = params["stationCode"]
        }
    fun convert(data: TimetableStationData, params: Map<String, String>) = parse(data, params)

    override fun fetchTimeTable(url: Any, params: Map<String, String>): TimeTableData =
        parse(url as TimetableStationData, params) ?: TimeTableData()

    override fun startRequest(params: HashMap<String, String>): Call<*> = request(params)

    companion object {
        /**
         * レスポンスの時刻表を、カウントダウンが読む形の Bundle にする: 発車順に "0", "1", ... の
         * TimeTableItemData（時は 24 時以降のまま、種別・行先は表示名）。時刻表がなければ空。
         */
        @JvmStatic
        fun toTimetableBundle(data: TimetableStationData): Bundle = Bundle().apply {
            val timetable = data.timetable ?: return@apply
            timetable.departure?.forEach { (hour, times) ->
                // minute -1 is an hour without departures.
                times.filter { it.minute >= 0 }.forEach { time ->
                    val item = TimeTableItemData()
                    item.index = size()
                    item.hour = hour
                    item.minute = time.minute
                    time.kindId?.let { item.traintype = it }
                    item.traininfo = timetable.getKindInfo(time.kindId)?.info
                    item.destinfo = timetable.getDestInfo(time.destId)?.info
                    putSerializable(item.index.toString(), item)
                }
            }
        }
    }
}
