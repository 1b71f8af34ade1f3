package jp.co.weltalin.android.apps.transit.timer

import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.SettingsPath
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.db.StationRepository
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData
import jp.co.weltalin.android.apps.transit.timer.api.data.TimeTableItemData
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingTimetableActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import timer.alarm.TimerAlarmScheduler
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The timetable auto-update, set in the settings that Transit's menu opens: the timer's update job fetches the
 * registered stations' timetables for the countdown.
 */
@RunWith(RobolectricTestRunner::class)
class TimetableAutoupdateTest {

    @get:Rule
    val api = LocalApiServer()
    /** The stationCode and driveDayKind of each request. */
    private val asked = CopyOnWriteArrayList<Pair<String, String>>()
    @Volatile private var status = 200

    @Before
    fun startServer() {
        api.serve("/v1/timetable/station") { exchange ->
            val query = exchange.requestURI.rawQuery.split("&").associate {
                val (k, v) = it.split("=", limit = 2)
                k to v
            }
            asked.add(query["stationCode"]!! to query["driveDayKind"]!!)
            // 6:05 local, 6:35 rapid, 24:10 local, all to Terminal B; 5 o'clock has no train.
            status to ("""{"timetable":{"driveDayKind":"${query["driveDayKind"]}","departure":{""" +
                """"5":[{"minute":-1}],"6":[{"minute":5,"kindId":"1","destId":"d1"},{"minute":35,"kindId":"2","destId":"d1"}],""" +
                """"24":[{"minute":10,"kindId":"1","destId":"d1"}]},""" +
                """"kindInfo":[{"id":"1","info":"Local"},{"id":"2","info":"Rapid"}],"destInfo":[{"id":"d1","info":"Terminal B"}]}}""")
        }
    }

    /** The countdown's home station, registered with the given timetables (none yet by default). */
    private fun registerHomeStation(timetables: Bundle? = null) {
        StationRepository(RuntimeEnvironment.getApplication()).saveStation(StationData().apply {
            stationId = "S-A"; name = "Station A"; railname = "Line A"; dirid = "D-North"; dirname = "North"; isSetting = true
            timetable = timetables
        }, 1)
    }

    /** Runs the main looper until cond holds (the work of other threads posts back to it). */
    private fun idleUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!cond()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Transit's menu opens the settings, whose timetable row opens the timetable settings. */
    private fun openTimetableSettings(): Pair<SettingsPath, ActivityController<SettingTimetableActivity>> {
        val path = SettingsPath()
        val intent = path.open { it.platformView }
        assertEquals(SettingTimetableActivity::class.java.name, intent.component!!.className)
        return path to Robolectric.buildActivity(SettingTimetableActivity::class.java, intent).setup()
    }

    /** Runs the update job and waits for the service's result; its worker thread has ended on return. */
    private fun runUpdateJob(): Boolean {
        val context = RuntimeEnvironment.getApplication()
        // The job starts the update service.
        Robolectric.buildService(TimetableUpdateJobService::class.java).create().get().onStartJob(null)
        val start = shadowOf(context).nextStartedService
        assertEquals(TimetableAutoupdateService::class.java.name, start.component!!.className)
        val controller = Robolectric.buildService(TimetableAutoupdateService::class.java, start).create()
        val service = controller.get()
        service.waitBetweenRequests = false
        val done = CountDownLatch(1)
        var succeeded = false
        service.callback = object : TimetableAutoupdateService.UpdateListener {
            override fun onSuccess() { succeeded = true; done.countDown() }
            override fun onFailure() { done.countDown() }
        }
        controller.startCommand(0, 1)
        assertTrue(done.await(20, TimeUnit.SECONDS))
        val worker = service.looper.thread
        controller.destroy()
        worker.join(10_000)
        return succeeded
    }

    @Test
    fun updateTimeSetInTheSettingsSchedulesTheJobWhichStoresTheThreeDayKindsInTheCountdownsForm() {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        // The timetable settings: the update time is picked (5:30) and confirmed.
        val (path, settings) = openTimetableSettings()
        settings.get().findViewById<View>(R.id.autoupdate_time).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TimePicker>(R.id.time_picker)!!.apply { hour = 5; minute = 30 }
        assertEquals("05：30", dialog.findViewById<TextView>(R.id.time_display)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val job = context.getSystemService(JobScheduler::class.java).getPendingJob(TimetableUpdateJobService.JOB_ID)!!
        assertEquals(TimetableUpdateJobService::class.java.name, job.service.className)
        // The next 5:30, within a day.
        assertTrue(job.minLatencyMillis in 0..86_400_000L)
        val alarm = TimerAlarmScheduler(context).getUpdateAlarm()!!
        assertEquals(5 * 3600 + 30 * 60 to true, alarm.startTime to alarm.isSetting)
        settings.pause().stop().destroy()
        path.close()

        registerHomeStation()

        assertTrue(runUpdateJob())

        assertEquals(setOf("S-A"), asked.map { it.first }.toSet())
        assertEquals(setOf("1", "2", "4"), asked.map { it.second }.toSet())
        val timetable = StationRepository(RuntimeEnvironment.getApplication()).getStationByType(1)!!.timetable!!
        assertEquals(setOf("1", "2", "4"), timetable.keySet())
        val day = timetable.getBundle("1")!!
        // In departure order, the hour without trains left out, after-midnight hours kept past 24.
        val trains = (0 until day.size()).map { day.getSerializable(it.toString()) as TimeTableItemData }
        assertEquals(listOf("6:05 Local Terminal B", "6:35 Rapid Terminal B", "24:10 Local Terminal B"),
            trains.map { String.format("%d:%02d %s %s", it.hour, it.minute, it.traininfo, it.destinfo) })
        assertEquals(listOf(0, 1, 2), trains.map { it.index })
    }

    /** The timetable settings of a home station with one old train each day kind: its update button is tapped. */
    private fun updateFromTheSettings(): Pair<SettingsPath, ActivityController<SettingTimetableActivity>> {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        val old = Bundle().apply { putSerializable("0", TimeTableItemData().apply { hour = 7; minute = 0 }) }
        registerHomeStation(Bundle().apply { putBundle("1", old); putBundle("2", old); putBundle("4", old) })
        val opened = openTimetableSettings()
        opened.second.get().findViewById<View>(R.id.btn_update).performClick()
        return opened
    }

    @Test
    fun theSettingsUpdateButtonReplacesAStationsTimetables() {
        val context = RuntimeEnvironment.getApplication()
        val (path, settings) = updateFromTheSettings()
        idleUntil("the update message") { ShadowToast.getTextOfLatestToast() == context.getString(R.string.update_msg) }

        assertEquals(listOf("1", "2", "4"), asked.map { it.second }.sorted())
        val timetable = StationRepository(context).getStationByType(1)!!.timetable!!
        for (kind in listOf("1", "2", "4")) {
            val day = timetable.getBundle(kind)!!
            val first = day.getSerializable("0") as TimeTableItemData
            assertEquals(3 to (6 to 5), day.size() to (first.hour to first.minute))
        }
        settings.pause().stop().destroy()
        path.close()
    }

    @Test
    fun aFailedUpdateFromTheSettingsShowsTheErrorAndKeepsTheTimetables() {
        status = 500
        val context = RuntimeEnvironment.getApplication()
        val (path, settings) = updateFromTheSettings()
        idleUntil("the error") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(R.id.message)?.text?.toString() ==
                context.getString(R.string.err_msg_cant_get_timetable)
        }

        assertEquals(1, StationRepository(context).getStationByType(1)!!.timetable!!.getBundle("1")!!.size())
        settings.pause().stop().destroy()
        path.close()
    }

    @Test
    fun aFailedFetchKeepsTheStationAndPostsTheNoticeThatOpensTheSettings() {
        status = 500
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        registerHomeStation()
        assertEquals(false, runUpdateJob())

        val context = RuntimeEnvironment.getApplication()
        assertNull(StationRepository(context).getStationByType(1)!!.timetable)
        val notice = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(2)
        assertEquals(context.getString(R.string.err_msg_cant_autoupdate), shadowOf(notice).contentText.toString())
        assertEquals("jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingTimetableActivity",
            shadowOf(notice.contentIntent).savedIntent.component!!.className)
    }
}
