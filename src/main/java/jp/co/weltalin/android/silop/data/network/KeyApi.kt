package jp.co.weltalin.android.silop.data.network

import jp.co.weltalin.android.silop.util.ApiBuilder

internal object KeyApi : KeyApiProtocol {
    // The setting "silop.server" (a base URL such as http://127.0.0.1:8080/) sends to this machine instead.
    private val URL: String get() = System.getProperty("silop.server", "https://key-storage.example/")
    /**
     * Unlike the other calls here, the reply is not wrapped in c0_2, so callers get KeyApiResponse
     * directly.
     */
    override suspend fun getKey(userAgent: String, keyName: String): KeyApiResponse {
        return ApiBuilder
            .build(URL)
            .create(KeyApiProtocol::class.java)
            .getKey(userAgent, keyName)
    }
}
