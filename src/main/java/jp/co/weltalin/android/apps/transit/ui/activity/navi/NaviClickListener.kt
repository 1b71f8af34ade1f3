package jp.co.weltalin.android.apps.transit.ui.activity.navi

import android.view.View
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.ui.compose.screen.home_detail_condition.HomeDetailConditionDialogView
import timetable.TimeTableHorizontalListView

/**
 * Kind 0: the help icon beside the one-tap search kind opens its help dialog on the detail
 * condition screen. Kind 1: a departure's cell in a timetable's table (its tags: the departure, and
 * under key_target its section's and place's tag) opens that departure's stops.
 */
internal class NaviClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (kind == 1) {
            val table = target as TimeTableHorizontalListView
            val tag = v?.getTag(R.string.key_target) as? String ?: return
            table.showTrainDetail(table.getHourKey(tag.substring(0, 2).toInt()), v.tag as TimeTableData.TimeData)
            return
        }
        val activity = target as HomeDetailConditionActivity
        val dialogView = activity.findViewById<HomeDetailConditionDialogView>(R.id.dialog_view)
        dialogView.showType(HomeDetailConditionDialogView.DialogType.OneTapSearch)
    }
}
