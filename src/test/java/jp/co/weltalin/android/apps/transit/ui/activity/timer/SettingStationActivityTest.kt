package jp.co.weltalin.android.apps.transit.ui.activity.timer

import android.appwidget.AppWidgetManager
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import apiserver.TransitApiServer
import app.timer.ui2.SkinHostActivity
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.SettingsPath
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.db.StationRepository
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData
import jp.co.weltalin.android.apps.transit.timer.api.data.TimeTableItemData
import jp.co.weltalin.android.apps.transit.timer.widget.CountdownWidgetProvider
import jp.co.weltalin.android.apps.transit.timer.widget.CountdownWidgetService
import jp.co.weltalin.android.apps.transit.timer.widget.CountdownWidgetTest
import jp.co.weltalin.android.apps.transit.ui.activity.InputSearch
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.views
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.waitFor
import jp.co.weltalin.android.apps.transit.util.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The countdown's station settings, from the settings that Transit's menu opens: the registered stations, a home and a
 * goal station set through the station input and the station's directions, and deleting one after confirming.
 */
@RunWith(RobolectricTestRunner::class)
class SettingStationActivityTest {

    @get:Rule
    val api = LocalApiServer()

    private val home = 1
    private val action = "jp.co.weltalin.android.apps.transit.timer.ACTION_DATA_CHANGED"

    private fun station(name: String, inUse: Boolean) = StationData().apply {
        stationId = name
        this.name = name
        railname = "Chuo Line"
        dirname = "for Tokyo"
        isSetting = inUse
    }

    private var path: SettingsPath? = null
    private var screen: org.robolectric.android.controller.ActivityController<SettingStationActivity>? = null

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
        path?.close()
    }

    private fun open(vararg stations: StationData): SettingStationActivity {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        stations.forEach { StationRepository(context).saveStation(it, home) }
        path = SettingsPath()
        val intent = path!!.open { it.stationNameView }
        assertEquals(SettingStationActivity::class.java.name, intent.component!!.className)
        screen = Robolectric.buildActivity(SettingStationActivity::class.java, intent).setup()
        return screen!!.get()
    }

    /** The rows' station names, each with its line, direction and whether it is a home or a goal station. */
    private fun rows(activity: SettingStationActivity): List<String> {
        val list = activity.findViewById<ListView>(R.id.station_list)
        return (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }.map {
            listOf(it.findViewById<TextView>(R.id.station_text).text, it.findViewById<TextView>(R.id.line_text).text,
                it.findViewById<View>(R.id.icon_setting_type).contentDescription).joinToString(" ")
        }
    }

    /**
     * The settings' [row] (home or goal): the station input, where the user types [name]; the station's directions,
     * where the user picks the one towards [towards]. Returns the station settings that open once it is registered.
     */
    private fun setStation(activity: SettingStationActivity, row: Int, name: String, towards: String): SettingStationActivity {
        // (Robolectric keeps one list of the screens started for a result for the app: the ones seen before go.)
        while (shadowOf(activity).nextStartedActivityForResult != null) Unit
        activity.findViewById<View>(row).performClick()
        val toInput = shadowOf(activity).nextStartedActivityForResult
        assertEquals(InputSearch::class.java.name, toInput.intent.component!!.className)
        val input = Robolectric.buildActivity(InputSearch::class.java, toInput.intent).setup().get()
        input.inputField.setText(name)
        input.inputField.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("the station's lookup") { shadowOf(input).peekNextStartedActivityForResult() != null }
        val toDirections = shadowOf(input).nextStartedActivityForResult
        assertEquals(RailDirectionActivity::class.java.name, toDirections.intent.component!!.className)
        val directions = Robolectric.buildActivity(RailDirectionActivity::class.java, toDirections.intent).setup().get()
        fun rows() = views(directions.window.decorView).filter { it.getTag(R.string.key_direction) != null }
        waitFor("the station's directions") { rows().any() }
        rows().first { (it as TextView).text.startsWith(towards) }.performClick()
        // The direction's weekday, Saturday and holiday timetables are fetched and the station is registered.
        waitFor("the timetables") { shadowOf(directions).peekNextStartedActivityForResult() != null }
        val toSettings = shadowOf(directions).nextStartedActivityForResult
        assertEquals(SettingStationActivity::class.java.name, toSettings.intent.component!!.className)
        return Robolectric.buildActivity(SettingStationActivity::class.java, toSettings.intent).setup().get()
    }

    private fun departure(train: TimeTableItemData) =
        String.format("%02d:%02d", train.hour, train.minute) + RuntimeEnvironment.getApplication().getString(R.string.label_start)

    @Test
    @Config(shadows = [CountdownWidgetTest.PartialUpdateShadow::class])
    fun aHomeAndAGoalStationSetHereShowTheirNextTrainsOnTheWidget() {
        // The back end's stations and directions; each direction's trains leave every 10 minutes, all day.
        TransitApiServer(api.server)
        api.serve("/v1/timetable/station") {
            val hours = (4..28).joinToString(",") { h -> "\"$h\":[" + (0..50 step 10).joinToString(",") {
                "{\"minute\":$it,\"kindId\":\"1\",\"destId\":\"d1\"}" } + "]" }
            200 to "{\"timetable\":{\"departure\":{$hours},\"kindInfo\":[{\"id\":\"1\",\"info\":\"Local\"}],\"destInfo\":[{\"id\":\"d1\",\"info\":\"Terminal\"}]}}"
        }
        // The home-screen widget counts down before any station is set: no home timetable yet.
        val start = open()
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widget = widgets.getViewFor(widgets.createWidget(CountdownWidgetProvider::class.java, R.layout.widget_countdown))
        widget.findViewById<View>(R.id.countdown_area).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val service = Robolectric.buildService(CountdownWidgetService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        try {
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(app.getString(R.string.countdown_widget_no_timetable_set_home), widget.findViewById<TextView>(R.id.message).text.toString())
            val settings = setStation(setStation(start, R.id.setting_home, "Shinjuku", "for Tokyo"), R.id.setting_goal, "Tokyo", "for Shinjuku")
            assertEquals(listOf("Shinjuku For Chuo Line for Tokyo ${app.getString(R.string.label_home)}",
                "Tokyo For Chuo Line for Shinjuku ${app.getString(R.string.label_timer_goal)}"), rows(settings))

            // The widget now counts down to the home station's next train; its change button, to the goal's.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Shinjuku", widget.findViewById<TextView>(R.id.stname).text.toString())
            assertEquals(departure(service.get().homeTrain!!), widget.findViewById<TextView>(R.id.start).text.toString())
            widget.findViewById<View>(R.id.change).performClick()
            service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Tokyo", widget.findViewById<TextView>(R.id.stname).text.toString())
            assertEquals(departure(service.get().goalTrain!!), widget.findViewById<TextView>(R.id.start).text.toString())
        } finally {
            service.destroy()
        }
    }

    @Test
    fun theTimerTabCountsDownToTheNextTrainOfTheHomeStationSetHere() {
        // The back end's timetable: Shinjuku's Chuo Line trains for Tokyo leave round the clock, every 10 minutes
        // (15 on holidays).
        TransitApiServer(api.server)
        setStation(open(), R.id.setting_home, "Shinjuku", "for Tokyo")
        val transit = path!!.transit.get()
        transit.binding.radioGroupBinding.timer.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The countdown's train is the next one, after-midnight trains counted at the end of the service day.
        val train = (transit.supportFragmentManager.findFragmentById(R.id.main_content) as SkinHostActivity).countdown.currentTimetable!!
        val now = DateUtils.getSecondsOfDay() / 60
        val wait = (train.hour * 60 + train.minute - (if (now < 240) now + 1440 else now) + 1440) % 1440
        assertTrue("${train.hour}:${train.minute} at $now", wait in 0..15)
    }

    private fun tapRow(activity: SettingStationActivity, position: Int): AlertDialog {
        val list = activity.findViewById<ListView>(R.id.station_list)
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun deletingTheStationInUseHandsItsRoleToTheNextStationOfItsType() {
        val activity = open(station("Nakano", inUse = true), station("Ogikubo", inUse = false))
        assertEquals(listOf("Nakano", "Ogikubo"), rows(activity).map { it.substringBefore(" ") })

        tapRow(activity, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("Ogikubo"), rows(activity).map { it.substringBefore(" ") })
        assertEquals("Ogikubo", StationRepository(activity).getStationByType(home)!!.name)
        assertNull(activity.selectedStation)
        // A station of the type is left, so the timer is not told that its data changed.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.count { it.action == action })
    }

    @Test
    fun deletingTheLastStationInUseOfItsTypeTellsTheTimer() {
        val activity = open(station("Nakano", inUse = true))

        tapRow(activity, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(emptyList<String>(), rows(activity))
        val sent = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.single { it.action == action }
        assertEquals(home, sent.getIntExtra(activity.getString(R.string.key_type), -1))
    }

    @Test
    fun cancellingTheDialogKeepsTheStation() {
        val activity = open(station("Nakano", inUse = true))

        tapRow(activity, 0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("Nakano"), rows(activity).map { it.substringBefore(" ") })
        assertNull(activity.selectedStation)
    }
}
