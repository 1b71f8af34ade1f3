/*
 * Requests a shortened form of targetUrl. The fixed output=json query sits in the relative path,
 * and Retrofit appends appid and the URL-encoded url after it.
 */
package jp.co.weltalin.android.maps.place.data.remote.service

import jp.co.weltalin.android.maps.place.data.repository.common.response.ShortUrlResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface YahooService {

    @GET("v1/shorturl?output=json")
    suspend fun getShortUrl(
        @Query("appid") appId: String,
        @Query("url") targetUrl: String
    ): Response<ShortUrlResponse>
}
