/*
 * Retrofit contract that fetches a named key with a GET and sends a User-Agent header supplied by
 * the caller.
 */
package jp.co.weltalin.android.silop.data.network

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

internal interface KeyApiProtocol {
    @GET("{keyName}")
    suspend fun getKey(
        @Header("User-Agent") userAgent: String,
        @Path("keyName") keyName: String,
    ): KeyApiResponse
}
