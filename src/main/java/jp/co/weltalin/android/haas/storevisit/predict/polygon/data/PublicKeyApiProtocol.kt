/*
 * Retrofit interface: a GET for /pubkey.json, sending the caller's string as User-Agent and
 * returning the raw Response.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import retrofit2.Response
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PublicKeyData
import retrofit2.http.GET
import retrofit2.http.Header

interface PublicKeyApiProtocol {
    @GET("/pubkey.json")
    suspend fun getKey(@Header("User-Agent") userAgent: String): Response<PublicKeyData>
}
