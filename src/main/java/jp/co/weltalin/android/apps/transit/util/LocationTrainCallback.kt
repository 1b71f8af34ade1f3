package jp.co.weltalin.android.apps.transit.util

import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData
import jp.co.weltalin.android.apps.transit.exception.ApiFailException
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotRunnable

internal class LocationTrainCallback(val manager: LocationTrainManager) : il.f<LocationTrainData> {
    override fun onFailure(call: il.d<LocationTrainData>, t: Throwable) {
        // Only an ApiFailException cause stops the manager and marks the API as failed; other
        // failures just end loading.
        if (t.cause is ApiFailException) {
            manager.cancel()
            manager.isApiFailed = true
        }
        manager.handler.post {
            manager.isLoading = false
        }
    }

    override fun onResponse(call: il.d<LocationTrainData>, response: il.c0_2<LocationTrainData>) {
        // A null body returns without posting anything, so isLoading keeps its current value.
        val body = response.b ?: return
        if (body.location?.entities != null) {
            // With entities present, SpotRunnable handles the data instead of isLoading being
            // cleared here.
            manager.handler.post(SpotRunnable(1, manager, body))
        } else {
            manager.handler.post {
                manager.isLoading = false
            }
        }
    }
}
