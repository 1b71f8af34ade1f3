/*
 * Removes one entry from SpotViewModel.items through a Registration request and reports the
 * outcome as ToggleState values on a producer channel. produce sends ToggleUnknown, builds the
 * remaining list without the current entry, starts the request and then suspends in awaitClose
 * until a callback closes the channel. If the channel is closed from outside, the pending request
 * is cancelled instead. UnregisterStationCallback turns success, failure and cancellation into a
 * final state and closes the channel in each case.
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
import jp.co.weltalin.android.apps.transit.util.MessageUtils
import jp.co.weltalin.cybevio.sso.YJLoginException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import retrofit2.Call
import retrofit2.Response

class UnregisterStationProducer(
    private val activity: FragmentActivity,
    private val stationData: StationData?,
    private val  viewType: StationInfoFragment.StationInfoViewType,
    private val state: SpotViewModel
) {

    suspend fun ProducerScope<SpotViewModel.ToggleState>.produce() {
        val data = stationData ?: return
        trySend(SpotViewModel.ToggleState.ToggleUnknown)

        val req: Call<RegistrationData>
        val items = ArrayList<String>()
        val reg: Registration
        // Bus views match entries by station id and all other views match by station name. Every
        // matching entry is dropped, so duplicates are removed as well.
        if (viewType != StationInfoFragment.StationInfoViewType.Bus) {
            reg = StationRegistration()
            state.items.forEach { item ->
                if (item != data.name) {
                    items.add(item)
                }
            }
        } else {
            reg = BusRegistration()
            state.items.forEach { item ->
                if (item != data.id) {
                    items.add(item)
                }
            }
        }
        // When no request can be built, the state falls back to ToggleOff and the channel is
        // closed here, because no callback will run.
        req = reg.createRequest(items) ?: run {
            trySend(SpotViewModel.ToggleState.ToggleOff())
            close()
            return
        }

        req.enqueue(CallbackWrapper(UnregisterStationCallback(reg, activity, items, this)))

        // Without this suspension, produce would return before the callback sends its state.
        awaitClose { req.cancel() }
    }

    class UnregisterStationCallback(
        private val registration: Registration,
        private val activity: FragmentActivity,
        private val list: ArrayList<String>,
        private val scope: ProducerScope<SpotViewModel.ToggleState>
    ) : CancellableCallback<RegistrationData> {

        override fun onCanceled() {
            scope.trySend(SpotViewModel.ToggleState.ToggleOff())
            scope.close()
        }

        override fun onResponse(req: Call<RegistrationData>, res: Response<RegistrationData>) {
            val reg = registration
            if (reg is StationRegistration) {
                // Only station registrations are synced, using the delete post type and the
                // remaining names, and bus registrations skip this step.
                val str = activity.getString(R.string.value_regist_post_type_del)
                val wrap = StationRegistration.wrapNames(list)
                MessageUtils.syncStationRegistration(str, activity, wrap)
            }

            // ToggleChanged(false) is sent for any response that arrives, whatever its status
            // code.
            scope.trySend(SpotViewModel.ToggleState.ToggleChanged(false))
            scope.close()
        }

        override fun onFailure(req: Call<RegistrationData>, e: Throwable?) {
            // Login and auth errors send ToggleOn without showing a message, while every other
            // failure shows a message and sends ToggleOff.
            if ((e is YJLoginException) || (e is YJDNAuthException)) {
                // Reset the toggle ui
                scope.trySend(SpotViewModel.ToggleState.ToggleOn)
                scope.close()
                return
            }

            val msg = Registration.getErrorMessage(e)
            registration.showErrorMessage(msg, true)

            // Reset the toggle ui
            scope.trySend(SpotViewModel.ToggleState.ToggleOff())
            scope.close()
        }
    }
}
