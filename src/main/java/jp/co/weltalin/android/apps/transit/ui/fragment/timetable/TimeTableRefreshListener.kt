/*
 * On pull-to-refresh, it syncs and refreshes the memo list when the user is logged in. Otherwise
 * it turns the refresh indicator off at once, because no sync runs.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil

/**
 * 時刻表メモ一覧の更新リスナー
 */
class TimeTableRefreshListener(private val fragment: TimeTableMemoListFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        if (YJLoginUtil.isLoggedIn()) {
            fragment.syncTimetables()
            fragment.refreshUi()
        } else {
            fragment.binding!!.refreshLayout.isRefreshing = false
        }
    }
}
