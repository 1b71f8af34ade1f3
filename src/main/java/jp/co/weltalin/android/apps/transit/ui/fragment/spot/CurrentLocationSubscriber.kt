/*
 * Takes one location from the location client, stores it on the fragment, stops updates and starts
 * reverse geocoding. On error it stops updates, clears the fragment's subscriptions and calls
 * requestLocation again while retryCount is below 3. After that it gives up: it clears locating
 * and locationAction, and shows a snackbar only if locationAction was nonzero.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.location.Location
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil
import app.navi.support.TransitLocationClient

/**
 * 現在地を取得するサブスクライブクラス
 */
class CurrentLocationSubscriber constructor(
    private val locationRequester: TransitLocationClient,
    private val fragment: SpotDetailFragment,
) : rx.Subscriber<Any>() {

    override fun onNext(obj: Any?) {
        val location = obj as Location?
        fragment.apply {
            this.location = location
            locating = false
            locationRequester.stopUpdates()
            reverseGeocode()
        }
    }

    override fun onCompleted() {}

    override fun onError(e: Throwable) {
        locationRequester.stopUpdates()
        fragment.apply {
            subscriptions.clear()
            // 位置情報が取得できなかった場合は3回まで再度取得する
            if (retryCount < 3) {
                // retryCount is raised only after the request is issued, so counts 0, 1 and 2 each
                // retry once, giving three retries before the else branch runs.
                requestLocation()
                retryCount++
            } else {
                locating = false
                if (locationAction != 0) {
                    SnackbarUtil.show(R.string.spot_no_current_location, -1)
                }
                locationAction = 0
            }
        }
        e.printStackTrace()
    }
}
