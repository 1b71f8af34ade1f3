package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.DatePicker
import android.widget.TimePicker
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.navi.HomeDatetimeConditionActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The home form's route search on [transit], as the station input screen answers it: [start] to [goal] (name and
 * code each), leaving after [hour]:[minute] on [year]-[month]-[day] (the date and time screen's pickers), and the
 * search button. Returns the result list page (its routes come from the back end's stand-in).
 */
internal fun searchOnTheStandIn(
    transit: Transit, start: Pair<String, String>, goal: Pair<String, String>, year: Int, month: Int, day: Int, hour: Int, minute: Int
): NaviFragment {
    val home = transit.supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment
    for ((target, station) in listOf(R.string.value_history_type_start to start, R.string.value_history_type_goal to goal)) {
        val data = StationData()
        data.name = station.first
        data.id = station.second
        home.onActivityResult(transit.resources.getInteger(R.integer.req_code_for_input_search), Activity.RESULT_OK,
            Intent().putExtra(transit.getString(R.string.key_station), data).putExtra(transit.getString(R.string.key_target), transit.getString(target)))
    }
    val form = home.childFragmentManager.fragments.single { it is NaviSearchFragment } as NaviSearchFragment
    form.viewBinding.searchDateState.performClick()
    val intent = generateSequence { shadowOf(transit).nextStartedActivity }
        .first { it.component?.className == HomeDatetimeConditionActivity::class.java.name }
    val dates = Robolectric.buildActivity(HomeDatetimeConditionActivity::class.java, intent).setup()
    dates.get().findViewById<DatePicker>(R.id.date_picker).updateDate(year, month - 1, day)
    dates.get().findViewById<TimePicker>(R.id.time_picker).apply { this.hour = hour; this.minute = minute }
    dates.get().finish()
    dates.pause().stop().destroy()
    shadowOf(Looper.getMainLooper()).idle()
    form.viewBinding.searchButton.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return transit.supportFragmentManager.findFragmentById(R.id.main_content) as NaviFragment
}
