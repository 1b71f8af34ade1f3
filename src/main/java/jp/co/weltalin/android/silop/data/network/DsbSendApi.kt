package jp.co.weltalin.android.silop.data.network

import retrofit2.Response
import jp.co.weltalin.android.silop.model.LorraraNetworkingLoggingDsbData
import jp.co.weltalin.android.silop.util.ApiBuilder

internal object DsbSendApi : DsbSendApiProtocol {
    private const val URL = "https://logging.example/api/v1/stream"
    override suspend fun send(
        json: LorraraNetworkingLoggingDsbData,
    ): Response<Map<String, Any>> {
        // ApiBuilder.build runs on every send, and this object keeps no client between calls.
        return ApiBuilder
            .build(URL)
            .b(DsbSendApiProtocol::class.java)
            .send(json)
    }
}
