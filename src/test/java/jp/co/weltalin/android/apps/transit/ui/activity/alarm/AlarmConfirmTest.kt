package jp.co.weltalin.android.apps.transit.ui.activity.alarm

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import alarm.AlarmSaver
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.SettingsPath
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The route alarm list, from the settings that Transit's menu opens. */
@RunWith(RobolectricTestRunner::class)
class AlarmConfirmTest {

    @Test
    fun withNoAlarmsTheListSaysSo() {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        val path = SettingsPath()
        val intent = path.open { it.alarmView }
        assertEquals(AlarmConfirm::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(AlarmConfirm::class.java, intent).setup()
        val confirm = controller.get()
        // The alarms load on an IO thread and arrive on the main thread.
        val end = System.currentTimeMillis() + 5000
        while (confirm.binding.textView.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.VISIBLE, confirm.binding.textView.visibility)
        assertEquals(View.GONE, confirm.binding.contentLayout.visibility)
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).resultCode)
        controller.pause().stop().destroy()
        path.close()
    }

    /** A kept alarm of a departure search whose route has no times lists as its one route row, with "-" for the times. */
    @Test
    fun aRouteWithoutTimesListsAsOneRowWithADash() {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        // Station A to Terminal B on Line A, its edge without times; an alarm for its start, saved as the alarm screen saves it.
        val route = NaviSearchData().apply {
            for ((id, name) in listOf("1" to "Station A", "2" to "Terminal B")) {
                points[id] = NaviSearchData.NaviPointData().apply { target = id; stationName = name }
            }
            routes.add(NaviSearchData.NaviRouteData().apply {
                edges.add(NaviSearchData.Edge().apply { startPointTarget = "1"; goalPointTarget = "2"; railname = "Line A" })
                addGoalEdge()
            })
        }
        val search = ConditionData().apply { startName = "Station A"; goalName = "Terminal B"; type = 1 }
        AlarmSaver.saveAndSchedule(listOf(0), null, null, 5, 10, R.integer.alarm_sound_off, search, route)

        val path = SettingsPath()
        val controller = Robolectric.buildActivity(AlarmConfirm::class.java, path.open { it.alarmView }).setup()
        val confirm = controller.get()
        // The list is built once the scroll view shows (the load's end).
        val end = System.currentTimeMillis() + 5000
        while (confirm.binding.scrollView.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val list = confirm.container!!
        val routeRows = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.item_num_text) != null }
        fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
        assertEquals(listOf(listOf("1", "Station A \u21d2 Terminal B", "-")),
            routeRows.map { row -> listOf(text(row, R.id.item_num_text), text(row, R.id.item_text), text(row, R.id.item_time_text)) })
        controller.pause().stop().destroy()
        path.close()
    }
}
