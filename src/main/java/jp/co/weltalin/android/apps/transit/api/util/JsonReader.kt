package jp.co.weltalin.android.apps.transit.api.util

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.BannerData
import jp.co.weltalin.android.apps.transit.api.data.BusLocationAboutData
import jp.co.weltalin.android.apps.transit.api.data.NearMeAirports
import jp.co.weltalin.android.apps.transit.api.data.NearMeAreas
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/** Reads the JSON files that the app fetches as they are, such as the near-me price lists and the bus location note. */
class JsonReader : ServiceFactory() {

    interface JsonReaderService {
        @GET
        suspend fun getNearMeAreas(@Url url: String): Response<NearMeAreas>

        @GET("nearme/airports.json")
        suspend fun getNearMeAirports(): Response<NearMeAirports>

        /** The text that tells where the bus location service covers. */
        @get:GET("buslocation/about.json")
        val busLocationAbout: Call<BusLocationAboutData>

        /** The emergency or promo banner's config at the given path. */
        @GET
        fun getBannerData(@Url url: String): Call<BannerData>
    }

    private val service by lazy {
        createService(JsonReaderService::class.java, baseUrl = "https://json.example/")
    }

    fun api(): JsonReaderService = service
}
