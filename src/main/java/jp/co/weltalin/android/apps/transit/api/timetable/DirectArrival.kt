package jp.co.weltalin.android.apps.transit.api.timetable

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.timetable.DirectArrivalData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * バス停から直通で行ける到着バス停を取得する API。
 */
class DirectArrival : ServiceFactory() {

    interface DirectArrivalService {
        @GET("v1/timetable/directArrival")
        fun get(@Query("code") code: String): Call<DirectArrivalData>
    }

    /** app.timetable.ActivityAction (kind 0) builds the same service; it is not in the build yet. */
    val service: Lazy<DirectArrivalService> = lazy {
        createService(DirectArrivalService::class.java, baseUrl = API_BASE_URL)
    }
}
