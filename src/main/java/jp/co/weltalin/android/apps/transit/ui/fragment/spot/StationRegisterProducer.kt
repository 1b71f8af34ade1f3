/*
 * Runs one station or bus registration request and reports its progress as toggle states into a
 * coroutine producer. produce first emits ToggleUnknown, then picks the registration type and the
 * value to send, and enqueues the call. It then suspends in awaitClose until a callback sends a
 * final state and closes the channel. If the collector closes first, the pending call is cancelled
 * instead. Each callback path sends one state and then closes.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import androidx.fragment.app.FragmentActivity
import app.api.client.CallbackWrapper
import app.api.client.CancellableCallback
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.BusRegistration
import jp.co.weltalin.android.apps.transit.api.registration.Registration
import jp.co.weltalin.android.apps.transit.api.registration.StationRegistration
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotViewModel.ToggleState
import jp.co.weltalin.android.apps.transit.util.MessageUtils
import jp.co.weltalin.cybevio.sso.YJLoginException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import retrofit2.Call
import retrofit2.Response

class StationRegisterProducer(
    private val station: StationData?,
    private val pageViewType: StationInfoFragment.StationInfoViewType,
    private val activity: FragmentActivity,
) {

    suspend fun produce(scope: ProducerScope<ToggleState>) {
        // With no station, nothing is emitted and no request is made.
        if (station == null) return

        scope.trySend(ToggleState.ToggleUnknown)

        val registration: Registration
        val name: String?
        when {
            // Every view type other than Bus registers a station by its name; Bus registers by the
            // station id instead.
            pageViewType != StationInfoFragment.StationInfoViewType.Bus -> {
                registration = StationRegistration()
                name = station.name
            }

            else -> {
                registration = BusRegistration()
                name = station.id
            }
        }
        val call = registration.register(name)

        // When register returns no call, the toggle is reported off and the channel closes without
        // any request being sent.
        if (call == null) {
            scope.sendAndClose(ToggleState.ToggleOff())
            return
        }

        call.enqueue(
            CallbackWrapper(
                StationRegisterCallback(
                    registration, activity, name, scope
                )
            )
        )

        // Keeps the producer open until a callback closes it; if the collector stops first, the
        // request is cancelled here.
        scope.awaitClose {
            call.cancel()
        }
    }

    private class StationRegisterCallback(
        private val registration: Registration,
        private val activity: FragmentActivity,
        private val name: String?,
        private val scope: ProducerScope<ToggleState>,
    ) : CancellableCallback<RegistrationData> {
        override fun onFailure(call: Call<RegistrationData>, t: Throwable) {
            when {
                // Login and auth failures report ToggleOn rather than off, leaving the follow-up
                // to whoever collects the state.
                t is YJLoginException || t is YJDNAuthException -> {
                    scope.sendAndClose(ToggleState.ToggleOn)
                }

                else -> {
                    val errorCode = Registration.getErrorCode(t)
                    // Error code "3400003" is reported like a success, as ToggleChanged(true); any
                    // other code ends as ToggleOff.
                    if ("3400003" == errorCode) {
                        scope.sendAndClose(ToggleState.ToggleChanged(true))
                    } else {
                        registration.getErrorMessage(errorCode, true)
                        scope.sendAndClose(ToggleState.ToggleOff())
                    }
                }
            }
        }

        override fun onResponse(
            call: Call<RegistrationData>,
            response: Response<RegistrationData>
        ) {
            // Only station registrations are synced, using the registration post type and the
            // wrapped name; bus registrations skip this step.
            if (registration is StationRegistration) {
                MessageUtils.syncStationRegistration(
                    activity.getString(R.string.value_regist_post_type_regist),
                    activity, StationRegistration.wrapNames(listOf(name))
                )
            }
            scope.sendAndClose(ToggleState.ToggleChanged(true))
        }

        /**
         * A cancelled call reports the toggle off.
         */
        override fun onCanceled() {
            scope.sendAndClose(ToggleState.ToggleOff())
        }
    }

    companion object {
        /**
         * trySend on a closed channel fails without throwing, and close on a closed channel
         * returns false, so a late callback after cancellation does no harm.
         */
        private fun ProducerScope<ToggleState>.sendAndClose(state: ToggleState) {
            trySend(state)
            close()
        }
    }
}
