/*
 * Starts the congestion request for one station from inside a producer scope. It keeps that scope
 * suspended until CongestionCallback closes the channel or the collector stops.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import app.api.client.CallbackWrapper
import handlers.CallCanceler
import jp.co.weltalin.android.apps.transit.api.spot.RealTimeCongestion
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotViewModel.CongestionState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class CongestionProducer(private val stationId: String?) {

    suspend fun ProducerScope<CongestionState>.produceCongestion() {
        val congestion = RealTimeCongestion()
        val call = congestion.service.value.get(stationId)
        call.enqueue(CallbackWrapper(CongestionCallback(this)))
        // This suspends until the channel closes and then runs the CallCanceler block. Without it,
        // the producer would return before the asynchronous response arrived.
        awaitClose(CallCanceler(call, 1))
    }
}
