/*
 * Requests the address for a coordinate from a reverse geocoding endpoint and returns an
 * unexecuted Retrofit Call. The server base comes from the system property
 * "transit.geocoder.server", or a built-in default when that property is unset. fetchByLocation
 * only unpacks a Location into fetchByLatLon.
 */
package jp.co.weltalin.android.apps.transit.api

import android.location.Location
import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.local.ReverseGeoCoderData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

class ReverseGeoCoder(appId: Int) : ServiceFactory() {
    private val service by lazy {
        createNaviService<ReverseGeoCoderService>(System.getProperty("transit.geocoder.server", "https://map.yahooapis.jp"))
    }

    interface ReverseGeoCoderService {
        /**
         * With encoded = true, the query values are sent as they are, without further URL
         * encoding.
         */
        @GET("/reverse/v1/reverse-geocoder")
        fun get(
            @QueryMap(encoded = true) queryMap: Map<String, String>
        ): Call<ReverseGeoCoderData>
    }

    fun fetchByLatLon(
        lat: Double,
        lon: Double
    ) : Call<ReverseGeoCoderData> {
        val fields = mutableMapOf<String, String>()
        fields["appid"] = "YOUR_APP_ID"
        fields["datum"] = "wgs"
        fields["output"] = "json"
        // Double.toString formats the value; for example, 35.68 is sent as "35.68".
        fields["lat"] = lat.toString()
        fields["lon"] = lon.toString()
        return service.get(fields)
    }

    fun fetchByLocation(location: Location) : Call<ReverseGeoCoderData> {
        return fetchByLatLon(location.latitude, location.longitude)
    }
}
