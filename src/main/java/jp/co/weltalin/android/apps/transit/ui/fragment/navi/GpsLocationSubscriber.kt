/*
 * Takes a GPS result from an Rx stream and either starts a route search from that position or
 * falls back to the fragment's default result; every path re-enables the fragment's touches first,
 * and both a stream error and an incomplete pair show the same "can't GPS" toast.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.location.Location
import android.util.Pair
import android.widget.Toast
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import rx.Subscriber

internal class GpsLocationSubscriber(private val fragment: NaviFragment) : Subscriber<Any>() {

    override fun onCompleted() {
        // nop
    }

    override fun onError(e: Throwable) {
        fragment.enableTouches()
        e.printStackTrace()
        Toast.makeText(TransitApplication.getInstance(), ResourceTimeUtils.getStringRes(R.string.err_msg_cant_gps), Toast.LENGTH_SHORT).show()
        this.fragment.setDefaultResult()
    }

    override fun onNext(obj: Any) {
        // Each emission must be an android.util.Pair of Location and name; any other type throws
        // ClassCastException here.
        val pair = obj as Pair<*, *>
        val location = pair.first as Location?
        val locationName = pair.second as String?
        if (location != null && locationName != null) {
            fragment.enableTouches()
            // conditionData must be set; the position is stored as strings, for example latitude
            // 35.68 becomes "35.68", before the search starts with true.
            val cond = fragment.conditionData!!
            cond.startLat = location.latitude.toString()
            cond.startLon = location.longitude.toString()
            cond.startName = locationName
            fragment.startSearch(true)
        } else {
            fragment.enableTouches()
            Toast.makeText(fragment.activity, ResourceTimeUtils.getStringRes(R.string.err_msg_cant_gps), Toast.LENGTH_SHORT).show()
            fragment.setDefaultResult()
        }
    }
}
