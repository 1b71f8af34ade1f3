/*
 * Handles the train-location request result for LocationTrainManager, setting the manager's
 * loading state back through the manager's handler.
 */
package jp.co.weltalin.android.apps.transit.util

import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData
import jp.co.weltalin.android.apps.transit.exception.ApiFailException
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotRunnable

internal class LocationTrainCallback(val manager: LocationTrainManager) : retrofit2.Callback<LocationTrainData> {
    override fun onFailure(call: retrofit2.Call<LocationTrainData>, t: Throwable) {
        // Only failures whose cause is ApiFailException cancel the manager and mark the API as
        // failed; every failure ends loading.
        if (t.cause is ApiFailException) {
            manager.cancel()
            manager.isApiFailed = true
        }
        manager.handler.post {
            manager.isLoading = false
        }
    }

    override fun onResponse(call: retrofit2.Call<LocationTrainData>, response: retrofit2.Response<LocationTrainData>) {
        // A response without a body returns without posting anything, so isLoading keeps its
        // value.
        val body = response.body() ?: return
        if (body.location?.entities != null) {
            // When entities are present, SpotRunnable receives the body on the handler instead of
            // loading being cleared here.
            manager.handler.post(SpotRunnable(1, manager, body))
        } else {
            manager.handler.post {
                manager.isLoading = false
            }
        }
    }
}
