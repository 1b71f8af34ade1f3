/*
 * Retrofit declaration of GET /v1/myspot; the caller passes the full Authorization header value,
 * for example "Bearer " plus the token.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.network

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Header

internal interface StoreVisitFrontProtocol {

    @GET("/v1/myspot")
    suspend fun myspot(@Header("Authorization") accessToken: String): Response<List<MyspotResponse>>
}
