/*
 * Receives the reverse-geocoding result for the top timetable screen and writes it into the
 * fragment. Success stores the response body as the address data. Failure or cancellation clears
 * the current location and cache flag and stores an empty address object. Every path then
 * refreshes the location state and counts down the fragment's latch, if one is set.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import retrofit2.Call
import retrofit2.Response
import app.api.client.CancellableCallback
import jp.co.weltalin.android.apps.transit.api.data.local.ReverseGeoCoderData

class ReverseGeoCoderCallback(private val fragment: TimeTableTopFragment) : CancellableCallback<ReverseGeoCoderData> {
    override fun onResponse(call: Call<ReverseGeoCoderData>, response: Response<ReverseGeoCoderData>) {
        // Retrofit gives a null body for a non-2xx response, so addressData can be null here,
        // unlike the empty object set on failure.
        fragment.addressData = response.body()
        fragment.updateLocationState(fragment.locationState)
        fragment.latch?.countDown()
    }

    override fun onFailure(call: Call<ReverseGeoCoderData>, t: Throwable) {
        fragment.currentLocation = null
        fragment.fromCache = false
        fragment.addressData = ReverseGeoCoderData()
        fragment.updateLocationState(fragment.locationState)
        fragment.latch?.countDown()
    }

    override fun onCanceled() {
        fragment.currentLocation = null
        fragment.fromCache = false
        fragment.addressData = ReverseGeoCoderData()
        fragment.updateLocationState(fragment.locationState)
        fragment.latch?.countDown()
    }
}
