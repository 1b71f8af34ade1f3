package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import apiserver.TransitApiServer
import app.transit.list.TimeTableMemoAdapter
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.letComposePostFrames
import jp.co.weltalin.android.apps.transit.ui.activity.setting.LoggedInPath
import jp.co.weltalin.android.apps.transit.ui.view.custom.CheckListView
import jp.co.weltalin.android.apps.transit.ui.view.custom.GrayTitleBar
import jp.co.weltalin.android.apps.transit.ui.viewmodel.MyTimetableViewModel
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
import org.robolectric.shadows.ShadowDialog
import timetable.TimeTableHorizontalListView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The timetable tab through the back end's stand-in (apiserver.TransitApiServer): a station's directions and
 * departures come from its data set's lines, and a tapped departure's stops from that train's run along its line;
 * a bus stop lists the stops that its data set's buses reach from it. A timetable's memo (a logged-in user's) keeps its
 * direction's id. The timetable screen's table of minutes (in landscape), a picked date's tab, the positions of its
 * trains, a bus stop's buses' status, a bus stop's route filter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class StandInTimetableTest {

    @get:Rule
    val api = LocalApiServer()
    private var controller: ActivityController<Transit>? = null
    private lateinit var backEnd: TransitApiServer
    /** The user whose memos the stand-in keeps (logged in where a test saves one). */
    private val user = LoggedInPath(api)

    @Before
    fun start() {
        letComposePostFrames()
        backEnd = TransitApiServer(api.server)
    }

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        user.close()
    }

    /** Transit started, on its timetable tab ([user] logged in when [loggedIn]). */
    private fun timetableTab(loggedIn: Boolean = false): Transit {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        if (loggedIn) user.signIn()
        controller = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val transit = controller!!.get()
        shadowOf(Looper.getMainLooper()).idle()
        transit.binding.radioGroupBinding.timeTable.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (transit.supportFragmentManager.findFragmentById(R.id.main_content) as TimeTableTabFragment).realtimeAppealDialog?.dismiss()
        return transit
    }

    @Test
    fun aTappedDepartureShowsItsTrainsStopsAlongItsLine() {
        val transit = timetableTab()

        // Ikebukuro: the Marunouchi Line's first stop (towards Shinjuku) and the Loop Line's last (back to Shinjuku).
        val station = StationData().apply { id = "22513"; name = "Ikebukuro"; type = 1 }
        val detail = searchTimetable(transit, api, station, directions = 2, pick = 0, shown = "05:03")
        // The user taps the first train, 5:03.
        tapDeparture(detail, "05:03")

        fun names() = (transit.supportFragmentManager.findFragmentById(R.id.main_content) as? TimeTableStationListFragment)?.view
            ?.let { v -> views(v).filter { it.id == R.id.edge_item_goal_label }.map { (it as TextView).text.toString() }.toList() }
        waitFor("the train's stops") { names()?.size == 5 }
        assertEquals(listOf("Ikebukuro", "Ochanomizu", "Tokyo", "Yotsuya", "Shinjuku"), names())
        // That train at the station tapped.
        assertEquals("22513", backEnd.requests.last { it["path"] == "/v1/timetable/train" }["stationCode"])
    }

    @Test
    fun aBusStopListsTheStopsItsBusesReachDirectly() {
        val transit = timetableTab()
        // The station search's answer: the bus stop Hibiya.
        (transit.supportFragmentManager.findFragmentById(R.id.main_content) as TimeTableTabFragment).binding!!.searchInput.performClick()
        val search = shadowOf(transit).nextStartedActivityForResult
        val stop = StationData().apply { id = "700102"; name = "Hibiya"; type = 2 }
        shadowOf(transit).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra(transit.getString(R.string.key_station), stop))

        fun list() = transit.supportFragmentManager.findFragmentById(R.id.main_content) as? ArrivalBusStopListFragment
        waitFor("the stops reached") { list()?.adapter != null }
        // Its bus line reaches the stops after it either way, listed under their readings' first letters.
        assertEquals(listOf("Kasumigaseki", "Akasaka", "Shinjuku Station West", "Tokyo Station South"),
            list()!!.sections.values.flatten().map { it.name })
        assertEquals("700102", backEnd.requests.last { it["path"] == "/v1/timetable/directArrival" }["code"])

        // A gray title bar heads each letter's section; a tapped stop opens the timetable of its bus line there.
        val sections = list()!!.sections
        val stops = list()!!.getBinding()!!.sectionList
        assertEquals(sections.keys.first(), (stops.adapter.getView(0, null, stops) as GrayTitleBar).title)
        stops.performItemClick(stops.adapter.getView(1, null, stops), 1, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val detail = transit.supportFragmentManager.findFragmentById(R.id.main_content) as TimeTableDetailFragment
        assertEquals(sections.values.first().first().lineCode, detail.requireArguments().getString(transit.getString(R.string.key_tc)))
    }

    @Test
    fun aBusStopsListLeftWhileItLoadsShowsTheStopsOnReturn() {
        val answer = CountDownLatch(1)
        api.serve("/v1/timetable/directArrival") {
            answer.await(10, TimeUnit.SECONDS)
            200 to """{"directArrival":[{"lineCode":"L1","destName":"Akasaka","yomi":"あかさか","name":"Akasaka"}]}"""
        }
        val transit = timetableTab()
        (main(transit) as TimeTableTabFragment).binding!!.searchInput.performClick()
        val search = shadowOf(transit).nextStartedActivityForResult
        val stop = StationData().apply { id = "700102"; name = "Hibiya"; type = 2 }
        shadowOf(transit).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra(transit.getString(R.string.key_station), stop))
        shadowOf(Looper.getMainLooper()).idle()
        val list = main(transit) as ArrivalBusStopListFragment

        // The user leaves the screen and comes back before the stops arrive.
        controller!!.pause().stop()
        controller!!.restart().resume()
        answer.countDown()
        waitFor("the stops reached") { list.adapter != null }
        assertEquals(listOf("Akasaka"), list.sections.values.flatten().map { it.name })
    }

    @Test
    fun aTimetablesMemoButtonSavesItWhichTheMemoPageThenLists() {
        val transit = timetableTab(loggedIn = true)
        // The memo page's first check takes the account's list, whose memos the timetable's button then saves to.
        val memoPage = (main(transit) as TimeTableTabFragment).pagerAdapter!!.memoListFragment
        waitFor("the memo page's list") { memoPage.myTimetableViewModel.uiStateFlow.value is MyTimetableViewModel.UiState.Available }
        // Tokyo's directions: the Chuo Line's (towards Shinjuku) first.
        val button = searchTimetable(transit, api, tokyo, directions = 4, pick = 0, shown = "00:00")
            .requireView().findViewById<View>(R.id.timetable_memo_button)
        button.performClick()
        waitFor("the memo saved") { button.isSelected }
        // Kept under the direction's whole-number id, as the memo keeps it.
        assertEquals(listOf("22828 1010 Chuo Line"), user.savedTimetables()
            .map { "${it["fromCode"].asInt} ${it["direction"].asInt} ${it["rail"].asString}" })

        while (transit.supportFragmentManager.findFragmentById(R.id.main_content) !is TimeTableTabFragment) {
            transit.supportFragmentManager.popBackStackImmediate()
        }
        val tab = transit.supportFragmentManager.findFragmentById(R.id.main_content) as TimeTableTabFragment
        tab.binding!!.tabViewPager.currentItem = 1
        val memos = tab.pagerAdapter!!.memoListFragment.binding!!
        waitFor("the memo's row") { memos.memoList.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, memos.memoList.adapter!!.itemCount)
        assertEquals("Tokyo", (memos.memoList.findViewHolderForAdapterPosition(0) as TimeTableMemoAdapter.ViewHolder).binding!!.typeText.text.toString())
    }

    /** Tokyo's first direction: the Chuo Line towards Shinjuku, a train every ten minutes (holidays fifteen) round the clock. */
    private val tokyo = StationData().apply { id = "22828"; name = "Tokyo"; type = 1 }

    private fun main(transit: Transit) = transit.supportFragmentManager.findFragmentById(R.id.main_content)

    /** The station search's answer: the bus stop Hibiya; its stops reached; the user taps the first. */
    private fun openBusStopsTimetable(transit: Transit) {
        (main(transit) as TimeTableTabFragment).binding!!.searchInput.performClick()
        val search = shadowOf(transit).nextStartedActivityForResult
        val stop = StationData().apply { id = "700102"; name = "Hibiya"; type = 2 }
        shadowOf(transit).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra(transit.getString(R.string.key_station), stop))
        waitFor("the stops reached") { (main(transit) as? ArrivalBusStopListFragment)?.adapter != null }
        val stops = (main(transit) as ArrivalBusStopListFragment).getBinding()!!.sectionList
        stops.performItemClick(stops.adapter.getView(1, null, stops), 1, 0)
    }

    @Test
    @Config(qualifiers = "land")
    fun inLandscapeATabShowsItsDeparturesInATableOfMinutes() {
        val transit = timetableTab()
        pickDirection(transit, api, tokyo, directions = 4, pick = 0)
        fun table() = (main(transit) as? TimeTableDetailFragment)?.tabHost?.currentView as? TimeTableHorizontalListView
        waitFor("the table") { table()?.departures?.isNotEmpty() == true }
        // The weekday tab (today's on a weekday).
        (main(transit) as TimeTableDetailFragment).tabHost!!.setCurrentTabByTag("1")
        waitFor("the weekday table") { table()?.departures?.isNotEmpty() == true }
        val list = table()!!.listView
        fun row(position: Int) = list.adapter.getView(position, null, list) as ViewGroup
        fun minutes(position: Int) = row(position).let { row -> (0 until row.childCount).map { row.getChildAt(it) } }
            .filter { it.visibility == View.VISIBLE }.map { it.findViewById<TextView>(R.id.timetable_item_depature_time).text.toString() }
        // The service day's first hour, 4:00 (its header first): its trains' minutes, five to a row.
        assertEquals(listOf("0", "10", "20", "30", "40"), minutes(1))
        assertEquals(listOf("50"), minutes(2))

        // The user taps 4:10: that train's stops along its line.
        row(1).getChildAt(1).performClick()
        fun names() = (main(transit) as? TimeTableStationListFragment)?.view
            ?.let { v -> views(v).filter { it.id == R.id.edge_item_goal_label }.map { (it as TextView).text.toString() }.toList() }
        waitFor("the train's stops") { names()?.size == 4 }
        assertEquals(listOf("Tokyo", "Ochanomizu", "Yotsuya", "Shinjuku"), names())
        assertEquals("1690", backEnd.requests.last { it["path"] == "/v1/timetable/train" }["trainId"])
    }

    @Test
    fun aPickedDatesTimetableShowsInATabOfItsOwn() {
        val transit = timetableTab()
        val detail = searchTimetable(transit, api, tokyo, directions = 4, pick = 0, shown = "00:00")
        val todays = detail.tabHost!!.currentTabTag
        val today = shownDepartures(detail)

        // The user picks next Saturday in the date button's dialog.
        detail.requireView().findViewById<View>(R.id.timetable_selecting_date).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val saturday = Calendar.getInstance()
        do saturday.add(Calendar.DAY_OF_MONTH, 1) while (saturday[Calendar.DAY_OF_WEEK] != Calendar.SATURDAY)
        dialog.findViewById<DatePicker>(R.id.date_picker)!!
            .updateDate(saturday[Calendar.YEAR], saturday[Calendar.MONTH], saturday[Calendar.DAY_OF_MONTH])
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // That date's timetable (a Saturday: the holiday one) in the date's tab, the fourth.
        waitFor("the date's tab") { detail.tabHost?.currentTabTag == "10" && shownDepartures(detail).isNotEmpty() }
        assertEquals(listOf("04:00", "04:15", "04:30"), shownDepartures(detail).take(3))
        assertEquals(SimpleDateFormat("yyyyMMdd", Locale.JAPAN).format(saturday.time),
            backEnd.requests.last { it["path"] == "/v1/timetable/station" }["date"])
        // Today's tab keeps today's timetable.
        detail.tabHost!!.setCurrentTabByTag(todays)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(today, shownDepartures(detail))
    }

    @Test
    fun theListShowsThePositionsOfItsTrains() {
        val transit = timetableTab()
        val detail = searchTimetable(transit, api, tokyo, directions = 4, pick = 0, shown = "00:00")
        val list = detail.adapter!!
        waitFor("the trains' positions") { list.trainEntities?.isNotEmpty() == true }
        // The trains listed are asked for by their ids, and each answer goes to its train's row.
        val asked = backEnd.requests.last { it["path"] == "/v1/location/train/trip" }["tripId"]!!.split(",")
        assertEquals(detail.tripIdMap.keys, asked.toSet())
        assertEquals(detail.tripIdMap.values.toSet(), list.trainEntities!!.keys)
        // The day's first train (its row the first) shows where it is, or that it has arrived.
        assertTrue(list.trainEntities!!.containsKey("00000"))
        val first = list.listView.adapter.getView(1, null, list.listView)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.realtime_train).visibility)
    }

    @Test
    fun aBusStopsTimetableShowsItsBusesStatus() {
        val transit = timetableTab()
        openBusStopsTimetable(transit)
        waitFor("the buses' status") { (main(transit) as? TimeTableDetailFragment)?.adapter?.busEntities?.isNotEmpty() == true }
        val detail = main(transit) as TimeTableDetailFragment
        val list = detail.adapter!!
        // The buses listed are asked for by their ids from Hibiya, and each answer goes to its bus's row.
        val asked = String(java.util.Base64.getDecoder().decode(backEnd.requests.last { it["path"] == "/v1/location/bus" }["trips"]))
        assertTrue(detail.tripIdMap.keys.isNotEmpty() && detail.tripIdMap.keys.all { "\"tripId\":\"$it\",\"fromStopId\":\"700102\"" in asked })
        assertEquals(detail.tripIdMap.values.toSet(), list.busEntities!!.keys)
        // The day's first bus (its row the first) shows its status.
        val first = list.listView.adapter.getView(1, null, list.listView)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.realtime_bus).visibility)
        // Its arrival at the stop tapped, later than its departure.
        val times = listOf(R.id.timetable_item_depature_time, R.id.timetable_item_arrival_time).map { first.findViewById<TextView>(it).text.toString() }
        assertTrue(times.toString(), times[1] > times[0])
    }

    @Test
    fun aTappedBusShowsItsStopsAlongItsLineWithTheirTimes() {
        val transit = timetableTab()
        openBusStopsTimetable(transit)
        waitFor("the bus timetable") { (main(transit) as? TimeTableDetailFragment)?.let { shownDepartures(it).isNotEmpty() } == true }
        // Hibiya towards Kasumigaseki: the user taps the first bus, 4:08.
        tapDeparture(main(transit) as TimeTableDetailFragment, "04:08")

        fun rows() = (main(transit) as? TimeTableStationListFragment)?.view
            ?.let { v -> views(v).filter { it.id == R.id.edge_item_get_on_off }.toList() }
        fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
        waitFor("the bus's stops") { rows()?.size == 5 }
        // Each stop with its time (the first's and the last's in the row's first line, the others' in its third).
        assertEquals(listOf("Tokyo Station South 04:00", "Hibiya 04:08", "Kasumigaseki 04:14", "Akasaka 04:24", "Shinjuku Station West 04:40"),
            rows()!!.map { "${text(it, R.id.edge_item_goal_label)} ${text(it, R.id.edge_item_time_arr_label)}${text(it, R.id.edge_item_start_label)}" })
        assertEquals("700102", backEnd.requests.last { it["path"] == "/v1/timetable/busstop/trip" }["fromStation"])
    }

    @Test
    fun aBusStopsFilterLeavesOutTheUncheckedRoutes() {
        val transit = timetableTab()
        // The bus stop's timetable: two routes, each its kind and destination ("1,d1": 8:00, 8:30; "2,d2": 8:15).
        api.server.removeContext("/v1/timetable/busstop")
        api.serve("/v1/timetable/busstop") {
            200 to ("""{"timetable":{"traffic":4,"driveDayKind":"1","departure":{"8":[{"minute":0,"kindId":"1","destId":"d1"},""" +
                """{"minute":15,"kindId":"2","destId":"d2"},{"minute":30,"kindId":"1","destId":"d1"}]},""" +
                """"kindInfo":[{"id":"1","info":"City 01"},{"id":"2","info":"City 02"}],""" +
                """"destInfo":[{"id":"d1","info":"Shinjuku"},{"id":"d2","info":"Akasaka"}]}}""")
        }
        openBusStopsTimetable(transit)
        waitFor("the bus timetable") { (main(transit) as? TimeTableDetailFragment)?.let { shownDepartures(it).isNotEmpty() } == true }
        val detail = main(transit) as TimeTableDetailFragment
        assertEquals(listOf("08:00", "08:15", "08:30"), shownDepartures(detail))

        // The menu's filter lists the bus stop's routes, all checked.
        tapToolbarItem(transit, R.id.timetable_filter)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val routes = views(dialog.window!!.decorView).filterIsInstance<CheckListView>().single()
        assertEquals(listOf<Any>("1,d1", "2,d2"), routes.checkItems)
        val checkBoxes = views(routes).filterIsInstance<CheckBox>().toList()

        // None checked: the filter says one is needed and changes nothing.
        checkBoxes.forEach { it.isChecked = false }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isShowing)
        assertTrue(views(ShadowDialog.getLatestDialog().window!!.decorView).any {
            it is TextView && it.text.toString() == transit.getString(R.string.err_msg_timetable_no_filter_for_bus)
        })
        assertEquals(listOf("08:00", "08:15", "08:30"), shownDepartures(detail))

        // The first route alone: the other's bus goes.
        ShadowDialog.getLatestDialog().dismiss()
        checkBoxes[0].isChecked = true
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("08:00", "08:30"), shownDepartures(detail))
        assertEquals(setOf("2,d2"), detail.filterKindAndDest)
        assertTrue(toolbarItem(transit, R.id.timetable_filter).isChecked)
    }
}
