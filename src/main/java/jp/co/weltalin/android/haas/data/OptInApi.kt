package jp.co.weltalin.android.haas.data

import retrofit2.Response
import jp.co.weltalin.android.silop.util.ApiBuilder

object OptInApi : OptInApiProtocol {
    // The setting "haas.server" (a base URL such as http://127.0.0.1:8080/) sends to this machine instead.
    private val URL: String get() = System.getProperty("haas.server", "https://optin-service.example/")
    /**
     * ApiBuilder.build is called on every request, and the token is sent with the Bearer scheme in
     * front.
     */
    override suspend fun getOptIn(accessToken: String): Response<OptinResponse> =
        ApiBuilder.build(URL)
            .create(OptInApiProtocol::class.java)
            .getOptIn("Bearer $accessToken")
}
