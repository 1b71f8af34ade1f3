package jp.co.weltalin.android.apps.transit.api

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.AddressDirectoryData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * 住所ディレクトリ（地域コード配下の住所一覧）を取得する API。
 */
class AddressDirectory : ServiceFactory() {

    interface AddressDirectoryService {
        @GET("v1/addressDirectory")
        fun get(@QueryMap params: Map<String, String>): Call<AddressDirectoryData>
    }

    val service: AddressDirectoryService by lazy {
        createService(AddressDirectoryService::class.java, false, false, "https://places.service.example")
    }
}
