/*
 * Declares the JSON POST endpoint that carries the location payload and three identifying headers,
 * and returns a response with a string-to-string map body.
 */
package jp.co.weltalin.android.haas.location.data.network

import retrofit2.Response
import jp.co.weltalin.android.haas.location.model.SecureSendData
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface SecureSendApiProtocol {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, replacing any path
     * already in the base URL.
     */
    @POST("/api/v1/stream")
    @Headers(
        "Content-Type: application/json"
    )
    suspend fun send(
        @Body json: SecureSendData,
        @Header("Authorization") accessToken: String,
        @Header("x-z-equipmentid") eicookie: String,
        @Header("x-z-yahooj-a-cookie") acookie: String
    ): Response<Map<String, String>>
}
