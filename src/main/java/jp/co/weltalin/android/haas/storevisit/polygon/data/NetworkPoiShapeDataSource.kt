/*
 * Fetches one mesh cell's gzipped shape file through PoiShapeApi and wraps the HTTP status, the
 * Last-Modified header and the body bytes into a PoiShapeResponse. A 304, 403 or 404 gets a
 * gzip-compressed empty array in place of a body, so callers still receive parseable content. Any
 * other status, a 200 without a body, or any thrown error gives null.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import android.content.Context
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.polygon.model.MeshCoord
import jp.co.weltalin.android.haas.storevisit.polygon.model.PoiShapeResponse
import jp.co.weltalin.android.haas.storevisit.svUserAgent
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_NOT_MODIFIED
import java.net.HttpURLConnection.HTTP_OK
import java.util.zip.GZIPOutputStream

class NetworkPoiShapeDataSource {

    suspend fun getData(
        context: Context,
        coord: MeshCoord,
        version: String
    ): PoiShapeResponse? {
        try {
            val response = PoiShapeApi.getPoiShapeAsync(
                coord.lat,
                coord.lng,
                version,
                svUserAgent(context)
            ).await()
            // The status is read from the raw response, and the when below branches on it.
            val statusCode = response.raw().code

            // The elvis return at the end of this expression covers both the else branch and a 200
            // whose body is null, so neither case builds a PoiShapeResponse.
            val responseByteArray = when (statusCode) {
                HTTP_OK -> {
                    SdkLog.debug(TAG, "success (code: $statusCode}) : ${coord.lat}/${coord.lng}/shape.gz")
                    response.body()?.bytes()
                }
                HTTP_NOT_MODIFIED -> {
                    SdkLog.debug(TAG, "data not modified (code: $statusCode}) : ${coord.lat}/${coord.lng}/shape.gz")
                    EMPTY_POI_SHAPE_RESPONSE
                }
                HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                    SdkLog.debug(TAG, "failed to get file (code: $statusCode) : ${coord.lat}/${coord.lng}/shape.gz")
                    EMPTY_POI_SHAPE_RESPONSE
                }
                else -> {
                    SdkLog.debug(TAG, "server error (code: $statusCode}) : ${coord.lat}/${coord.lng}/shape.gz")
                    null
                }
            } ?: return null
            // A missing header becomes an empty string, never null.
            val lastModified = response.raw().headers[LAST_MODIFIED].orEmpty()
            return PoiShapeResponse(statusCode, lastModified, responseByteArray)
        } catch (t: Throwable) {
            SdkLog.debug(TAG, "error in getData()", t)
            return null
        }
    }

    companion object {
        private const val TAG = "NetworkPoiShapeDataSource"
        private const val LAST_MODIFIED = "Last-Modified"

        // gzip-compressed empty JSON array
        val EMPTY_POI_SHAPE_RESPONSE: ByteArray by lazy {
            // This is built once, on first use. Closing the GZIP stream before toByteArray writes
            // the gzip trailer, so the bytes form a complete gzip stream.
            ByteArrayOutputStream().use { arrayOutputStream ->
                GZIPOutputStream(arrayOutputStream).use { gzip -> gzip.write("[]".toByteArray()) }
                arrayOutputStream.toByteArray()
            }
        }
    }
}
