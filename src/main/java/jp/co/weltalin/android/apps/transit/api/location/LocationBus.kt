package jp.co.weltalin.android.apps.transit.api.location

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.location.LocationBusData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * バスの走行位置を取得する API。
 */
class LocationBus : ServiceFactory() {

    interface LocationBusService {
        /** [trips] は便の条件の JSON 配列を Base64 にしたもの。 */
        @GET("v1/location/bus")
        fun get(@Query("trips") trips: String): Call<LocationBusData>
    }

    val service: LocationBusService by lazy {
        createService(LocationBusService::class.java, baseUrl = API_BASE_URL)
    }
}
