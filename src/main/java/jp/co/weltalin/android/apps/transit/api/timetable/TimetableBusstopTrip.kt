package jp.co.weltalin.android.apps.transit.api.timetable

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.timetable.TimetableBusstopTripData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * バスの1便の停車バス停を取得する API。params は fromStation, toStation, tripId と、driveDayKind か date。
 */
class TimetableBusstopTrip : ServiceFactory() {

    interface TimetableBusstopTripService {
        @GET("v1/timetable/busstop/trip")
        fun get(@QueryMap params: Map<String, String>): Call<TimetableBusstopTripData>
    }

    val service: TimetableBusstopTripService by lazy {
        createService(TimetableBusstopTripService::class.java, baseUrl = API_BASE_URL)
    }
}
