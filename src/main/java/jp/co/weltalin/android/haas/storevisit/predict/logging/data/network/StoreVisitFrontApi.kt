package jp.co.weltalin.android.haas.storevisit.predict.logging.data.network

import retrofit2.Response

import jp.co.weltalin.android.silop.util.ApiBuilder

internal object StoreVisitFrontApi : StoreVisitFrontProtocol {

    // The setting "haas.server" (a base URL such as http://127.0.0.1:8080/) sends to this machine instead.
    private val URL: String get() = System.getProperty("haas.server", "https://sv-external.example/")

    override suspend fun myspot(accessToken: String): Response<List<MyspotResponse>> {
        val api = ApiBuilder.build(URL).create(StoreVisitFrontProtocol::class.java)
        // Callers pass the bare token, and the Bearer prefix is added here.
        return api.myspot(accessToken = "Bearer $accessToken")
    }
}
