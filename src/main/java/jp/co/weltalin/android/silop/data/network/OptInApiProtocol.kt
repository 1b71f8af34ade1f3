/*
 * Retrofit GET of optin. accessToken is sent unchanged as the Authorization header, so it must
 * already include the Bearer prefix.
 */
package jp.co.weltalin.android.silop.data.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

internal interface OptInApiProtocol {
    @GET("optin")
    suspend fun getOptIn(
        @Header("Authorization") accessToken: String,
    ): Response<OptinResponse>
}
