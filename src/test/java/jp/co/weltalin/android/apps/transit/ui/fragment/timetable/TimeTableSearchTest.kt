package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.view.custom.CheckListView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The timetable tab's station search: search a station, pick its line and direction, see the day's departures;
 * a departure's stops; the filter of destinations; a timetable that cannot be got.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (retrofit2 instrumented), so that Retrofit starts in it under the VM name that [api] sets.
@Config(instrumentedPackages = ["retrofit2"])
class TimeTableSearchTest {

    @get:Rule
    val api = LocalApiServer()
    private var controller: ActivityController<Transit>? = null
    /** The query of each timetable request. */
    private val asked = CopyOnWriteArrayList<String>()
    /** The query of each train (stops) request. */
    private val askedTrain = CopyOnWriteArrayList<String>()
    /** Whether the Saturday timetable's request fails. */
    @Volatile
    private var saturdayFails = false

    @Before
    fun serve() {
        api.serve("/v1/direction") {
            // Station A: one line with two directions.
            200 to ("""{"DirectionDetail":{"StationName":"Station A","DirectionItem":{"RouteInfo":[{"RailName":"Line A",""" +
                """"RailGroup":[{"Direction":"North","GroupId":"G-N"},{"Direction":"South","GroupId":"G-S"}]}]}}}""")
        }
        api.serve("/v1/timetable/station") { exchange ->
            asked.add(exchange.requestURI.rawQuery)
            if (exchange.requestURI.rawQuery.contains("driveDayKind=2")) {
                // Saturdays: one departure (none to get, when the test says so).
                if (saturdayFails) return@serve 500 to "{}"
                return@serve 200 to ("""{"timetable":{"driveDayKind":"2","departure":{"8":[{"minute":15,"kindId":"1","destId":"d1"}]},""" +
                    """"kindInfo":[{"id":"1","info":"Local"}],"destInfo":[{"id":"d1","info":"Terminal B"}]}}""")
            }
            200 to ("""{"timetable":{"driveDayKind":"1","departure":{""" +
                """"6":[{"minute":5,"kindId":"1","destId":"d1","lineId":101},{"minute":35,"kindId":"1","destId":"d1","lineId":102}],""" +
                """"7":[{"minute":0,"kindId":"1","destId":"d2"}]},""" +
                """"kindInfo":[{"id":"1","info":"Local"}],"destInfo":[{"id":"d1","info":"Terminal B"},{"id":"d2","info":"Terminal C"}]}}""")
        }
        api.serve("/v1/timetable/train") { exchange ->
            askedTrain.add(exchange.requestURI.rawQuery)
            200 to ("""{"timetable":{"displayName":"Local","stopStation":[""" +
                """{"stationCode":"S-A","stationName":"Station A","departureTime":"0635"},""" +
                """{"stationCode":"S-M","stationName":"Station M","arrivalTime":"0641","departureTime":"0642"},""" +
                """{"stationCode":"S-T","stationName":"Terminal B","arrivalTime":"0650"}]}}""")
        }
    }

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    /** From Transit's timetable tab: searches Station A, picks its second direction; returns the timetable screen. */
    private fun openDepartures(): TimeTableDetailFragment {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        controller = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val transit = controller!!.get()
        shadowOf(Looper.getMainLooper()).idle()
        transit.binding.radioGroupBinding.timeTable.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (transit.supportFragmentManager.findFragmentById(R.id.main_content) as TimeTableTabFragment).realtimeAppealDialog?.dismiss()

        // Station A has one line with two directions; the user picks the second.
        val station = StationData().apply { id = "S-A"; name = "Station A"; type = 1 }
        return searchTimetable(transit, api, station, directions = 2, pick = 1, shown = "07:00")
    }

    @Test
    fun searchedStationsDirectionShowsTheDaysDepartures() {
        assertEquals(listOf("06:05", "06:35", "07:00"), shownDepartures(openDepartures()))
        assertTrue(asked.single(), asked.single().contains("stationCode=S-A"))
        assertTrue(asked.single(), asked.single().contains("G-S"))
    }

    @Test
    fun theSaturdayTabShowsSaturdaysDeparturesAndTheWeekdayTabKeepsItsOwn() {
        val detail = openDepartures()
        val tabs = detail.tabHost!!
        // Today's timetable is a weekday one: its tab is shown.
        assertEquals("1", tabs.currentTabTag)

        // The user picks the Saturday tab (a tab's tap sets the current tab; Robolectric's TabHost has no tab views).
        tabs.currentTab = 1
        waitFor("Saturday's departures") { shownDepartures(detail) == listOf("08:15") }
        assertTrue(asked.last(), asked.last().contains("driveDayKind=2") && asked.last().contains("G-S"))

        // Back on the weekday tab: the timetable loaded first, without asking again.
        tabs.currentTab = 0
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("06:05", "06:35", "07:00"), shownDepartures(detail))
        assertEquals(2, asked.size)
    }

    @Test
    fun aTappedDepartureShowsItsTrainsStops() {
        // The user taps 6:35.
        tapDeparture(openDepartures(), "06:35")

        val transit = controller!!.get()
        waitFor("the train's stops") {
            (transit.supportFragmentManager.findFragmentById(R.id.main_content) as? TimeTableStationListFragment)?.view
                ?.let { v -> views(v).any { it is TextView && it.text.toString() == "Terminal B" && it.id != R.id.goal_name } } == true
        }
        val shown = views(transit.supportFragmentManager.findFragmentById(R.id.main_content)!!.requireView())
            .filterIsInstance<TextView>().map { it.text.toString() }.toList()
        assertTrue(shown.toString(), shown.containsAll(listOf("Station A", "Station M", "Terminal B")))
        // That train (its line id) at that station, on the timetable's day kind.
        val query = askedTrain.single()
        assertTrue(query, query.contains("stationCode=S-A") && query.contains("trainId=102") && query.contains("driveDayKind=1"))
    }

    @Test
    fun theFilterLeavesOutTheUncheckedDestinations() {
        val detail = openDepartures()
        val transit = controller!!.get()
        // The menu's filter: the timetable's train kinds, then its destinations, all checked.
        assertFalse(toolbarItem(transit, R.id.timetable_filter).isChecked)
        tapToolbarItem(transit, R.id.timetable_filter)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val lists = views(dialog.window!!.decorView).filterIsInstance<CheckListView>().toList()
        assertEquals(listOf(listOf<Any>("1"), listOf<Any>("d1", "d2")), lists.map { it.checkItems })
        // Listed by their names.
        assertEquals(listOf(listOf("Local"), listOf("Terminal B", "Terminal C")),
            lists.map { list -> views(list).filter { it.id == R.id.item_text }.map { (it as TextView).text.toString() }.toList() })

        // The user unchecks Terminal C (d2) and applies the filter: its 7:00 train goes.
        views(lists[1]).first { it.tag == "d2" && it is CheckBox }.let { (it as CheckBox).isChecked = false }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("06:05", "06:35"), shownDepartures(detail))
        // Kept as a memo keeps it, and shown on the menu.
        assertEquals(listOf("d2"), detail.filterDest)
        assertTrue(toolbarItem(transit, R.id.timetable_filter).isChecked)
    }

    @Test
    fun aTimetableThatCannotBeGotShowsTheErrorOnce() {
        saturdayFails = true
        val detail = openDepartures()
        // The user picks the Saturday tab, whose timetable the back end cannot give.
        detail.tabHost!!.currentTab = 1
        val error = detail.requireView().findViewById<View>(R.id.error)
        waitFor("the error") { error.visibility == View.VISIBLE }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // The loading ends, in place of Saturday's departures; the timetable is asked for once.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(emptyList<String>(), shownDepartures(detail))
        assertEquals(2, asked.size)
    }
}
