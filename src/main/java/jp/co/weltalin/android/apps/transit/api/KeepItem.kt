package jp.co.weltalin.android.apps.transit.api

import app.api.client.ServiceFactory
import com.google.gson.Gson
import jp.co.weltalin.android.apps.transit.api.data.local.KeepItemData
import jp.co.weltalin.android.apps.transit.api.data.local.KeepItemListData
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** The keep (saved spot) API of the logged-in user: read, add and remove a spot by its gid. */
class KeepItem : ServiceFactory() {
    interface KeepItemService {
        @GET("v1/keep")
        fun list(@Header("Authorization") authorization: String): Call<KeepItemListData>

        @GET("v1/keep/{gid}")
        fun get(@Path("gid") gid: String): Call<KeepItemData>

        @POST("v1/keep/{gid}")
        fun post(@Path("gid") gid: String, @Body body: RequestBody): Call<KeepItemData>

        @HTTP(method = "DELETE", path = "v1/keep/{gid}", hasBody = true)
        fun delete(@Path("gid") gid: String, @Body body: RequestBody): Call<KeepItemData>
    }

    val service: KeepItemService by lazy {
        createService(
            KeepItemService::class.java,
            refreshOnAuthFailure = true,
            addErrorInterceptor = false,
            baseUrl = API_BASE_URL
        )
    }

    companion object {
        /** The request body: the parameters as a JSON object. */
        @JvmStatic
        fun createParams(params: Map<String, Any>): RequestBody =
            Gson().toJson(params).toRequestBody("application/json; charset=utf-8".toMediaType())
    }
}
