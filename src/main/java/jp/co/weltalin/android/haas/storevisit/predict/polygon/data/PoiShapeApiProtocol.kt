package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import il.c0_2
import ml.f
import ml.i
import ml.s_2
import okhttp3.ResponseBody

/**
 * ifModifiedSince is null when no installed app holds time info for the mesh.
 */
internal interface PoiShapeApiProtocol {
    @f("/{lat}/{lng}/shape.gz")
    suspend fun getPoiShape(
        @s_2(value = "lat") lat: String,
        @s_2(value = "lng") lng: String,
        @i(value = "If-Modified-Since") ifModifiedSince: String?,
        @i(value = "User-Agent") userAgent: String
    ): c0_2<ResponseBody>
}
