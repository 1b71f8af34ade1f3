package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/** The spot tab's keyword search: the typed word -> stations, bus stops and spots from the API in one list -> a spot's detail from the API. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (retrofit2 instrumented), so that Retrofit starts in it under the VM name that [api] sets.
@Config(instrumentedPackages = ["retrofit2"])
class SpotSearchResultListTest {

    @get:Rule
    val api = LocalApiServer()
    private val queries = CopyOnWriteArrayList<String>()
    private var started: ActivityController<Transit>? = null

    private val station = """{"ResultInfo":{"Status":200,"Count":1,"Total":1},"Feature":[{"Gid":"g1","GovernmentCode":"13101",
        "Name":"Harbor","Yomi":"はーばー","Geometry":[{"Coordinates":["139.70","35.60"]}],
        "TransitSearchInfo":{"Detail":{"CompanyName":"Bay Rail","RailSubName":"Harbor Line","StationId":"st-9","RailwayTypeCode":"1",
          "StationInfo":{"RailInfo":[{"Name":"Harbor Line","Color":"000128255"}]}}}}]}"""
    private val spots = """{"ResultInfo":{"Status":200,"Count":1,"Total":1},"Feature":[{"Gid":"g-tower","GovernmentCode":"13101",
        "Name":"Harbor Tower","Address":"1-1 Bay","GenreInfo":[{"Code":"0305","Name":"Tower"}],"Geometry":[{"Coordinates":["139.71","35.61"]}]}]}"""
    private val none = """{"ResultInfo":{"Status":200,"Count":0,"Total":0},"Feature":[]}"""

    @Before
    fun startServer() {
        api.serve("/v1/poiSearch") { exchange ->
            val query = URLDecoder.decode(exchange.requestURI.rawQuery ?: "", "UTF-8")
            queries.add(query)
            when {
                // The spot's detail, asked for by its id.
                "gid=g-tower" in query -> 200 to spots
                // The station page asks for its station again by its id.
                "X_transit_BinaryFilterCustom2:st-9" in query -> 200 to station
                // The first station search answers the station; the bus search after it (the same request) finds none.
                "query=Harbor" !in query -> 200 to none
                ".src=transit_app_station" in query -> 200 to (if (queries.count { ".src=transit_app_station" in it } == 1) station else none)
                ".src=transit_app_search" in query -> 200 to spots
                else -> 200 to none
            }
        }
    }

    @After
    fun closeTransit() {
        started?.pause()?.stop()?.destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds (the API answers on OkHttp's thread) or 10 s pass. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Transit's spot tab: its search bar, "Harbor" typed in the input it opens, and the result list that the word opens. */
    private fun searchHarbor(): Pair<Transit, SpotSearchResultListFragment> {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        started = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val transit = started!!.get()
        idle()
        transit.binding.radioGroupBinding.spot.performClick()
        idle()

        // The spot tab's search bar opens the spot-search input, where the word is typed.
        val spotTop = transit.supportFragmentManager.findFragmentById(R.id.main_content) as SpotTopFragment
        spotTop.binding!!.backButton.performClick()
        idle()
        val request = shadowOf(transit).nextStartedActivityForResult
        val input = Robolectric.buildActivity(InputActivity::class.java, request.intent).setup().get()
        input.inputTextView!!.setText("Harbor")
        input.inputTextView!!.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // (The input's own suggestions asked the server too; only the result list's requests count from here.)
        idleUntil { queries.any { "query=Harbor" in it } }
        queries.clear()
        shadowOf(transit).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(input).resultIntent)
        idle()

        val results = transit.supportFragmentManager.findFragmentById(R.id.main_content) as SpotSearchResultListFragment
        idleUntil { results.binding!!.list.adapter != null && results.binding!!.list.childCount == 2 }
        return transit to results
    }

    @Test
    fun typedWordListsStationsAndSpotsFromTheServerAndASpotOpensItsDetail() {
        val (transit, results) = searchHarbor()
        val list = results.binding!!.list

        // Stations, then bus stops, then spots were asked for with the word.
        val asked = queries.filter { "query=Harbor" in it }.map { q -> q.split("&").first { it.startsWith(".src=") } }
        assertEquals(listOf(".src=transit_app_station", ".src=transit_app_station", ".src=transit_app_search"), asked)
        // One station row and one spot row, and the loading view is gone.
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(texts(list.getChildAt(0)).contains("Harbor"))
        assertTrue(texts(list.getChildAt(1)).containsAll(listOf("Harbor Tower", "Tower", "1-1 Bay")))
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, results.binding!!.layout.visibility)

        // The spot row opens that spot's detail, which asks for the spot by its id.
        val opened = ArrayList<Fragment>()
        transit.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                opened.add(f)
            }
        }, false)
        list.getChildAt(1).performClick()
        idle()
        assertEquals("g-tower", opened.filterIsInstance<SpotDetailFragment>().single().gid)
        idleUntil { queries.any { "gid=g-tower" in it } }
        assertTrue(queries.any { "gid=g-tower" in it && ".src=transit_app_poi" in it })
        // The detail shows the spot that the server answered.
        val detail = opened.filterIsInstance<SpotDetailFragment>().single()
        idleUntil { detail.binding?.contentLayout?.visibility == View.VISIBLE }
        assertTrue(texts(detail.binding!!.header).containsAll(listOf("Harbor Tower", "Tower")))
        // Its congestion graph loads the spot's forecast page, and shows once that page has loaded.
        val graph = detail.binding!!.congestionGraph
        assertEquals("https://places.example/place/g-g-tower/congestion", shadowOf(graph).lastLoadedUrl)
        assertEquals(View.GONE, detail.binding!!.graphContainer.visibility)
        shadowOf(graph).webViewClient.onPageFinished(graph, shadowOf(graph).lastLoadedUrl)
        assertEquals(View.VISIBLE, detail.binding!!.graphContainer.visibility)
    }

    @Test
    fun aStationRowOpensThatStationsPageWithItsLinesFromTheServer() {
        val (transit, results) = searchHarbor()
        results.binding!!.list.getChildAt(0).performClick()
        idle()
        val page = transit.supportFragmentManager.findFragmentById(R.id.main_content) as StationInfoFragment
        idleUntil { page.binding.stationDetailLayout.childCount > 0 }

        assertEquals("st-9", page.station!!.id)
        assertTrue(queries.toString(), queries.any { "X_transit_BinaryFilterCustom2:st-9" in it })
        assertEquals(View.VISIBLE, page.binding.successView.visibility)
        assertTrue(texts(page.binding.headerView).containsAll(listOf("Harbor", "はーばー")))
        assertTrue(texts(page.binding.stationDetailLayout).contains("Harbor Line"))
    }

    @Test
    fun wordWithoutMatchesShowsTheZeroMatchView() {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        started = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val transit = started!!.get()
        idle()
        val results = SpotSearchResultListFragment.newInstance(null, "Nowhere", false)
        app.banner.BaseFragment.postCategoryEvent(results)
        idleUntil { results.binding?.image?.visibility == View.VISIBLE }

        // Stations, bus stops and spots were asked for; none came back, so the list stays hidden behind the zero-match view.
        assertEquals(listOf(".src=transit_app_station", ".src=transit_app_station", ".src=transit_app_search"), queries.map { q -> q.split("&").first { it.startsWith(".src=") } })
        assertEquals(View.VISIBLE, results.binding!!.image.visibility)
        assertEquals(View.GONE, results.binding!!.list.visibility)
        assertEquals(View.GONE, results.binding!!.emptyLabel.visibility)
    }
}
