/*
 * Handles the rail registration response. The returned feature data is passed to RailRegistration
 * and saved as JSON through MessageUtils, and the resulting bundle is stored on the transit
 * activity. Failures from the call or from sendRailFeatures, and cancellation, skip saving and run
 * only the shared melribex follow-up.
 */
package jp.co.weltalin.android.apps.transit

import app.api.client.CancellableCallback
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import jp.co.weltalin.android.apps.transit.util.MessageUtils
import retrofit2.Call
import retrofit2.Response

/**
 * Every path ends by clearing isMelribexCallInFlight. Before that, each path starts a melribex check
 * unless one is already active.
 */
class RegistrationCallback constructor(private val registration: RailRegistration, private val context: Transit, private val transit: Transit) : CancellableCallback<RegistrationData> {
    override fun onResponse(call: Call<RegistrationData>, response: Response<RegistrationData>) {
        // The HTTP status is not checked. A missing body makes both data and the argument to
        // sendRailFeatures null.
        val data = response.body()?.feature
        val (bundle, throwable) = registration.sendRailFeatures(response.body()?.feature)

        if (throwable != null) {
            // Delegating to onFailure runs the melribex check and clears the flag there. The
            // return stops them from running a second time, and the previous registeredLineBundle
            // stays in place.
            onFailure(call, throwable)
            return
        }

        val json = GsonProvider.gson.toJson(data)
        MessageUtils.saveRailInfo(context, json)

        // Set only after the rail info is saved, and before the melribex check below runs.
        transit.registeredLineBundle = bundle

        if (!transit.isMelribexRequestActive) {
            transit.checkMelribexChanges()
        }
        transit.isMelribexCallInFlight = false
    }

    override fun onFailure(call: Call<RegistrationData>, t: Throwable) {
        if (!transit.isMelribexRequestActive) {
            transit.checkMelribexChanges()
        }
        transit.isMelribexCallInFlight = false
    }

    override fun onCanceled() {
        if (!transit.isMelribexRequestActive) {
            transit.checkMelribexChanges()
        }

        transit.isMelribexCallInFlight = false
    }
}
