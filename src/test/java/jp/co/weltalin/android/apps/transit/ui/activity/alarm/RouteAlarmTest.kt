package jp.co.weltalin.android.apps.transit.ui.activity.alarm

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.alarm.AlarmReceiver
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData
import jp.co.weltalin.android.apps.transit.ui.activity.AlarmSet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlarmManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Route alarms: set on the alarm screen the route detail opens, the alarm fires, its notice and dialog show. */
@RunWith(RobolectricTestRunner::class)
class RouteAlarmTest {

    private var setScreen: ActivityController<AlarmSet>? = null
    private var alarmScreen: ActivityController<AlarmDialog>? = null

    @After
    fun close() {
        alarmScreen?.pause()?.stop()?.destroy()
        setScreen?.pause()?.stop()?.destroy()
    }

    private fun at(minutesFromNow: Int): String {
        val time = Calendar.getInstance().apply { add(Calendar.MINUTE, minutesFromNow) }
        return SimpleDateFormat("yyyyMMddHHmm", Locale.JAPANESE).format(time.time)
    }

    /** Station A 60 minutes from now on Line A to Station M, then Line B from Station M to Terminal B. */
    private fun route() = NaviSearchData().apply {
        for ((id, name) in listOf("p1" to "Station A", "p2" to "Station M", "p3" to "Terminal B")) {
            points[id] = NaviSearchData.NaviPointData().apply { target = id; stationName = name }
        }
        routes.add(NaviSearchData.NaviRouteData().apply {
            edges.add(NaviSearchData.Edge().apply {
                startPointTarget = "p1"; goalPointTarget = "p2"; railname = "Line A"; railDispName = "Line A"
                destination = "for Station M"; departureDatetime = at(60); arrivalDatetime = at(70)
            })
            edges.add(NaviSearchData.Edge().apply {
                startPointTarget = "p2"; goalPointTarget = "p3"; railname = "Line B"; railDispName = "Line B"
                destination = "for Terminal B"; departureDatetime = at(75); arrivalDatetime = at(90)
            })
        })
    }

    private fun idleUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun alarmSetForTheRoutesStartFiresANoticeThatOpensTheRoute() {
        val app = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(app)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val condition = ConditionData().apply { startName = "Station A"; goalName = "Terminal B" }
        // As SearchResultDetailFragment.startDetailSearch opens it.
        val intent = Intent(app, AlarmSet::class.java)
            .putExtra(app.getString(R.string.key_search_conditions), condition)
            .putExtra(app.getString(R.string.key_search_results), route())
        setScreen = Robolectric.buildActivity(AlarmSet::class.java, intent).setup()
        val set = setScreen!!.get()
        // The start and the transfer at Station M, both ahead, both checked; the start only is kept.
        assertEquals(listOf(0, 1), set.alarmListView.checkItems)
        set.alarmListView.findViewWithTag<View>(1).findViewById<View>(R.id.item_check).performClick()

        set.findViewById<View>(R.id.alarm_set_button).performClick()
        // Saving runs on an IO thread; its end closes the progress dialog and shows the set message.
        assertTrue(set.progressDialog2 != null)
        idleUntil("the alarm's set message") { set.progressDialog2 == null }

        // One alarm clock, 3 minutes (the default) before the start.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val scheduled = alarms.scheduledAlarms.single()
        val expected = Calendar.getInstance().apply { time = SimpleDateFormat("yyyyMMddHHmm", Locale.JAPANESE).parse(at(57))!! }
        assertTrue("${scheduled.triggerAtTime} vs ${expected.timeInMillis}",
            Math.abs(scheduled.triggerAtTime - expected.timeInMillis) <= 60_000)

        // The alarm goes off: its broadcast reaches the manifest's receiver, which opens the alarm screen.
        scheduled.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(AlarmDialog::class.java.name, started.component!!.className)
        alarmScreen = Robolectric.buildActivity(AlarmDialog::class.java, started).setup()

        val notices = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        val text = shadowOf(notices.single()).contentText.toString()
        assertTrue(text, text.startsWith("Station A" + app.getString(R.string.label_start_name) +
            app.getString(R.string.alarm_minutes_message, 3)))
        assertTrue(text, text.contains(app.getString(R.string.label_next_line) + "Line A  for Station M"))
        // The notice opens the route on Transit.
        val open = shadowOf(notices.single().contentIntent).savedIntent
        assertEquals(Transit::class.java.name, open.component!!.className)
        val shown = open.getSerializableExtra(app.getString(R.string.key_search_results)) as NaviSearchData
        assertEquals("Station A", shown.points[shown.routes[0].edges[0].startPointTarget]!!.stationName)
    }
}
