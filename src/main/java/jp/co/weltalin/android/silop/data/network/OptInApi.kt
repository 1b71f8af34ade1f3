package jp.co.weltalin.android.silop.data.network

import retrofit2.Response
import jp.co.weltalin.android.silop.util.ApiBuilder

internal object OptInApi : OptInApiProtocol {
    private const val URL = "https://consent-api.example/"
    /**
     * Callers pass the bare token, and the "Bearer " prefix is added here.
     */
    override suspend fun getOptIn(accessToken: String): Response<OptinResponse> {
        return ApiBuilder
            .build(URL)
            .b(OptInApiProtocol::class.java)
            .getOptIn("Bearer $accessToken")
    }
}
