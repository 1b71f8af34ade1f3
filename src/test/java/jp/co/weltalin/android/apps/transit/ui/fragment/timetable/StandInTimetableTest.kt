package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import apiserver.TransitApiServer
import app.transit.list.TimeTableMemoAdapter
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.letComposePostFrames
import jp.co.weltalin.android.apps.transit.ui.activity.setting.LoggedInPath
import jp.co.weltalin.android.apps.transit.ui.view.custom.GrayTitleBar
import org.junit.After
import org.junit.Assert.assertEquals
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

/**
 * The timetable tab through the back end's stand-in (apiserver.TransitApiServer): a station's directions and
 * departures come from its data set's lines, and a tapped departure's stops from that train's run along its line;
 * a bus stop lists the stops that its data set's buses reach from it. A timetable's memo keeps its direction's id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class StandInTimetableTest {

    @get:Rule
    val api = LocalApiServer()
    private var controller: ActivityController<Transit>? = null
    private lateinit var backEnd: TransitApiServer

    @Before
    fun start() {
        letComposePostFrames()
        backEnd = TransitApiServer(api.server)
    }

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    /** Transit started, on its timetable tab. */
    private fun timetableTab(): Transit {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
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
        searchTimetable(transit, api, station, directions = 2, pick = 0, shown = " 5: 03")
        // The user taps the first train, 5:03.
        val departures = transit.findViewById<TextView>(R.id.timetable_content)
        val text = departures.text as Spanned
        val at = text.indexOf("03")
        text.getSpans(at, at + 2, ClickableSpan::class.java).single().onClick(departures)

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
    fun aTimetablesMemoButtonSavesItWhichTheMemoPageThenLists() {
        val transit = timetableTab()
        // Tokyo's directions: the Chuo Line's (towards Shinjuku) first; its trains from midnight on, every ten minutes.
        val tokyo = StationData().apply { id = "22828"; name = "Tokyo"; type = 1 }
        val button = searchTimetable(transit, api, tokyo, directions = 4, pick = 0, shown = "00 10 20")
            .requireView().findViewById<View>(R.id.timetable_memo_button)
        button.performClick()
        waitFor("the memo saved") { button.isSelected }
        // Kept under the direction's whole-number id, as the memo keeps it.
        assertEquals(listOf("22828 1010 Chuo Line"), LoggedInPath(api).savedTimetables()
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
}
