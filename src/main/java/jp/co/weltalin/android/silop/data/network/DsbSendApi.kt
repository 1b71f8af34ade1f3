package jp.co.weltalin.android.silop.data.network

import retrofit2.Response
import jp.co.weltalin.android.silop.model.LorraraNetworkingLoggingDsbData
import jp.co.weltalin.android.silop.util.ApiBuilder

internal object DsbSendApi : DsbSendApiProtocol {
    // The setting "silop.server" (a base URL such as http://127.0.0.1:8080/) sends to this machine instead.
    private val URL: String get() = System.getProperty("silop.server", "https://logging.example/api/v1/stream")
    override suspend fun send(
        json: LorraraNetworkingLoggingDsbData,
    ): Response<Map<String, Any>> {
        // ApiBuilder.build runs on every send, and this object keeps no client between calls.
        return ApiBuilder
            .build(URL)
            .create(DsbSendApiProtocol::class.java)
            .send(json)
    }
}
