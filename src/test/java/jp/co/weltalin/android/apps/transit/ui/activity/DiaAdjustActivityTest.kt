package jp.co.weltalin.android.apps.transit.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sun.net.httpserver.HttpExchange
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.letComposePostFrames
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviSearchFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultTabFragment
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeHeaderView
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.SearchResultListItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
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
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.net.URLDecoder
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The dia-adjust screen: a tap on a ride's departure time in the route detail asks the trains before and after the
 * route's one on that ride and lists them; the picked train goes back to the detail, which searches the route again
 * from that ride on it. While the trains' positions load, the screen shows a loading bar.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class DiaAdjustActivityTest {

    @get:Rule
    val api = LocalApiServer()
    private var started: ActivityController<DiaAdjustActivity>? = null
    private var transit: ActivityController<Transit>? = null

    @Before
    fun releaseComposeFrames() {
        letComposePostFrames()
    }

    @After
    fun close() {
        started?.pause()?.stop()?.destroy()
        transit?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private val context: Context get() = RuntimeEnvironment.getApplication()

    private fun train(id: String, departure: String, current: Boolean) = """{"id":"$id","name":"Express $id","trainNo":"$id",
        "departureTime":"$departure","departureDateTime":"20250101$departure","current":$current,"availAssignInstruction":0,
        "requiredMinute":30,"changeCount":0,"lastDestinationTime":"1030","departureTrackNumber":"2","isFirstStation":false,
        "preCautionalComment":"","numOfCar":"8"}"""

    /** The route search's answer: Tokyo (22828) to Shinjuku (22741) on the Chuo Line, its ride (edge id 7) leaving at [departure]. */
    private fun route(departure: String, arrival: String) = """{"ResultInfo":{"Count":"1","Status":200,"Start":"1","Total":"1",""" +
        """"NaviParams":"n1","QueryInfo":{"Feature":[{"Type":"from","Station":{"Target":1}},{"Type":"to","Station":{"Target":2}}]}},""" +
        """"Dictionary":{"Station":[{"Id":"1","Name":"Tokyo","StationCode":"22828","Type":1,"Geometry":{"Type":"point","Coordinates":"139.7671,35.6812"}},""" +
        """{"Id":"2","Name":"Shinjuku","StationCode":"22741","Type":1,"Geometry":{"Type":"point","Coordinates":"139.7004,35.6896"}}]},""" +
        """"Feature":[{"Id":"1","Name":"route1","Geometry":{"Type":"LineString","Coordinates":"139.7671,35.6812 139.7004,35.6896"},""" +
        """"RouteInfo":{"Property":{"TimeOnBoard":"15","TransferCount":"0","SerializeData":"s-22828-22741","OrgParams":"o1"},""" +
        """"Edge":[{"Property":{"EdgeId":7,"Traffic":1,"Color":"000128255","RailName":"Chuo Line","DepartureDatetime":"$departure",""" +
        """"ArrivalDatetime":"$arrival","TimeOnBoard":"15","LinePattern":[{"Code":"LChuo"}],""" +
        """"StopStation":[{"Code":"22828","Name":"Tokyo"},{"Code":"22741","Name":"Shinjuku"}]},""" +
        """"Vertex":[{"Type":"Start","Property":{"Station":{"Target":"1"}}},{"Type":"End","Property":{"Station":{"Target":"2"}}}]}]}}]}"""

    private fun query(exchange: HttpExchange) = exchange.requestURI.rawQuery.split("&").associate {
        val (k, v) = it.split("=", limit = 2)
        k to URLDecoder.decode(v, "UTF-8")
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** Starts the app; the home tab's form searches Tokyo to Shinjuku, and the result's route opens its detail. */
    private fun openDetail(): Pair<Transit, SearchResultDetailFragment> {
        api.serve("/v1/naviSearch") { 200 to route("202501010900", "202501010915") }
        StartProgram.installProviders(context)
        transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val home = transit!!.get()
        idle()
        val tab = home.supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment
        for ((target, name, code) in listOf(Triple(R.string.value_history_type_start, "Tokyo", "22828"),
                Triple(R.string.value_history_type_goal, "Shinjuku", "22741"))) {
            val station = StationData().apply { this.name = name; id = code }
            tab.onActivityResult(home.resources.getInteger(R.integer.req_code_for_input_search), Activity.RESULT_OK, Intent()
                .putExtra(home.getString(R.string.key_station), station).putExtra(home.getString(R.string.key_target), home.getString(target)))
        }
        (tab.childFragmentManager.fragments.single { it is NaviSearchFragment } as NaviSearchFragment).viewBinding.searchButton.performClick()
        idle()
        val list = home.supportFragmentManager.findFragmentById(R.id.main_content) as NaviFragment
        idleUntil { views(list.binding!!.routeList).any { it is SearchResultListItemView } }
        views(list.binding!!.routeList).first { it is SearchResultListItemView }.performClick()
        idle()
        val results = home.supportFragmentManager.findFragmentById(R.id.main_content) as SearchResultTabFragment
        val detail = results.childFragmentManager.fragments.filterIsInstance<SearchResultDetailFragment>().single()
        idleUntil { detail.edgeDetailCreator != null }
        return home to detail
    }

    /** The dia-adjust screen that the app asked to start for a result, if it did (the start may have asked for others first). */
    private fun listAsked(home: Transit) = generateSequence { shadowOf(home).nextStartedActivityForResult }
        .firstOrNull { it.intent.component?.className == DiaAdjustActivity::class.java.name }

    /** The departure time of the detail's boarding station (Tokyo), where the ride leaves. */
    private fun departureTime(detail: SearchResultDetailFragment): View {
        val boarding = views(detail.binding!!.contentLayout).filterIsInstance<EdgeHeaderView>().first()
        assertEquals("Tokyo", boarding.stationName)
        return boarding.binding!!.departureTimeLayout
    }

    @Test
    fun aRidesDepartureTimeListsItsTrainsAndThePickedOneIsSearchedAgain() {
        val asked = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()
        api.serve("/v1/naviSearch/trainList") { exchange ->
            asked.add("trainList" to query(exchange))
            200 to """{"result":[${train("t1", "0850", false)},${train("t2", "0900", true)},${train("t3", "0910", false)}]}"""
        }
        api.serve("/v1/naviSearch/reroute") { exchange ->
            asked.add("reroute" to query(exchange))
            200 to route("202501010910", "202501010925")
        }
        val (home, detail) = openDetail()

        // The ride's departure time at Tokyo lists the ride's trains.
        departureTime(detail).performClick()
        var asking: ShadowActivity.IntentForResult? = null
        idleUntil { asking = asking ?: listAsked(home); asking != null }
        val toList = asking!!
        assertEquals(listOf("trainList" to mapOf("serializeData" to "s-22828-22741", "edgeId" to "7", "orgParams" to "o1", "naviParams" to "n1")), asked)
        started = Robolectric.buildActivity(DiaAdjustActivity::class.java, toList.intent).setup()
        val screen = started!!.get()
        idle()
        val trains = screen.mBinding.timetableList
        assertEquals(3, trains.adapter.count)

        // The train after the route's one is picked; the detail searches the route again from that ride, on it.
        trains.adapter.getView(2, null, trains).performClick()
        idle()
        assertTrue(screen.isFinishing)
        shadowOf(home).receiveResult(toList.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idleUntil { home.supportFragmentManager.findFragmentById(R.id.main_content) is SearchResultDetailFragment }
        assertEquals("reroute" to mapOf("routeSearchId" to "s-22828-22741", "selectedRouteId" to "0", "remainingTime" to "o1",
            "time" to "n1", "timeFlag" to "train", "option" to "202501010910"), asked.last())
        val again = home.supportFragmentManager.findFragmentById(R.id.main_content) as SearchResultDetailFragment
        assertEquals("202501010910", again.feature!!.routeInfo.edges.single().property.departureDatetime)
        assertTrue(again.clientSearchCondition!!.isSpecifySearch)
    }

    @Test
    fun whenTheTrainsCantBeHadTheDetailSaysSoAndOpensNoList() {
        api.serve("/v1/naviSearch/trainList") { 500 to "" }
        val (home, detail) = openDetail()
        val before = ShadowDialog.getLatestDialog()

        departureTime(detail).performClick()
        idleUntil { ShadowDialog.getLatestDialog().let { it != before && it?.isShowing == true } }
        val texts = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), detail.getString(R.string.err_msg_cant_get_result) in texts)
        assertEquals(null, listAsked(home))
    }

    @Test
    fun theLoadingBarShowsWhileTheTrainsPositionsLoad() {
        StartProgram.installProviders(context)
        val answer = CountDownLatch(1)
        api.serve("/v1/location/train/trip") {
            answer.await(10, TimeUnit.SECONDS)
            200 to """{"location":{"header":{"updateFrequencySec":30},"entities":[]}}"""
        }
        val running = train("t1", "0900", true).replace("\"numOfCar\"", "\"realTime\":{\"trainDiaId\":[\"d1\"]},\"numOfCar\"")
        val intent = Intent(context, DiaAdjustActivity::class.java)
            .putExtra(context.getString(R.string.key_time_table_data), """{"result":[$running]}""")
            .putExtra(context.getString(R.string.key_is_real_time), true)
            .putExtra(context.getString(R.string.key_station_id), "st-1")
        started = Robolectric.buildActivity(DiaAdjustActivity::class.java, intent).setup()
        val bar = started!!.get().mBinding.loadingView.binding.loadingContainer

        idleUntil { bar.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, bar.visibility)
        answer.countDown()
        idleUntil { bar.visibility == View.GONE }
        assertEquals(View.GONE, bar.visibility)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        shadowOf(Looper.getMainLooper()).idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
