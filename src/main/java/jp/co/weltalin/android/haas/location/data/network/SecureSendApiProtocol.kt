package jp.co.weltalin.android.haas.location.data.network

import il.c0_2
import jp.co.weltalin.android.haas.location.model.SecureSendData
import ml.a_2
import ml.i
import ml.k
import ml.o_2

interface SecureSendApiProtocol {

    @o_2("/api/v1/stream")
    @k(
        "Content-Type: application/json"
    )
    /**
     * Wire names come from the annotation strings rather than the parameter names, so renaming a
     * parameter leaves the request unchanged.
     */
    suspend fun send(
        @a_2 json: SecureSendData,
        @i("Authorization") accessToken: String,
        @i("x-z-equipmentid") eicookie: String,
        @i("x-z-yahooj-a-cookie") acookie: String
    ): c0_2<Map<String, String>>
}
