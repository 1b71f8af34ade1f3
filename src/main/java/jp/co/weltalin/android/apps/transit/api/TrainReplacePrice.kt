/*
 * Exposes a lazily built Retrofit service that sends a POST with all of its fields as query
 * parameters rather than as a request body.
 */
package jp.co.weltalin.android.apps.transit.api

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.TrainReplacePriceData
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.QueryMap

class TrainReplacePrice : ServiceFactory() {

    val service: TrainReplacePriceService by lazy { createRetrofit().create(TrainReplacePriceService::class.java) }

    interface TrainReplacePriceService {
        /**
         * The leading slash makes Retrofit resolve this path from the host root, dropping any path
         * in the base URL.
         */
        @POST("/v1/trainReplacePrice")
        fun post(
            @QueryMap fields: Map<String, String>
        ): Call<TrainReplacePriceData>
    }
}
