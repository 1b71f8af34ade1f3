/*
 * Keeps the timetable detail fragment in step with its tab host. Each tab change sets the day type
 * from the shown tab's view id, where either the normal or the h_ id of a day maps to the same
 * type and an unknown id keeps the previous type. It then logs the change when allowed, selects
 * the tab and refreshes timetables already loaded.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.view.View
import android.widget.TabHost
import jp.co.weltalin.android.apps.transit.R

internal class TimeTableTabChangeListener(
    private val tabFragment: TimeTableDetailFragment,
) : TabHost.OnTabChangeListener {

    override fun onTabChanged(tabLabel: String?) {
        val fragment = tabFragment
        val tabHost = fragment.tabHost
        val currentTabId = tabHost?.currentView?.id

        // Tab types: 10 date, 1 ordinary, 2 saturday, 4 holiday
        if (currentTabId == R.id.tab_timetable_date || currentTabId == R.id.tab_timetable_h_date) {
            fragment.tabType = 10
        } else if (currentTabId == R.id.tab_timetable_ordinary || currentTabId == R.id.tab_timetable_h_ordinary) {
            fragment.tabType = 1
        } else if (currentTabId == R.id.tab_timetable_saturday || currentTabId == R.id.tab_timetable_h_saturday) {
            fragment.tabType = 2
        } else if (currentTabId == R.id.tab_timetable_holiday || currentTabId == R.id.tab_timetable_h_holiday) {
            fragment.tabType = 4
        }

        // Day type 10 is never logged. When restoring or either flag is set, the log is skipped
        // and both flags are cleared, so each flag silences one change only.
        if (!fragment.isRestoring && !fragment.resetLogFlag && fragment.tabType != 10 && !fragment.pendingLogFlag) {
            fragment.sendLog("conthedr", "chngweek")
        } else {
            fragment.resetLogFlag = false
            fragment.pendingLogFlag = false
        }

        // Checked before selectTab: with no timetable cached for this type, or while restoring,
        // the refresh below is skipped.
        val needsFetch =
            fragment.getTimetableForType(fragment.tabType) == null || fragment.isRestoring

        fragment.selectTab(tabLabel!!)
        fragment.setLoading(false)

        if (!needsFetch) {
            fragment.refreshTimetables()
        }
    }
}
