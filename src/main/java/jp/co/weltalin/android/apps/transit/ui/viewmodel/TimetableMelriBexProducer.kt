/*
 * Fetches train data once and feeds the result into a flow's producer scope as one state. The
 * callback sends a single state and closes the channel, while produce stays suspended in
 * awaitClose until that close or the collector's cancellation, and then cancels the call.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import app.api.client.CallbackWrapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexTrainData
import jp.co.weltalin.android.apps.transit.api.melribex.MelribexTrain
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class TimetableMelriBexProducer {
    suspend fun produce(scope: ProducerScope<TrainMelriBexViewModel.MelriBexState>) {
        val call = MelribexTrain().request(null, null, null, null, "full", true, null)
        call.enqueue(CallbackWrapper<MelribexTrainData>(MelriBexCallback(scope)))
        // awaitClose must come last so the producer stays alive until the callback closes the
        // channel.
        scope.awaitClose { call.cancel() }
    }

    internal class MelriBexCallback(
        private val producerScope: ProducerScope<TrainMelriBexViewModel.MelriBexState>
    ) : Callback<MelribexTrainData> {
        /**
         * trySend does not suspend; if the channel cannot take the state, it is dropped.
         */
        override fun onFailure(call: Call<MelribexTrainData>, t: Throwable) {
            producerScope.trySend(TrainMelriBexViewModel.MelriBexState.MelriBexEmpty)
            producerScope.close()
        }

        override fun onResponse(call: Call<MelribexTrainData>, response: Response<MelribexTrainData>) {
            // body() is null for non-2xx replies, so MelriBexSuccess may carry null.
            producerScope.trySend(TrainMelriBexViewModel.MelriBexState.MelriBexSuccess(response.body()))
            producerScope.close()
        }
    }
}
