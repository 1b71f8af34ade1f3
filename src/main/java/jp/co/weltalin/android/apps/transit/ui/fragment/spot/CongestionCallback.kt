/*
 * Turns the outcome of one real-time congestion request into a single CongestionState, sends it
 * into the producer's channel, and then closes the channel so the collector finishes. Each path
 * through the callbacks sends once and then closes.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import app.api.client.CancellableCallback
import jp.co.weltalin.android.apps.transit.api.data.melribex.RealTimeCongestionData
import jp.co.weltalin.android.apps.transit.exception.ApiFailException
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotViewModel.CongestionState
import kotlinx.coroutines.channels.ProducerScope

class CongestionCallback(
    private val scope: ProducerScope<CongestionState>
) : CancellableCallback<RealTimeCongestionData> {
    /**
     * A cancelled request gives CongestionUnknown, so the collector still gets one value before
     * the stream ends.
     */
    override fun onCanceled() {
        scope.trySend(CongestionState.CongestionUnknown)
        scope.close()
    }

    override fun onFailure(call: retrofit2.Call<RealTimeCongestionData>, e: Throwable?) {
        // An ApiFailException maps to CongestionNone. Any other throwable, including a null one,
        // falls through to CongestionUnknown.
        if (e is ApiFailException) {
            scope.trySend(CongestionState.CongestionNone)
            scope.close()
            return
        }
        scope.trySend(CongestionState.CongestionUnknown)
        scope.close()
    }

    override fun onResponse(
        call: retrofit2.Call<RealTimeCongestionData>,
        response: retrofit2.Response<RealTimeCongestionData>
    ) {
        val body = response.body()
        // A response with no body is reported as CongestionUnknown rather than as loaded data.
        if (body != null) {
            scope.trySend(CongestionState.CongestionLoaded(body))
            scope.close()
        } else {
            scope.trySend(CongestionState.CongestionUnknown)
            scope.close()
        }
    }
}
