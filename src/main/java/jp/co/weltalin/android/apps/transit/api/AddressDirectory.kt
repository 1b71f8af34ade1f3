package jp.co.weltalin.android.apps.transit.api

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.AddressDirectoryData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Builds Call objects for the address directory endpoint (the areas and azas under an area code).
 */
class AddressDirectory : ServiceFactory() {

    val service by lazy {
        createService<AddressDirectoryService>()
    }

    interface AddressDirectoryService {
        @GET("/v1/addressDirectory")
        fun get(
            @QueryMap fields: Map<String, String>
        ): Call<AddressDirectoryData>
    }
}
