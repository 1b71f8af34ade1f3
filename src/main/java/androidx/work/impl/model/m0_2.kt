/*
 * Handles a tap on the route detail screen's menu. The NaviDetailMenuType in o selects, by its
 * ordinal, one of six actions on the SearchResultDetailFragment held in b. Each action first
 * closes the menu and sends a click event under the "lstmenu" category. It then shares route text,
 * opens push settings, registers a Yahoo calendar entry, shares the route as text, saves it as a
 * route or opens the ticket list screen. An ordinal above 5 throws NoWhenBranchMatchedException.
 */
package androidx.work.impl.model

import app.ads.measurement.Analytics
import android.content.Intent
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.navi.SearchResultSyrorexActivity
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail.uistate.NaviDetailMenuType
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment
import jp.co.weltalin.android.apps.transit.util.NotificationPermissionUtil
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.apps.transit.util.navi.MyRouteRegister
import jp.co.weltalin.android.apps.transit.util.navi.NaviShareUtil
import kotlin.NoWhenBranchMatchedException

/** Callback whose behaviour is selected by [a]. */
public class m0_2(@JvmField public val b: Any?, @JvmField public val a: Int) : (Any?) -> Any? {
  public override fun invoke(o: Any?): Any? {
    return when (a) {
      // Mode 0 was WorkManager's own query lambda (WorkSpecDao_Impl.p, of a newer work-runtime than the one the app
      // is built with, which has no such member); nothing here makes an m0_2 of mode 0.
      else -> {
        val type = o as NaviDetailMenuType
        // Branching on ordinal ties each action to the enum's declaration order, so reordering
        // NaviDetailMenuType's constants would remap every action.
        val i = type.ordinal
        val fragment = b as SearchResultDetailFragment
        when (i) {
          0 -> {
            fragment.closeMenu()
            Analytics.sendClickEvent(fragment.screenLogger, "lstmenu", "linemail", "0")
            fragment.shareRouteText()
          }
          1 -> {
            fragment.closeMenu()
            Analytics.sendClickEvent(fragment.screenLogger, "lstmenu", "pushset", "0")
            val context = fragment.context
            // If checkNotificationPermission returns true, invoke ends here. A null context skips
            // the check and falls through to the login test.
            if (context != null && NotificationPermissionUtil.checkNotificationPermission(context)) {
              return Unit
            }
            // When logged out, the push settings wait for the login (the page's first login action).
            if (YJLoginUtil.isLoggedIn()) {
              fragment.showPushSettings()
            } else {
              fragment.pendingFirstLoginAction = true
              YJLoginUtil.startLoginPromo(fragment.requireActivity())
            }
          }
          2 -> {
            fragment.closeMenu()
            Analytics.sendClickEvent(fragment.screenLogger, "lstmenu", "ycalender", "0")
            fragment.registerYahooCalendar()
          }
          3 -> {
            fragment.closeMenu()
            Analytics.sendClickEvent(fragment.screenLogger, "lstmenu", "calender", "0")
            val subscriptions = fragment.getViewModel().subscriptions
            // The three !! reads throw NullPointerException if naviData, conditionData or
            // resultInfo is null when this item is tapped.
            val naviData = fragment.naviData!!
            val routeIndex = fragment.routeIndex
            val conditionData = fragment.conditionData!!
            val activity = fragment.requireActivity()
            val resultInfo = fragment.resultInfo!!
            // NaviShareUtil is built from the view model's subscriptions, the fragment's route
            // data at routeIndex, its conditions, activity and result info, then shares with the
            // flag true.
            NaviShareUtil(subscriptions, naviData, routeIndex, conditionData, activity, resultInfo).shareAsText(true)
          }
          4 -> {
            fragment.closeMenu()
            Analytics.sendClickEvent(fragment.screenLogger, "lstmenu", "myrt", "0")
            val viewModel = fragment.getViewModel()
            // Unlike case 3, conditionData is not asserted here, so a null value is passed on to
            // saveMyRoute.
            val conditionData = fragment.conditionData
            val subscriptions = viewModel.subscriptions
            MyRouteRegister(subscriptions, fragment, false).saveMyRoute(conditionData, false)
          }
          5 -> {
            fragment.closeMenu()
            Analytics.sendClickEvent(fragment.screenLogger, "lstmenu", "ssntick", "0")
            // The ticket screen receives the dictionary, the feature at routeIndex, the conditions
            // and the result info as extras, all keyed by string resources.
            val serviceTicketList = Intent(fragment.activity, SearchResultSyrorexActivity::class.java)
            serviceTicketList.putExtra(ResourceTimeUtils.getStringRes(R.string.key_search_dict), fragment.naviData!!.dictionary)
            // features.get(routeIndex) throws if routeIndex lies outside the features list.
            serviceTicketList.putExtra(ResourceTimeUtils.getStringRes(R.string.key_search_feature), fragment.naviData!!.features.get(fragment.routeIndex))
            serviceTicketList.putExtra(ResourceTimeUtils.getStringRes(R.string.key_search_conditions), fragment.conditionData)
            serviceTicketList.putExtra(ResourceTimeUtils.getStringRes(R.string.key_search_resultinfo), fragment.resultInfo)
            fragment.startActivity(serviceTicketList)
          }
          else -> throw NoWhenBranchMatchedException()
        }
        Unit
      }
    }
  }
}
