package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.location.Location
import androidx.fragment.app.FragmentActivity
import jp.co.weltalin.android.apps.transit.api.ReverseGeoCoder
import jp.co.weltalin.android.apps.transit.api.data.local.ReverseGeoCoderData
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class LocationProducer(private val activity: FragmentActivity) {

    companion object {
        /**
         * Each terminal state is sent once and then the channel closes. trySend does not suspend,
         * so a closed or full channel just drops the value.
         */
        fun ProducerScope<StationInfoViewModel.LocationRequestState>.sendAndClose(
            state: StationInfoViewModel.LocationRequestState,
        ) {
            trySend(state)
            close()
        }
    }

    private class LocationSubscriber(
        private val client: ta.l_2,
        private val scope: ProducerScope<StationInfoViewModel.LocationRequestState>,
        private val call: Ref.ObjectRef<retrofit2.Call<ReverseGeoCoderData>?>,
    ) : rx.Subscriber<Any>() {
        override fun onNext(obj: Any?) {
            val location = obj as Location?
            client.d()
            location?.let {
                call.element = ReverseGeoCoder().fetchByLocation(location)?.also { call ->
                    call.enqueue(cb.d(ReverseGeoCodeCallback(location, scope)))
                }
                return
            }

            scope.sendAndClose(StationInfoViewModel.LocationRequestState.LocationIdle)
        }

        override fun onCompleted() {
        }

        override fun onError(e: Throwable) {
            client.d()
            scope.sendAndClose(StationInfoViewModel.LocationRequestState.LocationIdle)
        }
    }

    suspend fun ProducerScope<StationInfoViewModel.LocationRequestState>.produceLocation() {
        trySend(StationInfoViewModel.LocationRequestState.LocationPending)
        val subscriptions = x8.e()
        // This is a Ref so the subscriber can store the geocode call it starts, and the close
        // handler can cancel that call later.
        val call = Ref.ObjectRef<retrofit2.Call<ReverseGeoCoderData>?>()
        // Results other than -2, -1 and 0 send only Pending, and the channel stays open until the
        // collector cancels.
        when (LocationPermission.checkPermission(activity)) {
            -2, -1 -> {
                trySend(StationInfoViewModel.LocationRequestState.LocationFailed)
                close()
            }
            0 -> {
                val client = ta.l_2(10 * 1000)
                client.c()
                client.b().d(LocationSubscriber(client, this, call))
                    .also(subscriptions::a)
            }
        }
        // awaitClose keeps this producer suspended until a callback calls close() or the collector
        // cancels. The cleanup then unsubscribes and cancels any pending reverse-geocode call, so
        // nothing is sent after the channel ends.
        awaitClose {
            subscriptions.unsubscribe()
            call.element?.cancel()
        }
    }
}
