package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import android.content.Context
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.MeshCoord
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PoiShapeResponse
import jp.co.weltalin.android.haas.storevisit.svUserAgent
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.util.zip.GZIPOutputStream

internal class NetworkPoiShapeDataSource {
    companion object {
        private const val TAG = "NetworkPoiShapeDataSource"
        private const val LAST_MODIFIED = "Last-Modified"

        /**
         * Holds the bytes of "[]" compressed with gzip, built once on first use. Returning it
         * makes "nothing to load" look like a normal, parseable payload.
         */
        val EMPTY_POI_SHAPE_RESPONSE: ByteArray by lazy {
            ByteArrayOutputStream().use {
                GZIPOutputStream(it).use { gzip ->
                    gzip.write("[]".toByteArray())
                }
                it.toByteArray()
            }
        }
    }

    /**
     * ifModifiedSince is sent unchanged. A server reply of 304 yields the empty gzip payload, not
     * null.
     */
    suspend fun getData(
        context: Context,
        meshCoord: MeshCoord,
        ifModifiedSince: String?,
    ): PoiShapeResponse? {
        return try {
            val user_agent = context.svUserAgent()
            val response =
                PoiShapeApi.getPoiShape(meshCoord.lat, meshCoord.lng, ifModifiedSince, user_agent)

            // 200 gives the body bytes, or null if there is no body. 304, 403 and 404 give
            // EMPTY_POI_SHAPE_RESPONSE. Every other code gives null.
            val byteArray = when (response.raw().code) {
                HttpURLConnection.HTTP_OK -> {
                    SdkLog.debug(TAG, "success (code: ${response.raw().code}}) : ${meshCoord.lat}/${meshCoord.lng}/shape.gz")
                    response.body()?.bytes()
                }
                HttpURLConnection.HTTP_NOT_MODIFIED -> {
                    SdkLog.debug(
                        TAG, "data not modified (code: ${response.raw().code}}) :" +
                            " ${meshCoord.lat}/${meshCoord.lng}/shape.gz"
                    )
                    /** 304の場合は空データ(圧縮後)を返す */
                    EMPTY_POI_SHAPE_RESPONSE
                }
                HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND -> {
                    SdkLog.debug(
                        TAG, "failed to get file (code: ${response.raw().code}) :" +
                            " ${meshCoord.lat}/${meshCoord.lng}/shape.gz"
                    )
                    /** 403または404の場合は空データ(圧縮後)を返す */
                    EMPTY_POI_SHAPE_RESPONSE
                }
                else -> {
                    SdkLog.debug(TAG, "server error (code: ${response.raw().code}}) : ${meshCoord.lat}/${meshCoord.lng}/shape.gz")
                    null
                }
            }

            // A null result covers server errors, a missing 200 body and thrown exceptions alike.
            if (byteArray == null) {
                null
            } else {
                PoiShapeResponse(
                    responseCode = response.raw().code,
                    lastModified = response.raw().headers[LAST_MODIFIED].orEmpty(),
                    bytes = byteArray
                )
            }
        } catch (e: Throwable) {
            SdkLog.debug(TAG, "error in getData()", e)
            null
        }
    }
}
