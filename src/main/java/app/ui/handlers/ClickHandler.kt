/*
 * Dispatches clicks by an integer action code to one of several host screens or fragments. A
 * VoiceScreen click pauses its screen listener, and a station list click scrolls to the station
 * view. The default case shows an in-banner ad's block result page. The route case rewrites the
 * NaviFragment's search conditions from the route's first and last stations and departure time,
 * then logs a page view, reloads the ad and starts a new search.
 */
package app.ui.handlers

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import app.ads.measurement.ScreenLogger
import app.mimelia.PageViewParam
import ads.feedback.AdView
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerBlockResultPage
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerEnquetePage
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.StationInfoListFragment
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils

/**
 * target is cast according to action, so the pair must match: 0 VoiceScreen, 1 NaviFragment, 2
 * StationInfoListFragment, anything else InbannerEnquetePage; a mismatch throws
 * ClassCastException.
 */
class ClickHandler(private val target: Any, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val host = target as VoiceScreen
                host.screenListener.onPause()
            }
            1 -> handlePathClick(target as NaviFragment)
            2 -> {
                val host = target as StationInfoListFragment
                val stationView = host.binding.root.findViewById<RelativeLayout>(R.id.station_info_list_station)
                stationView?.let {
                    // Scrolls the root so the station view's top edge reaches the top.
                    host.binding.root.scrollTo(0, it.top)
                }
            }
            else -> {
                val host = target as InbannerEnquetePage
                val adView = host.e.a
                if (!adView.isBlockable) {
                    adView.backView.visibility = View.GONE
                }

                // BLOCKED is chosen only when the ad is blockable and permanently blocked; every
                // other case gives BLOCKED_TEMP.
                val variation = if (!adView.isBlockable) {
                    InbannerBlockResultPage.Variation.BLOCKED_TEMP
                } else if (adView.isPermanentBlock) {
                    InbannerBlockResultPage.Variation.BLOCKED
                } else {
                    InbannerBlockResultPage.Variation.BLOCKED_TEMP
                }

                adView.showPage(AdView.PageType.BLOCK_RESULT, variation)
                adView.callback?.onDismissed()
                adView.callback?.onFailed(adView.feedbackData.optoutUrl)
            }
        }
    }

    /**
     * Missing route data or a coordinate string that is too short ends the try block with a
     * snackbar and no search; fields already written before the failure stay set.
     */
    private fun handlePathClick(host: NaviFragment) {
        try {
            val route = host.naviResult!!.features[0]
            val departureTime = route.routeInfo
                .edges[0]
                .property
                .departureDatetime!!

            val startCoordinate = NaviRouteUtils.getStartStationCoordinates(route, host.dictionaryMap)
            val goalCoordinate = NaviRouteUtils.getEndStationCoordinates(route, host.dictionaryMap)
            var coordinates: Array<String>? = null

            // If either coordinate string is empty, coordinates stays null and the existing
            // lon/lat fields are left unchanged.
            if (!TextUtils.isEmpty(startCoordinate) && !TextUtils.isEmpty(goalCoordinate)) {
                // Index 0 becomes longitude and index 1 latitude: "139.7,35.6" gives startLon
                // 139.7 and startLat 35.6; a string with no comma makes index 1 throw and lands in
                // the catch.
                val startParts = startCoordinate!!.split(",".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val goalParts = goalCoordinate!!.split(",".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                coordinates = arrayOf(startParts[0], startParts[1], goalParts[0], goalParts[1])
            }

            host.conditionData!!.startName = NaviRouteUtils.getStartStationName(
                host.naviResult!!.features[0],
                host.dictionaryMap
            )
            // The goal name comes from the last feature, the start name from the first.
            host.conditionData!!.goalName = NaviRouteUtils.getEndStationName(
                host.naviResult!!.features[host.naviResult!!.features.size - 1],
                host.dictionaryMap
            )

            val clientCond = host.clientConditions
            // The old station codes are saved here before being cleared below, so this must run
            // first.
            clientCond?.preSearchStartStationCode = host.conditionData?.startCode
            clientCond?.preSearchGoalStationCode = host.conditionData?.goalCode

            host.conditionData!!.startCode = ""
            host.conditionData!!.goalCode = ""

            val condition = host.conditionData
            // The departure time passed is that of the first edge of the first feature.
            NaviFragment.applyTimeOffset(departureTime, condition, 1)
            host.conditionData = condition
            condition!!.type = 1

            coordinates?.let {
                host.conditionData!!.startLon = it[0]
                host.conditionData!!.startLat = it[1]
                host.conditionData!!.goalLon = it[2]
                host.conditionData!!.goalLat = it[3]
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            e.printStackTrace()
            SnackbarUtil.SnackbarMessages.show(R.string.error_failed_set_after_final, -1)
            return
        } catch (e: NullPointerException) {
            e.printStackTrace()
            SnackbarUtil.SnackbarMessages.show(R.string.error_failed_set_after_final, -1)
            return
        }

        host.conditionData!!.enableAfterFinalSrch()
        host.conditionData!!.setVariation(false)
        // The logger is stored on the host before its page view is logged.
        ScreenLogger(host.getActivity(), PageViewParam.listSearchLast)
            .also { host.searchLogger = it }
            .logPageView()

        host.loadAd(null, null)
        host.startSearch(false)
    }
}
