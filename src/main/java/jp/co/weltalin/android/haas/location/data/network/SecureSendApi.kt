package jp.co.weltalin.android.haas.location.data.network

import retrofit2.Response
import jp.co.weltalin.android.haas.core.util.ApiBuilder
import jp.co.weltalin.android.haas.location.model.SecureSendData

internal object SecureSendApi : SecureSendApiProtocol {

    private const val URL = "https://stream.example/api/v1/stream"

    override suspend fun send(
        json: SecureSendData,
        accessToken: String,
        eicookie: String,
        acookie: String
    ): Response<Map<String, String>> = ApiBuilder
        .build(URL)
        .b(SecureSendApiProtocol::class.java)
        .send(
            json = json,
            accessToken = "Bearer ${accessToken}",
            eicookie = eicookie,
            acookie = acookie
        )
}
