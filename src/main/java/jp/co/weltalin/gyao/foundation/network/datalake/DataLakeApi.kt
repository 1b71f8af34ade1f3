/*
 * Retrofit interface that POSTs a string-keyed map as a JSON body to the relative path stream.
 */
package jp.co.weltalin.gyao.foundation.network.datalake

import mq.g0_2
import n9.q_2
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface DataLakeApi {
    @POST("stream")
    @Headers("Content-type: application/json")
    fun deliverStream(@Body body: Map<String, Any>): q_2<g0_2>
}
