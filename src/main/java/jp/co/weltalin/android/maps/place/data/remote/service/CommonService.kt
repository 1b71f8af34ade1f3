/*
 * Retrofit declaration of one suspend GET for holidays between the from and to query strings; it
 * returns the raw Response, so callers check the status and body themselves.
 */
package jp.co.weltalin.android.maps.place.data.remote.service

import jp.co.weltalin.android.maps.place.data.repository.place.response.HolidayResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface CommonService {
    @GET("v1/holidays")
    suspend fun getHolidays(
        @Query("from") from: String,
        @Query("to") to: String
    ): Response<HolidayResponse>
}
