/*
 * Feeds a location result into InputActivity's input field. It counts down the shared resumeLatch
 * on onNext or onError, so anything waiting on it is released whether or not a location arrives.
 * onCompleted does not count it down.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import android.location.Location
import app.subscription.Observer2

/**
 * 位置情報取得のObserver
 */
internal class LocationObserver2(private val activity: InputActivity):
    Observer2<Any?> {
    override fun onCompleted() {
        // Do nothing
    }

    override fun onError(e: Throwable) {
        InputActivity.Companion.resumeLatch.countDown()
    }

    override fun onNext(o: Any?) {
        val location = o as Location?
        InputActivity.Companion.resumeLatch.countDown()
        // A latitude or longitude of exactly 0.0 is treated as no fix and is not applied.
        if (activity.inputTextView != null && location != null && location.latitude != 0.0 && location.longitude != 0.0) {
            activity.inputTextView?.setCurrentLatLon(doubleArrayOf(location.latitude, location.longitude))
        }
    }
}
