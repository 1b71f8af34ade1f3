package jp.co.weltalin.android.silop.data.network

import il.c0_2
import jp.co.weltalin.android.silop.model.LorraraNetworkingLoggingDsbData
import ml.a_2
import ml.k
import ml.o_2

/**
 * The payload is declared as JSON through the Content-Type header, and the reply is read as a
 * loose map.
 */
internal interface DsbSendApiProtocol {
    @o_2("/api/v1/stream")
    @k("Content-Type: application/json")
    suspend fun send(
        @a_2 json: LorraraNetworkingLoggingDsbData,
    ): c0_2<Map<String, Any>>
}
