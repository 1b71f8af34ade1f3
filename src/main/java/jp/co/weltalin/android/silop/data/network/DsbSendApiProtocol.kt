/*
 * Retrofit contract that posts a logging payload as a JSON body and returns the raw response, so
 * callers check the status themselves.
 */
package jp.co.weltalin.android.silop.data.network

import retrofit2.Response
import jp.co.weltalin.android.silop.model.LorraraNetworkingLoggingDsbData
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface DsbSendApiProtocol {
    @POST("/api/v1/stream")
    @Headers("Content-Type: application/json")
    suspend fun send(
        @Body json: LorraraNetworkingLoggingDsbData,
    ): Response<Map<String, Any>>
}
