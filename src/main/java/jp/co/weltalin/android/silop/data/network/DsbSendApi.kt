package jp.co.weltalin.android.silop.data.network

import il.c0_2
import jp.co.weltalin.android.silop.model.LorraraNetworkingLoggingDsbData
import jp.co.weltalin.android.silop.util.ApiBuilder

internal object DsbSendApi : DsbSendApiProtocol {
    private const val URL = "https://logging.example/api/v1/stream"
    override suspend fun send(
        json: LorraraNetworkingLoggingDsbData,
    ): c0_2<Map<String, Any>> {
        // ApiBuilder.build runs on every send, and this object keeps no client between calls.
        return ApiBuilder
            .build(URL)
            .b(DsbSendApiProtocol::class.java)
            .send(json)
    }
}
