package jp.co.weltalin.android.haas.storevisit.predict.logging.data.network

import retrofit2.Response

import jp.co.weltalin.android.haas.core.util.ApiBuilder

internal object StoreVisitFrontApi : StoreVisitFrontProtocol {

    private const val URL = "https://sv-external.example/"

    override suspend fun myspot(accessToken: String): Response<List<MyspotResponse>> {
        val api = ApiBuilder.build(URL).b(StoreVisitFrontProtocol::class.java)
        // Callers pass the bare token, and the Bearer prefix is added here.
        return api.myspot(accessToken = "Bearer $accessToken")
    }
}
