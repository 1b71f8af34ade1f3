/*
 * Turns a click into a route search from the countdown's current timetable departure. A temporary
 * start station short-circuits to onTemporaryStationSelected. Otherwise, when a countdown and its
 * current timetable both exist, saved condition data is loaded and filled with start, goal, date
 * and departure time. It is then posted as a HomeTabFragment when no goal name is set, or as a
 * NaviFragment when one is.
 */
package app.timer.ui2

import android.text.TextUtils
import android.view.View
import app.banner.BaseFragment
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviFragment
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/**
 * An implementation of a click listener that takes the corresponding [SkinHostActivity] and starts
 * a search from its selected timetable item.
 */
internal class SearchConditionClickListener(private val fragment: SkinHostActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val fragment = this.fragment
        val startStation = fragment.startStation
        // A start station whose setting type equals the temporary-station resource value skips the
        // search entirely.
        if (startStation != null && startStation.settingType == ResourceTimeUtils.getInteger(R.integer.station_type_temp)) {
            fragment.onTemporaryStationSelected()
            return
        }
        val countdownFragment = fragment.countdown
        if (countdownFragment != null) {
            val dot = countdownFragment.currentTimetable
            if (dot != null) {
                //createConditionSavedata
                val sd = ConditionData.loadSavedData()
                val goalStation = fragment.goalStation
                if (goalStation == null) {
                    // An empty goal name sends the search down the HomeTabFragment branch below;
                    // goalCode keeps whatever the loaded data held.
                    sd.goalName = ""
                } else {
                    sd.goalName = goalStation.name
                    val goal = fragment.goalStation
                    sd.goalCode = goal?.stationId
                }
                sd.paramProp = ResourceTimeUtils.getStringRes(R.string.app_prop)
                sd.startName = fragment.startStation?.name
                val start = fragment.startStation
                sd.startCode = start?.stationId
                sd.type = 1
                // Runs before hour and minute are assigned, so any hour and minute it sets are
                // replaced by the departure's.
                sd.updateCurrentDateTime()
                sd.hour = dot.hour
                sd.minite = dot.minute
                // TextUtils.isEmpty treats both null and "" as empty, so a goal station without a
                // name also opens HomeTabFragment.
                if (TextUtils.isEmpty(sd.goalName)) {
                    BaseFragment.postCategoryEvent(HomeTabFragment.newInstance(sd))
                } else {
                    BaseFragment.postCategoryEvent(NaviFragment.createInstance(sd))
                }
            }
        }
    }
}
