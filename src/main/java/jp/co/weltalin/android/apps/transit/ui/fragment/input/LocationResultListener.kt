/*
 * Collects the three location lookups for LocationInputFragment: current address, nearby stations
 * and nearby bus stops. Each response fills one of the owner's gpsBundle, stationBundle or
 * busStopBundle, with an empty Bundle standing for no result. Once all three are non-null, the
 * list is shown with showListAdapter(false). Failures and errors hand their message type to
 * LocationInputFragment.resetBundles.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.input

import android.os.Bundle
import android.text.TextUtils
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.navi.support.ApiRequest

internal class LocationResultListener(private val owner: LocationInputFragment) :
    ApiRequest.ApiResponseListener {

    override fun onApiFailure(msgType: String, msg: String) = LocationInputFragment.resetBundles(owner, msgType)

    override fun onApiError(msgType: String, msg: String) = LocationInputFragment.resetBundles(owner, msgType)

    override fun onCurrentLocation(bundle: Bundle, msgType: String) {
        // The message type picks the slot; any type other than gps or station is taken as the bus
        // stop result.
        if (msgType == ResourceTimeUtils.getStringRes(R.string.key_msg_type_gps)) {
            // An empty or missing address gives an empty GPS bundle. Otherwise the address doubles
            // as the station name, and the station is stored under key "0".
            if (TextUtils.isEmpty(bundle.getString(
                    ResourceTimeUtils.getStringRes(R.string.key_current_address)))) {
                owner.gpsBundle = Bundle()
            } else {
                val station = StationData()
                station.naviType = 128
                station.lat = bundle.getString(ResourceTimeUtils.getStringRes(R.string.key_current_lat))
                station.lon = bundle.getString(ResourceTimeUtils.getStringRes(R.string.key_current_lon))
                station.address = bundle.getString(
                    ResourceTimeUtils.getStringRes(R.string.key_current_address))
                station.name = station.address
                owner.gpsBundle = Bundle().apply {
                    putSerializable(0.toString(), station)
                }
            }
        } else if (msgType == ResourceTimeUtils.getStringRes(R.string.key_msg_type_station)) {
            // A missing station or bus stop list still fills its slot with an empty Bundle, so the
            // completeness check below can pass.
            owner.stationBundle = bundle.getBundle(
                ResourceTimeUtils.getStringRes(R.string.key_station_list)) ?: Bundle()
        } else {
            owner.busStopBundle = bundle.getBundle(
                ResourceTimeUtils.getStringRes(R.string.key_busstop_list)) ?: Bundle()
        }
        // Responses can arrive in any order; the list appears on whichever call finds the third
        // slot filled.
        if (owner.gpsBundle != null && owner.stationBundle != null && owner.busStopBundle != null) {
            owner.showListAdapter(false)
        }
    }
}
