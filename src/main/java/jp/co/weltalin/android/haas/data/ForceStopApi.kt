package jp.co.weltalin.android.haas.data

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import jp.co.weltalin.android.silop.util.ApiBuilder

/**
 * The SDK's control information (minimum version, features disabled per app), fetched with
 * If-Modified-Since so that an unchanged file answers 304.
 */
object ForceStopApi {
    // The setting "haas.server" (a base URL such as http://127.0.0.1:8080/) sends to this machine instead.
    private val URL: String get() = System.getProperty("haas.server", "https://sdk-control.example/")

    suspend fun getForceStop(ifModifiedSince: String?): Response<ForceStopApiResponse> =
        ApiBuilder.build(URL)
            .create(ForceStopApiProtocol::class.java)
            .getForceStop(ifModifiedSince)

    interface ForceStopApiProtocol {
        @GET("forcestop.json")
        suspend fun getForceStop(
            @Header("If-Modified-Since") ifModifiedSince: String?,
        ): Response<ForceStopApiResponse>
    }
}
