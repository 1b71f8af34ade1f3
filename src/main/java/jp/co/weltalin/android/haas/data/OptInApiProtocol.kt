package jp.co.weltalin.android.haas.data

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

interface OptInApiProtocol {
    /**
     * accessToken already carries the "Bearer " prefix that OptInApi adds.
     */
    @GET("optin")
    suspend fun getOptIn(
        @Header("Authorization") accessToken: String,
    ): Response<OptinResponse>
}
