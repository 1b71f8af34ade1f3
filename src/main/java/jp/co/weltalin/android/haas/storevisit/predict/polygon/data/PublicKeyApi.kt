package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import retrofit2.Response
import jp.co.weltalin.android.silop.util.ApiBuilder
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PublicKeyData

object PublicKeyApi: PublicKeyApiProtocol {

    // The setting "haas.server" (a base URL such as http://127.0.0.1:8080/) sends to this machine instead.
    private val URL: String get() = System.getProperty("haas.server", "https://pubkey.example/")

    override suspend fun getKey(userAgent: String): Response<PublicKeyData> {
        // A new client is built on every call. The caller's User-Agent is passed through
        // unchanged.
        return ApiBuilder.build(URL).create(PublicKeyApiProtocol::class.java).getKey(userAgent)
    }
}
