/*
 * Receives a location fix for LocationInputFragment and starts the three lookups that
 * LocationResultListener collects. Each callback first stops the owner's location updates. With no
 * fix, or on error, all three bundles are set empty and resetBundles is called with the gps
 * message type. With a fix, three uncached ApiRequests are stored on the owner: the address for
 * the point, and two station queries.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.input

import android.location.Location
import android.os.Bundle
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.navi.support.ApiRequest

internal class LocationSubscriber(
    private val owner: LocationInputFragment,
    private val listener: LocationResultListener,
) : rx.Subscriber<Location?>() {

    override fun onCompleted() {}

    override fun onError(t: Throwable) {
        owner.mLocationClient?.stopUpdates()
        owner.gpsBundle = Bundle()
        owner.stationBundle = Bundle()
        owner.busStopBundle = Bundle()
        LocationInputFragment.resetBundles(owner, ResourceTimeUtils.getStringRes(R.string.key_msg_type_gps))
    }

    override fun onNext(location: Location?) {
        val l = location
        owner.mLocationClient?.stopUpdates()
        if (l == null) {
            owner.gpsBundle = Bundle()
            owner.stationBundle = Bundle()
            owner.busStopBundle = Bundle()
            LocationInputFragment.resetBundles(owner, ResourceTimeUtils.getStringRes(R.string.key_msg_type_gps))
        } else {
            // Only the address request also turns retry off.
            owner.mAddressSearch = ApiRequest(owner.requireContext(), listener).apply {
                isEnableCache = false
                progressCallback = null
                isEnableRetry = false
                requestCurrentLocation(l)
            }
            owner.mStationSearch = ApiRequest(owner.requireContext(), listener).apply {
                isEnableCache = false
                progressCallback = null
                // The two station queries differ in their second argument, list key and message
                // type. That message type routes each response to its own slot in
                // LocationResultListener.onCurrentLocation.
                requestStations(l, 1,
                    owner.getString(R.string.key_station_list),
                    owner.getString(R.string.key_msg_type_station), "20")
            }
            owner.mBusStopSearch = ApiRequest(owner.requireContext(), listener).apply {
                isEnableCache = false
                progressCallback = null
                requestStations(l, 2,
                    owner.getString(R.string.key_busstop_list),
                    owner.getString(R.string.key_msg_type_busstop), "20")
            }
        }
    }
}
