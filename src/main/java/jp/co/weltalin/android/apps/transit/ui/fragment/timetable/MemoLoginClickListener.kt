/*
 * Handles the memo list's login button: it counts stored timetables, logs the click as restmode
 * when any exist and cont otherwise, then starts the login promotion.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.view.View
import jp.co.weltalin.android.apps.transit.util.MyTimetableRepository
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import kotlinx.coroutines.runBlocking

internal class MemoLoginClickListener(private val memoFragment: TimeTableMemoListFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // runBlocking holds the clicking thread until the count returns, so the log label is known
        // before login starts.
        val count = runBlocking {
            MyTimetableRepository().countById()
        }
        val fragment = memoFragment
        if (count > 0) {
            fragment.customLogger.logClick("restmode", "login", "0")
        } else {
            fragment.customLogger.logClick("cont", "login", "0")
        }
        YJLoginUtil.startLoginPromo(fragment.requireActivity())
    }
}
