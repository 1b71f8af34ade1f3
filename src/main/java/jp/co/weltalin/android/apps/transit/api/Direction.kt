package jp.co.weltalin.android.apps.transit.api

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.DirectionData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 駅の方面を取得する API。
 */
class Direction : ServiceFactory() {

    interface DirectionService {
        @GET("v1/direction")
        fun get(@Query("code") code: String): Call<DirectionData>
    }

    private val service by lazy {
        createService(DirectionService::class.java, baseUrl = API_BASE_URL)
    }

    /** 駅コードの方面を取得する。 */
    fun get(code: String): Call<DirectionData> = service.get(code)
}
