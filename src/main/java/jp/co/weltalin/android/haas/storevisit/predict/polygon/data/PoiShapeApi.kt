package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import jp.co.weltalin.android.silop.util.ApiBuilder
import okhttp3.ResponseBody
import retrofit2.Response

internal object PoiShapeApi : PoiShapeApiProtocol {

    // The setting "haas.server" (a base URL such as http://127.0.0.1:8080/) sends to this machine instead.
    private val URL: String get() = System.getProperty("haas.server", "https://poi-shape-data.example/")

    /**
     * ApiBuilder.build(URL) runs on every call. The header values are passed through unchanged.
     */
    override suspend fun getPoiShape(
        lat: String,
        lng: String,
        ifModifiedSince: String?,
        userAgent: String
    ): Response<ResponseBody> =
        ApiBuilder.build(URL)
            .create(PoiShapeApiProtocol::class.java)
            .getPoiShape(lat, lng, ifModifiedSince, userAgent)
}
