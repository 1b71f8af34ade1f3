package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import il.Response
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PublicKeyData
import ml.GET
import ml.Header

interface PublicKeyApiProtocol {
    /**
     * Fetches the key document. The User-Agent header comes from the caller.
     */
    @GET("/pubkey.json")
    suspend fun getKey(@Header("User-Agent") userAgent: String): Response<PublicKeyData>
}
