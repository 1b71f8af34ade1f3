/*
 * Turns each location request state into UI changes on a StationInfoFragment and, once a position
 * is known, opens a route search that starts from it. The Pending state blocks touches with a GPS
 * message, and every other state re-enables touches first, so the block is lifted whatever the
 * outcome.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import androidx.fragment.app.FragmentActivity
import app.banner.BaseFragment
import com.google.android.material.snackbar.Snackbar
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviFragment
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil

class GoRouteSearchCollector(
    private val activity: FragmentActivity,
    private val fragment: StationInfoFragment
) {
    /**
     * The touch block set in the Pending branch is only lifted by a later call with one of the
     * other states.
     */
    suspend fun emit(result: SpotViewModel.LocationRequestState) {
        when (result) {
            SpotViewModel.LocationRequestState.LocationIdle -> {
                fragment.enableTouches()
                SnackbarUtil.showMessage(R.string.spot_no_current_location, Snackbar.LENGTH_SHORT)
            }
            is SpotViewModel.LocationRequestState.LocationFailed -> {
                fragment.enableTouches()
                // No permission callback is given, so the search is not retried here after a
                // grant.
                LocationPermission.requestLocationPermission(activity)
            }
            is SpotViewModel.LocationRequestState.LocationFound -> {
                fragment.enableTouches()
                val cond = fragment.condition
                cond?.updateCurrentDateTime() // 最新の日付を設定
                // The coordinates are stored as text, so a latitude of 35.68 is stored as "35.68".
                cond?.startLat = result.location.latitude.toString()
                cond?.startLon = result.location.longitude.toString()
                cond?.startName = result.address
                // Clears any station identifiers left from an earlier start point so that they are
                // not paired with the new coordinates.
                cond?.startGid = null
                cond?.startCode = null
                BaseFragment.postCategoryEvent(NaviFragment.createInstance(cond))
            }
            SpotViewModel.LocationRequestState.LocationPending -> {
                fragment.disableTouchesWithMessage(ResourceTimeUtils.getStringRes(R.string.search_msg_gps))
            }
        }
    }
}
