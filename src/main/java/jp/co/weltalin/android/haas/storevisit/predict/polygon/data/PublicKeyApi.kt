package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import retrofit2.Response
import jp.co.weltalin.android.haas.core.util.ApiBuilder
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PublicKeyData

object PublicKeyApi: PublicKeyApiProtocol {

    private const val URL = "https://pubkey.example/"

    override suspend fun getKey(userAgent: String): Response<PublicKeyData> {
        // A new client is built on every call. The caller's User-Agent is passed through
        // unchanged.
        return ApiBuilder.build(URL).create(PublicKeyApiProtocol::class.java).getKey(userAgent)
    }
}
