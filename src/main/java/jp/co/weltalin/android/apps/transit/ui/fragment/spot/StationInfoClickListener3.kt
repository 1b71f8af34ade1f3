/*
 * Turns taps in the station detail panel into navigation from the owning StationInfoFragment.
 * Every handler except the freight one first logs an info event with a module name and position.
 * Each then starts an activity for dialing, the map, exits or facilities, or posts a new
 * StationInfoFragment. The freight handler opens a web page instead.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.banner.BaseFragment
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.MapDisplayActivity
import jp.co.weltalin.android.apps.transit.ui.activity.spot.ExitActivity
import jp.co.weltalin.android.apps.transit.ui.activity.spot.FacilityActivity
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class StationInfoClickListener3(val fragment: StationInfoFragment) : StationInfoDetailLinearLayout.StationSelectListener {
    override fun onTelClick(telNumber: String) {
        fragment.logEvent("info", "tel", "0")
        // ACTION_DIAL only fills in the dialer with the number; the user still has to place the
        // call.
        val uri = Uri.parse("tel:$telNumber")
        fragment.startActivity(Intent("android.intent.action.DIAL", uri))
    }

    override fun onMapClick(station: StationData) {
        fragment.logEvent("info", "addr", "0")
        val intent = Intent(fragment.activity, MapDisplayActivity::class.java)
        intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_station), station)
        fragment.startActivity(intent)
    }

    /**
     * Opens another StationInfoFragment for the chosen station with REQUEST_CODE 1. The empty
     * Intent yields null for key_uri and key_Action.
     */
    override fun onAccessClick(position: String, station: StationData?) {
        fragment.logEvent("info", "access", position)
        val intent1 = Intent()
        intent1.putExtra("station", station)
        val stationInfoFragment = StationInfoFragment()
        var intent2 = intent1.extras
        if (intent2 == null) {
            intent2 = Bundle()
        }
        intent2.putParcelable("key_uri", intent1.data)
        intent2.putString("key_Action", intent1.action)
        intent2.putInt("REQUEST_CODE", 1)
        stationInfoFragment.arguments = intent2
        BaseFragment.postCategoryEvent(stationInfoFragment)
    }

    override fun onExitClick(exitList: MutableList<String>) {
        fragment.logEvent("info", "exit", "0")
        val intent = Intent(fragment.context, ExitActivity::class.java)
        // The list is copied because putStringArrayListExtra needs an ArrayList. The station goes
        // along as JSON, or as null when fragment.station is null.
        intent.putStringArrayListExtra("key_exit", ArrayList(exitList))
        intent.putExtra("key_station_data", fragment.station?.getJson())
        fragment.startActivity(intent)
    }

    override fun onFreightClick() {
        // 貨物駅対応
        val url = String.format(ResourceTimeUtils.getStringRes(R.string.url_transit_fright), fragment.getLineCode())
        DateUtils.openUrl(fragment.getContext(), url, null)
    }

    override fun onFacilityClick(facilityList: MutableList<String>) {
        fragment.logEvent("info", "facility", "0")
        val intent = Intent(fragment.context, FacilityActivity::class.java)
        intent.putStringArrayListExtra("key_facility", ArrayList(facilityList))
        intent.putExtra("key_station_data", fragment.station?.getJson())
        fragment.startActivity(intent)
    }

}
