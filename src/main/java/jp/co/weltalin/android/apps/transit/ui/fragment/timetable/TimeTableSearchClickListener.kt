/*
 * Handles a click in one of two ways, chosen by fragmentMode. Mode 0 treats the target as
 * TimeTableDetailFragment and runs a timetable search; any other value treats it as YWNaviView and
 * forwards the click to its overview button handler. The search builds the timetable data and
 * copies the fragment's filters onto it. It then shows a progress dialog the user cannot dismiss,
 * disables the close button, runs processDao in a coroutine and logs the tap.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.dialogs.SafeProgressDialog
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import jp.co.weltalin.android.walk.navi.view.YWNaviView
import kotlinx.coroutines.launch
import app.ads.measurement.ScreenLogger

/**
 * 時刻表詳細画面（[TimeTableDetailFragment]）で時刻表を検索するリスナ、
 * または [YWNaviView] のクリックリスナ
 */
class TimeTableSearchClickListener(
    private val viewPagerFragment: Any,
    private val fragmentMode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        // viewPagerFragment is cast unchecked for each mode, so an object that does not match
        // fragmentMode throws ClassCastException.
        when (fragmentMode) {
            0 -> {
                val timeTableDetailFragment = viewPagerFragment as TimeTableDetailFragment
                val mode = timeTableDetailFragment.mode
                // Mode 10 takes the data from timeTableData(mode), which may return null and skip
                // the whole search. Any other mode builds new data stamped with the fragment's
                // current date.
                val timeTable = if (mode == 10) {
                    timeTableDetailFragment.timeTableData(mode)
                } else {
                    timeTableDetailFragment.newTimeTableData().apply { date = timeTableDetailFragment.date }
                }
                if (timeTable != null) {
                    timeTable.filterKind = timeTableDetailFragment.filterKind
                    timeTable.filterDest = timeTableDetailFragment.filterDest
                    timeTable.filterKindAndDest = timeTableDetailFragment.filterKindAndDest
                    val dialog = SafeProgressDialog(
                        timeTableDetailFragment.context,
                        ResourceTimeUtils.getStringRes(R.string.search_msg_title),
                        ResourceTimeUtils.getStringRes(R.string.search_msg_api)
                    )
                    dialog.setCancelable(false)
                    dialog.show()
                    timeTableDetailFragment.binding?.closeButton?.isClickable = false

                    // 非同期に処理するためコルーチンで更新
                    timeTableDetailFragment.viewLifecycleOwner.lifecycleScope.launch {
                        // Launched in the view lifecycle's scope, so it is cancelled if the view
                        // is destroyed. processDao receives the open dialog and runs after onClick
                        // has returned.
                        timeTableDetailFragment.processDao(timeTable, dialog)
                    }

                    // タップアクションを通知
                    val tracker = timeTableDetailFragment.screenLogger(timeTableDetailFragment.mode)
                    // Logs a non-page-view event with one link module: "conthedr" with "myreg" at
                    // index 0.
                    CustomLogList<CustomLogMap>().let {
                        ScreenLogger.addLinkModules("conthedr", arrayOf("myreg"), intArrayOf(0), null, it)
                        tracker.logNonePv(it)
                    }
                }
            }
            else -> {
                val naviView = viewPagerFragment as YWNaviView
                YWNaviView.onOverviewButtonClick(naviView, v)
            }
        }


    }
}
