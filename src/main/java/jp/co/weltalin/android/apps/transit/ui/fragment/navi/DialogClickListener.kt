/*
 * Handles a click according to kind. Kind 0 treats the dialog as a NaviFragment, sets its
 * condition type to 5, logs a page view and starts a search. Any other kind treats it as a
 * TimeTableTopFragment, shows the loading state and fetches its data again.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import app.ads.measurement.ScreenLogger
import android.view.View
import app.banner.BaseFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableTopFragment
import app.mimelia.PageViewParam

class DialogClickListener(val kind: Int, val dialog: BaseFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (dialog as NaviFragment).run {
                    // The !! throws if conditionData is null, so conditionData has to be set
                    // before this click arrives.
                    val conditionData = conditionData!!

                    conditionData.type = 5
                    // The logger is replaced on every click, chosen by isSyrorexSetting, and it logs
                    // a page view before the search starts.
                    searchLogger = if (isSyrorexSetting) {
                        ScreenLogger(activity, PageViewParam.listSettingCommute)
                    } else {
                        ScreenLogger(activity, PageViewParam.listSearchRoute)
                    }
                    searchLogger!!.logPageView()
                    startSearch(true)
                }
            }

            else -> {
                (dialog as TimeTableTopFragment).updateLocationState(TimeTableTopFragment.LocationState.LoadingState)

                // 時刻表データを読み込む
                dialog.fetchData()
            }
        }
    }
}
