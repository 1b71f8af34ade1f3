package jp.co.weltalin.android.silop.data.network

import retrofit2.Response
import jp.co.weltalin.android.silop.util.ApiBuilder

internal object OptInApi : OptInApiProtocol {
    // The setting "silop.server" (a base URL such as http://127.0.0.1:8080/) sends to this machine instead.
    private val URL: String get() = System.getProperty("silop.server", "https://consent-api.example/")
    /**
     * Callers pass the bare token, and the "Bearer " prefix is added here.
     */
    override suspend fun getOptIn(accessToken: String): Response<OptinResponse> {
        return ApiBuilder
            .build(URL)
            .create(OptInApiProtocol::class.java)
            .getOptIn("Bearer $accessToken")
    }
}
