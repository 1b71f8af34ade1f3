package jp.co.weltalin.android.apps.transit.api.nlu

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.nlu.ResultData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Sends spoken text to the language-understanding API (JSON-RPC), which reads a route's ends from it. */
class Nlu : ServiceFactory() {

    /** What the analysis found; each value is null when the text does not name it. */
    interface NluResultListener {
        fun onResult(startName: String?, goalName: String?, searchType: Int?)

        fun onFailure()
    }

    class Request(val jsonrpc: String, val id: Int, val method: String, val params: Params) {
        class Params(val query: String)
    }

    interface NluService {
        @POST("nlu")
        fun analyze(@Body request: Request): Call<ResultData>
    }

    private val service by lazy {
        createService(NluService::class.java, refreshOnAuthFailure = false, addErrorInterceptor = true, baseUrl = NLU_BASE_URL)
    }

    fun analyze(text: String): Call<ResultData> =
        service.analyze(Request("2.0", 1, "analyze", Request.Params(text)))

    companion object {
        /** The language-understanding host; the setting "transit.nlu.server" (a base URL ending in /) sends the calls there instead. */
        val NLU_BASE_URL: String get() = System.getProperty("transit.nlu.server", "https://nlu.service.example")
    }
}
