/*
 * Lists the menu entries of the route detail screen. Each entry pairs a string resource for its
 * label with a drawable resource for its icon.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail.uistate

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.co.weltalin.android.apps.transit.R

enum class NaviDetailMenuType(
    @StringRes val menuTextId: Int,
    @DrawableRes val imageResourceId: Int
) {
    SHARE(menuTextId = R.string.label_search_result_share, imageResourceId = R.drawable.icn_footercnt04),
    DELAY_NOTIFICATION(menuTextId = R.string.label_delay_notify, imageResourceId = R.drawable.icn_footercnt06),
    /**
     * SAVE_YAHOO_CALENDAR and SAVE_CALENDER use the same icon and differ only in their label text.
     */
    SAVE_YAHOO_CALENDAR(menuTextId = R.string.label_yahoo_calendar, imageResourceId = R.drawable.icn_footercnt03),
    SAVE_CALENDER(menuTextId = R.string.label_calender, imageResourceId = R.drawable.icn_footercnt03),
    SAVE_MY_ROUTE(menuTextId = R.string.label_search_result_myroute, imageResourceId = R.drawable.icn_footercnt05),
    SYROREX(menuTextId = R.string.label_price_detail, imageResourceId = R.drawable.icn_footercnt01),
}
