/*
 * Drives a coroutine producer channel through location request states. It sends Pending first,
 * then Failed when the permission check returns -1 or -2. When the check returns 0 it starts a
 * location client, takes one location and starts a reverse-geocode call. The subscriber or
 * ReverseGeoCodeCallback then sends the final state and closes the channel. awaitClose keeps the
 * producer suspended until the channel closes, then unsubscribes and cancels any geocode call
 * still running.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.location.Location
import app.api.client.CallbackWrapper
import app.navi.support.TransitLocationClient
import androidx.fragment.app.FragmentActivity
import jp.co.weltalin.android.apps.transit.api.ReverseGeoCoder
import jp.co.weltalin.android.apps.transit.api.data.local.ReverseGeoCoderData
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import rx.subscriptions.CompositeSubscription

class LocationProducer(private val activity: FragmentActivity) {

    companion object {
        /**
         * Every terminal path uses this, so each run ends with exactly one final state followed by
         * closing.
         */
        fun ProducerScope<SpotViewModel.LocationRequestState>.sendAndClose(
            state: SpotViewModel.LocationRequestState,
        ) {
            trySend(state)
            close()
        }
    }

    private class LocationSubscriber(
        private val client: TransitLocationClient,
        private val scope: ProducerScope<SpotViewModel.LocationRequestState>,
        private val call: Ref.ObjectRef<retrofit2.Call<ReverseGeoCoderData>?>,
    ) : rx.Subscriber<Any>() {
        override fun onNext(obj: Any?) {
            val location = obj as Location?
            client.stopUpdates()
            // A non-null location starts geocoding and returns early; the callback sends the final
            // state. A null location ends with Idle right away.
            location?.let {
                call.element = ReverseGeoCoder(0).fetchByLocation(location).also { call ->
                    call.enqueue(CallbackWrapper(ReverseGeoCodeCallback(location, scope)))
                }
                return
            }

            scope.sendAndClose(SpotViewModel.LocationRequestState.LocationIdle)
        }

        override fun onCompleted() {
        }

        override fun onError(e: Throwable) {
            client.stopUpdates()
            scope.sendAndClose(SpotViewModel.LocationRequestState.LocationIdle)
        }
    }

    suspend fun ProducerScope<SpotViewModel.LocationRequestState>.produceLocation() {
        trySend(SpotViewModel.LocationRequestState.LocationPending)
        val subscriptions = CompositeSubscription()
        // This mutable holder lets the subscriber publish the geocode call it creates, so
        // awaitClose can cancel it.
        val call = Ref.ObjectRef<retrofit2.Call<ReverseGeoCoderData>?>()
        // Return values other than -2, -1 and 0 neither send a state nor close, so the channel
        // stays open until the collector cancels it.
        when (LocationPermission.checkPermission(activity)) {
            -2, -1 -> {
                trySend(SpotViewModel.LocationRequestState.LocationFailed)
                close()
            }
            0 -> {
                val client = TransitLocationClient(10 * 1000)
                client.startUpdates()
                client.observeLastLocation().subscribe(LocationSubscriber(client, this, call))
                    .also(subscriptions::add)
            }
        }
        // The cleanup runs on normal close or on collector cancellation, and stops both the
        // location subscription and the pending network call.
        awaitClose {
            subscriptions.unsubscribe()
            call.element?.cancel()
        }
    }
}
