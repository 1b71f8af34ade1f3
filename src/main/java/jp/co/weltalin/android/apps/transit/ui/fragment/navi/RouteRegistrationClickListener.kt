/*
 * Registers the displayed route as a commute route. Without login info it opens the login screen
 * and stops. Otherwise it proceeds only when the selected route has AvailUserPass set. In that
 * case it builds a display name and departure and arrival station codes from the first and last
 * features, then submits the route's RouteSectionXml through CommuteRegistration. The error action
 * runs if no call is created; otherwise the call is enqueued with a RegistrationCallback and kept
 * in the view model's call holder.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.view.View
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.registration.CommuteRegistration
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.navi.NaviDataUtils
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.apps.transit.SelectionResultHandler
import jp.co.weltalin.android.apps.transit.ui.viewmodel.RegistrationCallback

/**
 * 表示中のルートを登録するボタンのクリックリスナーです。
 */
class RouteRegistrationClickListener(val fragment: SearchResultDetailFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (YJLoginUtil.getLoginInfo(fragment.requireActivity()) == null) {
            YJLoginUtil.showLogin(fragment.requireActivity())
            return
        }

        val viewModel = fragment.getViewModel()
        val result = fragment.naviSearchData!!
        val naviData = fragment.naviData!!
        val dataModel = NaviDataUtils.buildStationMap(naviData.dictionary)
        val index = fragment.routeIndex
        val completeAction = SelectionResultHandler(fragment, 1)
        val errorAction = PostSyrorexErrorAction(fragment)

        var arrivalStationCode = ""

        if (result.routes[index].AvailUserPass) {

            // 区間名（出発地 ⇒ 到着地）
            val routeName = NaviRouteUtils.getStartStationName(naviData.features[0], dataModel) + ResourceTimeUtils.getStringRes(R.string.label_double_arrow) + NaviRouteUtils.getEndStationName(naviData.features[naviData.features.size - 1], dataModel)

            // 出発地、到着地の駅コード
            val departureIndex = 0 // start
            var departureStationCode: String
            try {
                // A NullPointerException from missing route data leaves the departure code empty
                // instead of aborting the registration.
                val edgeData = naviData.features[0].routeInfo.edges[departureIndex]
                val nodeData = NaviRouteUtils.findVertexStation("Start", edgeData, dataModel)
                departureStationCode = nodeData.stationCode
            } catch (e: NullPointerException) {
                e.printStackTrace()
                departureStationCode = ""
            }

            val arrivalFeature = naviData.features[naviData.features.size - 1]
            try {
                // Uses the last edge of the last feature, for example index 2 when there are three
                // edges; on a NullPointerException arrivalStationCode keeps its empty default.
                val arrivalIndex = arrivalFeature.routeInfo.edges.size - 1
                try {
                    val edgeData = arrivalFeature.routeInfo.edges[arrivalIndex]
                    val nodeData = NaviRouteUtils.findVertexStation("End", edgeData, dataModel)
                    arrivalStationCode = nodeData.stationCode
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

            val registration = CommuteRegistration()
            val call = registration.registerRoute(result.routes[index].RouteSectionXml)
            if (call == null) {
                errorAction.invoke()
            } else {
                val callback = RegistrationCallback(routeName, departureStationCode, arrivalStationCode, viewModel, completeAction, errorAction)
                call.enqueue(callback)
                // Adding the call to callHolder.calls gives the view model a reference to the
                // pending request.
                viewModel.callHolder.calls.add(call)
            }
        }
    }

}
