package jp.co.weltalin.android.haas.data

import retrofit2.Response
import jp.co.weltalin.android.haas.core.util.ApiBuilder

object OptInApi : OptInApiProtocol {
    private const val URL = "https://optin-service.example/"
    /**
     * ApiBuilder.build is called on every request, and the token is sent with the Bearer scheme in
     * front.
     */
    override suspend fun getOptIn(accessToken: String): Response<OptinResponse> =
        ApiBuilder.build(URL)
            .create(OptInApiProtocol::class.java)
            .getOptIn("Bearer $accessToken")
}
