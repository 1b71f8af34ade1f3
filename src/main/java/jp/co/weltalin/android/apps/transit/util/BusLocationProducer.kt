/*
 * Streams one bus-location fetch into a producer channel as ContentState values. It sends Loading,
 * enqueues an asynchronous HTTP call, and then suspends until the channel closes. The private
 * callback sends one Success or Error and then closes the channel, which ends awaitClose. If the
 * collector cancels first, awaitClose cancels the pending call.
 */
package jp.co.weltalin.android.apps.transit.util

import jp.co.weltalin.android.apps.transit.api.data.BusLocationAboutData
import jp.co.weltalin.android.apps.transit.api.util.JsonReader
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object BusLocationProducer {
    suspend fun ProducerScope<ContentState>.produceBusLocation() {
        trySend(ContentState.Loading)

        val call = JsonReader().api().busLocationAbout
        val callback = BusLocationCallback(this)
        call.enqueue(callback)

        // This keeps the producer suspended until the callback closes the channel, so the result
        // can still be delivered after enqueue returns.
        awaitClose { call.cancel() }
    }

    private class BusLocationCallback(private val scope: ProducerScope<ContentState>) : Callback<BusLocationAboutData> {
        override fun onResponse(
            call: Call<BusLocationAboutData>,
            response: Response<BusLocationAboutData>,
        ) {
            // A null body, such as from an unsuccessful response, becomes Error rather than
            // Success.
            val data = response.body()
            scope.trySend(
                if (data == null) {
                    ContentState.Error
                } else {
                    ContentState.Success(data.busLocationText)
                }
            )
            scope.close()
        }

        override fun onFailure(call: Call<BusLocationAboutData>, t: Throwable?) {
            scope.trySend(ContentState.Error)
            scope.close()
        }
    }
}
