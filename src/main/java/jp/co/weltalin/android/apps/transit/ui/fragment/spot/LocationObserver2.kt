/*
 * Handles the result of a location request made for a route search in SpotDetailFragment. A
 * location stops updates and starts reverse geocoding. An error stops updates and asks the
 * fragment for a new location up to three times, then clears the locating state, shows a message
 * if an action is pending, and re-enables touches.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.location.Location
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil
import app.navi.support.TransitLocationClient
import rx.Subscriber

class LocationObserver2(private val locationClient: TransitLocationClient, private val fragment: SpotDetailFragment) : Subscriber<Any?>() {

    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
        locationClient.stopUpdates()

        if (fragment.retryCount < 3) {
            fragment.requestLocation()
            fragment.retryCount++
        } else {
            fragment.locating = false
            if (fragment.locationAction != 0) {
                SnackbarUtil.show(R.string.spot_no_current_location, -1)
            }
            fragment.locationAction = 0
        }
        fragment.enableTouches()
    }

    override fun onNext(location: Any?) {
        // The cast accepts null, and reverseGeocode then takes the no-location path.
        fragment.location = location as Location?
        locationClient.stopUpdates()
        SpotDetailFragment.reverseGeocode(fragment)
    }
}
