/*
 * Turns the result of a bus location request into work for the manager: each outcome goes to the
 * manager's handler as a runnable instead of being handled inside the Retrofit callback.
 */
package jp.co.weltalin.android.apps.transit.util

import jp.co.weltalin.android.apps.transit.api.data.location.LocationBusData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * バスロケーションAPIの結果を受け取るコールバック
 */
class LocationBusCallback(private val locationBusManager: LocationBusManager) : Callback<LocationBusData> {

    /**
     * Any failure, whether a network or a conversion error, is posted as PositioningImpossible.
     */
    override fun onFailure(call: Call<LocationBusData>, t: Throwable) {
        // 測位不可とみなす
        locationBusManager.handler.post(LocationBusStatusRunnable(locationBusManager,
            LocationBusData.TripStatus.PositioningImpossible))
    }

    /**
     * A null body, which Retrofit gives for non-2xx responses, posts nothing. A body with a null
     * or empty entity list posts Unspecified instead of an update.
     */
    override fun onResponse(call: Call<LocationBusData>, response: Response<LocationBusData>) { response.body()?.let { result ->
        if (result.location?.entities?.isNotEmpty() == true)
            locationBusManager.handler.post(LocationBusUpdateTask(locationBusManager, result))
        else
            locationBusManager.handler.post(LocationBusStatusRunnable(locationBusManager,
                LocationBusData.TripStatus.Unspecified))
    } }
}
