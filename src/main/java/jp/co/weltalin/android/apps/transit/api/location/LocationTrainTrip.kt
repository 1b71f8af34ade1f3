package jp.co.weltalin.android.apps.transit.api.location

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 列車の走行位置を取得する API。
 */
class LocationTrainTrip : ServiceFactory() {

    interface LocationTrainTripService {
        @FormUrlEncoded
        @POST("v1/location/train/trip")
        fun post(@Field("tripId") tripIds: String, @Field("detail") detail: String): Call<LocationTrainData>
    }

    val service: LocationTrainTripService by lazy {
        createService(LocationTrainTripService::class.java, baseUrl = API_BASE_URL)
    }
}
