package jp.co.weltalin.android.apps.transit.api

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.KousyouData
import retrofit2.Call
import retrofit2.http.GET

/** Fetches the timetable notice shown by TimeTableContentCreator. */
class Kousyou : ServiceFactory() {

    interface KousyouService {
        @GET("v1/timetable/kousyou")
        fun get(): Call<KousyouData>
    }

    val service: Lazy<KousyouService> = lazy {
        createService(KousyouService::class.java, baseUrl = API_BASE_URL)
    }
}
