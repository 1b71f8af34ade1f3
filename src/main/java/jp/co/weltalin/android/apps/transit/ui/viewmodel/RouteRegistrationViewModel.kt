/*
 * Holds the state for entering a commute route: candidate stations, chosen stations, pending calls
 * and loading flags. fetchRegistration asks the server for the registered route and saves its
 * title and end station ids locally. It then fills selectedStations from that route and records in
 * preferences whether a route exists. restoreRoute instead rebuilds selectedStations from what was
 * saved earlier. Both paths feed addStationsFromTitle, which pairs each part of the title, split
 * on "⇔", with the station id at the same position.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import android.content.Context
import android.text.TextUtils
import android.util.Pair
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.CommuteRegistration
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.util.FetchUserAddressUseCase
import jp.co.weltalin.android.apps.transit.util.MessageUtils
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper
import livedata.reset.ResettingLiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RouteRegistrationViewModel(private val useCase: FetchUserAddressUseCase) : ViewModel() {
    internal var pageType: InputActivity.PageType = InputActivity.PageType.ALL
    /**
     * Filled from outside, for example by StationCollectorFunction with kind 0.
     */
    val stations = ArrayList<StationData>()
    val selectedStations = ArrayList<StationData>()
    internal val calls = CallRegistry()
    /**
     * Set to false when a registration response with a body is handled, and to true when the
     * request fails.
     */
    internal val loadingState = ResettingLiveData<Boolean>()
    /**
     * Set true by restoreRoute when nothing usable is saved; set false once fetchRegistration gets
     * a body or a failure.
     */
    internal var loading: Boolean = false

    fun fetchRegistration(context: Context) {
        val call = CommuteRegistration().fetch()
        call.enqueue(CallbackWrapper(object : Callback<RegistrationData> {
            override fun onResponse(
                call: Call<RegistrationData>,
                response: Response<RegistrationData>
            ) {
                // A null body (for example, an error status) returns here, leaving the flags,
                // saved info and preferences unchanged.
                val body = response.body() ?: return
                // Saved before the title is checked, so an empty title is stored too, and a later
                // restoreRoute then takes its loading branch.
                MessageUtils.saveSyrorexInfo(
                    TransitApplication.getAppContext(),
                    body.getRouteTitle(),
                    body.getStartStationId(),
                    body.getGoalStationId()
                )
                val isSet: Boolean
                if (!TextUtils.isEmpty(body.getRouteTitle())) {
                    // Start id first, then goal id, so for a title "A⇔B", A gets the start id and
                    // B gets the goal id.
                    val stationIds =
                        arrayListOf<String>(
                            body.getStartStationId(),
                            body.getGoalStationId()
                        )
                    addStationsFromTitle(
                        Pair<String, List<String>>(
                            body.getRouteTitle(),
                            stationIds
                        )
                    )
                    isSet = true
                } else {
                    isSet = false
                }
                SharedPreferencesHelper.putPreferenceValue(
                    isSet,
                    context.getString(R.string.prefs_is_set_syrorex)
                )
                loadingState.value = false
                loading = false
            }

            override fun onFailure(call: Call<RegistrationData>, t: Throwable) {
                loadingState.value = true
                loading = false
                t.printStackTrace()
            }
        }))
        // Recorded in the registry after enqueueing, so the registry holds every request this
        // model started.
        calls.calls.add(call)
    }

    fun restoreRoute(context: Context) {
        val info: Pair<String, List<String>> = MessageUtils.loadSyrorexInfo(context)
        // Needs a non-empty title and two non-empty ids; the saved list must hold at least two
        // entries.
        if (!info.first.isNullOrEmpty()
            && !info.second[0].isNullOrEmpty()
            && !info.second[1].isNullOrEmpty()
        ) {
            addStationsFromTitle(MessageUtils.loadSyrorexInfo(context))
        } else {
            loading = true
        }
    }

    /**
     * Entries are appended without clearing, so each call adds to any stations already selected.
     * Each title part needs an id at the same index: a title with three parts but two ids throws
     * IndexOutOfBoundsException on the third part.
     */
    private fun addStationsFromTitle(station: Pair<String, List<String>>) {
        var i = 0
        for (title in station.first.split("⇔")) {
            val id = station.second[i]
            val data = StationData()
            data.name = title
            data.id = id
            selectedStations.add(data)
            i++
        }
    }

    internal class RouteRegistrationViewModelFactory() : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds this view model, cast unchecked to T.
            return RouteRegistrationViewModel(FetchUserAddressUseCase()) as T
        }
    }

}
