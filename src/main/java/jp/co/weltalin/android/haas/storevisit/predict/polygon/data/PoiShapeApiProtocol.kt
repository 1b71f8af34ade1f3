/*
 * Declares a Retrofit call that downloads a gzipped shape file, addressed by latitude and
 * longitude, with an optional If-Modified-Since condition.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import okhttp3.ResponseBody

internal interface PoiShapeApiProtocol {
    /**
     * A null ifModifiedSince leaves the header out, so the request is unconditional.
     */
    @GET("/{lat}/{lng}/shape.gz")
    suspend fun getPoiShape(
        @Path(value = "lat") lat: String,
        @Path(value = "lng") lng: String,
        @Header(value = "If-Modified-Since") ifModifiedSince: String?,
        @Header(value = "User-Agent") userAgent: String
    ): Response<ResponseBody>
}
