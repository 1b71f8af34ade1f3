package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The timetable tab's station search: search a station, pick its line and direction, see the day's departures;
 * a departure's stops.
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
                // Saturdays: one departure.
                return@serve 200 to ("""{"timetable":{"driveDayKind":"2","departure":{"8":[{"minute":15,"kindId":"1","destId":"d1"}]},""" +
                    """"kindInfo":[{"id":"1","info":"Local"}],"destInfo":[{"id":"d1","info":"Terminal B"}]}}""")
            }
            200 to ("""{"timetable":{"driveDayKind":"1","departure":{""" +
                """"6":[{"minute":5,"kindId":"1","destId":"d1","lineId":101},{"minute":35,"kindId":"1","destId":"d1","lineId":102}],""" +
                """"7":[{"minute":0,"kindId":"1","destId":"d1"}]},""" +
                """"kindInfo":[{"id":"1","info":"Local"}],"destInfo":[{"id":"d1","info":"Terminal B"}]}}""")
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

    /** From Transit's timetable tab: searches Station A, picks its second direction; returns the departures' text view. */
    private fun openDepartures(): TextView {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        controller = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val transit = controller!!.get()
        shadowOf(Looper.getMainLooper()).idle()
        transit.binding.radioGroupBinding.timeTable.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (transit.supportFragmentManager.findFragmentById(R.id.main_content) as TimeTableTabFragment).realtimeAppealDialog?.dismiss()

        // Station A has one line with two directions; the user picks the second.
        val station = StationData().apply { id = "S-A"; name = "Station A"; type = 1 }
        searchTimetable(transit, api, station, directions = 2, pick = 1, shown = "7: 00")
        return transit.findViewById(R.id.timetable_content)
    }

    @Test
    fun searchedStationsDirectionShowsTheDaysDepartures() {
        val text = openDepartures().text.toString()
        assertEquals(" 6: 05 35\n 7: 00", text)
        assertTrue(asked.single(), asked.single().contains("stationCode=S-A"))
        assertTrue(asked.single(), asked.single().contains("G-S"))
    }

    @Test
    fun theSaturdayTabShowsSaturdaysDeparturesAndTheWeekdayTabKeepsItsOwn() {
        val departures = openDepartures()
        val tabs = (controller!!.get().supportFragmentManager.findFragmentById(R.id.main_content) as TimeTableDetailFragment).tabHost!!
        // Today's timetable is a weekday one: its tab is shown.
        assertEquals("1", tabs.currentTabTag)

        // The user picks the Saturday tab (a tab's tap sets the current tab; Robolectric's TabHost has no tab views).
        tabs.currentTab = 1
        waitFor("Saturday's departures") { departures.text.toString() == " 8: 15" }
        assertTrue(asked.last(), asked.last().contains("driveDayKind=2") && asked.last().contains("G-S"))

        // Back on the weekday tab: the timetable loaded first, without asking again.
        tabs.currentTab = 0
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(" 6: 05 35\n 7: 00", departures.text.toString())
        assertEquals(2, asked.size)
    }

    @Test
    fun aTappedDepartureShowsItsTrainsStops() {
        val departures = openDepartures()
        // The user taps 6:35.
        val text = departures.text as Spanned
        val at = text.indexOf("35")
        text.getSpans(at, at + 2, ClickableSpan::class.java).single().onClick(departures)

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
}
