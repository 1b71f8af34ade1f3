/*
 * Holds a prepared direction request and runs it when a coroutine invokes the object.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import retrofit2.Call
import retrofit2.Response
import jp.co.weltalin.android.apps.transit.api.data.DirectionData
import kotlinx.coroutines.CoroutineScope

internal class DirectionFetchLambda(
    private val call: Call<DirectionData>
) {
    /**
     * Blocks the calling thread in execute, and a Retrofit call can be executed only once.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope): Response<DirectionData> {
        @Suppress("BlockingMethodInNonBlockingContext")
        return call.execute()
    }
}
