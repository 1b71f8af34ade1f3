/*
 * Turns a reverse-geocode result into the producer's final state. It sends LocationFound with the
 * original location and the first feature's address when that address is non-empty. A missing
 * body, feature, property or address, or a failed call, sends LocationIdle; every one of these
 * paths also closes the channel.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.location.Location
import app.api.client.CancellableCallback
import jp.co.weltalin.android.apps.transit.api.data.local.ReverseGeoCoderData
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.LocationProducer.Companion.sendAndClose
import kotlinx.coroutines.channels.ProducerScope

class ReverseGeoCodeCallback(
    private val location: Location,
    private val scope: ProducerScope<SpotViewModel.LocationRequestState>,
) : CancellableCallback<ReverseGeoCoderData> {
    override fun onResponse(call: retrofit2.Call<ReverseGeoCoderData>, response: retrofit2.Response<ReverseGeoCoderData>) {
        response.body()?.apply {
            features?.firstOrNull()?.apply {
                property?.apply {
                    if (!address.isNullOrEmpty()) {
                        scope.sendAndClose(SpotViewModel.LocationRequestState.LocationFound(location, address))
                        // The return skips the Idle fallback below, so only one state is sent.
                        return
                    }
                }
            }
        }
        scope.sendAndClose(SpotViewModel.LocationRequestState.LocationIdle)
        return
    }

    override fun onFailure(call: retrofit2.Call<ReverseGeoCoderData>, t: Throwable) {
        scope.sendAndClose(SpotViewModel.LocationRequestState.LocationIdle)
    }

    /**
     * Cancellation sends no state.
     */
    override fun onCanceled() {}
}
