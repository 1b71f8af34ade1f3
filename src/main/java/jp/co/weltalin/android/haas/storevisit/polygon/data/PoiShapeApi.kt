/*
 * A singleton that implements PoiShapeApiProtocol by passing each call to a client that ApiBuilder
 * builds for a fixed base URL.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import jp.co.weltalin.android.silop.util.ApiBuilder
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Response

object PoiShapeApi : PoiShapeApiProtocol {
    private const val URL = "https://shape-data.cdn.example/"

    override fun getPoiShapeAsync(
        lat: String,
        lng: String,
        mapVersion: String?,
        userAgent: String
    ): Deferred<Response<ResponseBody>> {
        // ApiBuilder.build runs on every request, and the nullable mapVersion is passed through
        // unchanged.
        return ApiBuilder.build(URL)
            .create(PoiShapeApiProtocol::class.java)
            .getPoiShapeAsync(lat, lng, mapVersion, userAgent)
    }
}
