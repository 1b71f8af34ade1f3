/*
 * Builds the list of menu entries for a route search result's detail menu from the client search
 * condition, condition data, feature and result info. The list is computed once in init from the
 * constructor values, so every copy of the data class recomputes it. It is empty unless all four
 * inputs are non-null. Entries keep a fixed order: share, delay notification, the two calendar
 * entries, my route and SYROREX, each dropped when its rule fails. onClickMenuItem defaults to a
 * no-op and takes no part in the computation.
 */
package telrero

import android.text.TextUtils
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.api.data.navi.ResultInfo
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail.uistate.NaviDetailMenuType
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils

data class NaviDetailMenuUiState(
    val clientCond: ClientSearchCondition? = null,
    val conditionData: ConditionData? = null,
    val feature: Feature? = null,
    val resultInfo: ResultInfo? = null,
    val onClickMenuItem: (NaviDetailMenuType) -> Unit = {},
) {
    val menuTypes: List<NaviDetailMenuType?>

    init {
        menuTypes = if (clientCond != null && conditionData != null &&
            feature != null && resultInfo != null
        ) {
            // Average searches get no SHARE entry.
            val isShare: NaviDetailMenuType? = if (DateUtils.isAverageSearch(
                    conditionData,
                    resultInfo,
                )
            ) {
                null
            } else {
                NaviDetailMenuType.SHARE
            }

            // DELAY_NOTIFICATION appears only when NaviRouteUtils.hasLineService reports a line
            // service in the feature.
            val isDelayNotification: NaviDetailMenuType? = if (NaviRouteUtils.hasLineService(
                    feature,
                )
            ) {
                NaviDetailMenuType.DELAY_NOTIFICATION
            } else {
                null
            }

            // The same isAverageSearch check gates SHARE and both calendar entries, so they always
            // appear or vanish together.
            val isYahooCalendar: NaviDetailMenuType? = if (DateUtils.isAverageSearch(
                    conditionData,
                    resultInfo,
                )
            ) {
                null
            } else {
                NaviDetailMenuType.SAVE_YAHOO_CALENDAR
            }

            val isCalendar: NaviDetailMenuType? = if (DateUtils.isAverageSearch(
                    conditionData,
                    resultInfo,
                )
            ) {
                null
            } else {
                NaviDetailMenuType.SAVE_CALENDER
            }

            // A variation condition offers no SAVE_MY_ROUTE entry.
            val isMyRoute: NaviDetailMenuType? = if (conditionData!!.variation) {
                null
            } else {
                NaviDetailMenuType.SAVE_MY_ROUTE
            }

            // Memo and specified searches never offer SYROREX.
            val syrorex: NaviDetailMenuType? = if (clientCond!!.isMemo || clientCond!!.isSpecifySearch) {
                null
            } else {
                // A null anywhere along the routeInfo chain raises NullPointerException, which
                // drops the SYROREX entry instead of failing the whole menu.
                try {
                    val syrorexPrice = feature.routeInfo.property.totalPrice.syrorex
                    val syrorex1month: String? = syrorexPrice.syrorex1month
                    // A null or empty 1-month value, or exactly "0", yields no entry. For example,
                    // "1500" yields SYROREX, and so does "00", since only the exact string "0" is
                    // excluded.
                    if (TextUtils.isEmpty(syrorex1month)) {
                        null
                    } else if (syrorex1month.equals("0")) {
                        null
                    } else {
                        NaviDetailMenuType.SYROREX
                    }
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    null
                }
            }

            // Nulls are filtered out while the order is kept. Example: a non-average,
            // non-variation, non-memo search with a line service and a 1-month value of "0" gives
            // five entries, every one except SYROREX.
            arrayOf(
                isShare,
                isDelayNotification,
                isYahooCalendar,
                isCalendar,
                isMyRoute,
                syrorex,
            ).filterNotNull()
        } else {
            emptyList()
        }
    }
}
