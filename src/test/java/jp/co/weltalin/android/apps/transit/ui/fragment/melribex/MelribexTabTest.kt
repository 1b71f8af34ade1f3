package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ListView
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.area.AreaInfo
import jp.co.weltalin.android.apps.transit.ui.activity.AddressDirectoryListActivity
import jp.co.weltalin.android.apps.transit.ui.activity.InputSearch
import jp.co.weltalin.android.apps.transit.ui.activity.PrefectureListActivity
import app.banner.RailInputSearchFragment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The operation-info tab: from the tab the bottom menu opens, the express entry lists the express lines that the
 * operation-info API (a local server here, through the setting transit.api.server) returns, each with its status;
 * the flight page lists the airports, each opening its flight information.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (retrofit2 instrumented), so that Retrofit starts in it under the VM name that [api] sets.
@Config(instrumentedPackages = ["retrofit2"])
class MelribexTabTest {

    @get:Rule
    val api = LocalApiServer()
    private val queries = CopyOnWriteArrayList<String>()
    @Volatile private var reply = ""
    private var started: ActivityController<Transit>? = null

    @Before
    fun startServer() {
        api.serve("/v1/melribex/train") { exchange ->
            queries.add(exchange.requestURI.rawQuery ?: "")
            200 to reply
        }
    }

    @After
    fun stopServer() {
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

    private fun line(code: String, name: String, type: String, status: String, updated: String) =
        """{"rawCode":"$code","railCode":"$code","railRangeCode":"1","railName":"$name","typeCode":"$type",""" +
            """"detail":true,"detailinfo":[{"statusCode":"$status","updateDate":"$updated"}]}"""

    /** Two express lines, one delayed and one running normally, and a local line that the express list leaves out. */
    private val expressLines = """{"feature":[""" +
        "${line("101", "Tokaido Express", "3", "000200010003", "202501010900")}," +
        "${line("102", "Tohoku Express", "3", "000200010005", "202501010905")}," +
        "${line("201", "Yamanote Line", "1", "000200010001", "202501010910")}]}"

    /** Starts the app, opens the operation-info tab and taps its express entry; returns the express line list. */
    private fun openExpressList(): MelribexAreaListFragment {
        val opened = openMelribexTab()
        started = opened.controller
        val transit = opened.transit
        opened.page.binding!!.listNoAround.performClick()
        idle()
        return transit.supportFragmentManager.findFragmentById(R.id.main_content) as MelribexAreaListFragment
    }

    @Test
    fun theExpressEntryOfTheTabListsTheLinesWithTheirStatus() {
        reply = expressLines
        val list = openExpressList()
        val rows = list.binding.melribexAreaList
        idleUntil { rows.childCount >= 4 }

        assertEquals(true, queries.any { it.split("&").contains("type=3") })
        val items = (0 until rows.childCount).map { rows.getChildAt(it) }.filter { it.findViewById<View>(R.id.melribex_maintext) != null }
        assertEquals(listOf("Tokaido Express", "Tohoku Express"),
            items.map { it.findViewById<TextView>(R.id.melribex_maintext).text.toString() })
        assertEquals(listOf(list.getString(R.string.melribex_status_delay), list.getString(R.string.melribex_status_normal)),
            items.map { it.findViewById<TextView>(R.id.subtext).text.toString() })
    }

    @Test
    fun tappingALineShowsItsDetailWithTheStatusTheServerGives() {
        reply = expressLines
        val list = openExpressList()
        val rows = list.binding.melribexAreaList
        idleUntil { rows.childCount >= 4 }
        val tohoku = (0 until rows.childCount).map { rows.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.melribex_maintext)?.text?.toString() == "Tohoku Express" }

        tohoku.performClick()
        idle()
        val detail = started!!.get().supportFragmentManager.findFragmentById(R.id.main_content) as MelribexDetailFragment
        val info = detail.binding!!.railInfoView
        idleUntil { info.childCount > 0 }

        assertEquals(true, queries.any { it.split("&").contains("rail=102") })
        assertEquals("Tohoku Express", detail.binding!!.railNameText.text.toString())
        assertEquals(listOf(detail.getString(R.string.melribex_status_normal)), texts(info))
    }

    @Test
    fun tappingTheMapPopupOfTheDetailClosesIt() {
        reply = expressLines
        val list = openExpressList()
        val rows = list.binding.melribexAreaList
        idleUntil { rows.childCount >= 4 }
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.melribex_maintext)?.text?.toString() == "Tokaido Express" }
            .performClick()
        idle()
        val detail = started!!.get().supportFragmentManager.findFragmentById(R.id.main_content) as MelribexDetailFragment
        val popup = detail.binding!!.popupImage
        assertEquals(View.VISIBLE, popup.visibility)

        popup.performClick()

        assertEquals(View.GONE, popup.visibility)
    }

    @Test
    fun anAnswerWithoutLinesShowsTheErrorDialogAndNoRows() {
        reply = """{"feature":[]}"""
        val list = openExpressList()
        idleUntil { queries.isNotEmpty() && ShadowDialog.getLatestDialog() is AlertDialog }

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertTrue(texts(dialog.window!!.decorView).contains(list.getString(R.string.err_msg_cant_get_melribex)))
        assertEquals(0, list.binding.melribexAreaList.childCount)
    }

    @Test
    fun theLocalEntryListsTheAreasAndAnAreaListsItsLinesByCompany() {
        api.serve("/v1/melribex/check") {
            200 to """{"detail":[{"railAreaCode":"3","railAreaName":"Kanto"},{"railAreaCode":"6","railAreaName":"Kinki"}]}"""
        }
        reply = """{"feature":[{"rawCode":"201","railCode":"201","railRangeCode":"1","railName":"Yamanote Line","typeCode":"1",""" +
            """"railAreaCode":"3","railCompanyCode":"11","railCompanyName":"East Railway","detail":true,""" +
            """"detailinfo":[{"statusCode":"000200010003","updateDate":"202501010900"}]}]}"""
        val opened = openMelribexTab()
        started = opened.controller
        val transit = opened.transit
        opened.page.binding!!.listAround.performClick()
        idle()
        val areas = (transit.supportFragmentManager.findFragmentById(R.id.main_content) as MelribexAreaListFragment).binding.melribexAreaList
        idleUntil { areas.childCount >= 4 }
        val rows = (0 until areas.childCount).map { areas.getChildAt(it) }.filter { it.findViewById<View>(R.id.melribex_maintext) != null }
        assertEquals(listOf("Kanto", "Kinki"), rows.map { it.findViewById<TextView>(R.id.melribex_maintext).text.toString() })

        rows[0].performClick()
        idle()
        val lines = transit.supportFragmentManager.findFragmentById(R.id.main_content) as MelribexRailListFragment
        // The lines are a list that lays its rows out on the next frames, each company's lines folded under it.
        framesUntil { texts(lines.requireView()).contains("East Railway") }
        assertTrue(queries.any { it.split("&").containsAll(listOf("type=1", "area=3")) })
        assertFalse(texts(lines.requireView()).contains("Yamanote Line"))

        val companies = views(lines.requireView()).filterIsInstance<RecyclerView>().single()
        (0 until companies.childCount).map { companies.getChildAt(it) }.single { "East Railway" in texts(it) }.performClick()
        framesUntil { texts(lines.requireView()).contains("Yamanote Line") }

        assertTrue(texts(lines.requireView()).contains("Yamanote Line"))
    }

    /** Runs the main looper frame by frame until [done] holds or 10 s pass. */
    private fun framesUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    @Test
    fun anAirportOfTheFlightPageOpensItsFlightInformation() {
        val app = openMelribexTab()
        started = app.controller
        val transit = app.transit
        val tab = app.tab
        // The second page, as a swipe or its tab leaves the pager.
        tab.requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        // Compose draws on the next frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val flights = tab.childFragmentManager.fragments.filterIsInstance<MelribexFlightFragment>().single().requireView()
        // Each airport is a row of its own (a view with the ripple) that shows its name.
        val rows = views(flights).filter { it.hasOnClickListeners() && it !is RootForTest }
        assertEquals(listOf(R.string.melribex_haneda_airport, R.string.melribex_narita_airport, R.string.melribex_chubu_airport,
            R.string.melribex_kansai_airport, R.string.melribex_itami_airport).map { transit.getString(it) },
            rows.map { composedTexts(it).single() })

        rows.single { transit.getString(R.string.melribex_kansai_airport) in composedTexts(it) }.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        val opened = shadowOf(transit).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.getStringExtra(transit.getString(R.string.key_webview_url))!!.contains("/melribex/flight/4?"))
    }

    /** Starts the app, opens the operation-info tab and taps its station field; returns the station search's start. */
    private fun openStationSearch(): org.robolectric.shadows.ShadowActivity.IntentForResult {
        val tab = openMelribexTab()
        started = tab.controller
        val transit = tab.transit
        tab.page.binding!!.addressText.performClick()
        val opened = shadowOf(transit).nextStartedActivityForResult
        assertEquals(InputSearch::class.java.name, opened.intent.component!!.className)
        return opened
    }

    /**
     * The station search's address link: the prefecture list, then the prefecture's address list from the server,
     * whose tapped place comes back through both screens as the search's place.
     */
    @Test
    fun theStationSearchsAddressLinkReturnsThePlaceTappedInThePrefecturesAddressList() {
        api.serve("/v1/addressDirectory") { exchange ->
            queries.add(exchange.requestURI.rawQuery ?: "")
            200 to """{"ResultInfo":{"Status":200},"Feature":[{"Name":"Hokkaido","Geometry":{"Coordinates":"141.35,43.06"},
                "Property":{"AddressDirectory":[{"AreaCode":"01101","Name":"Sapporo","Kana":"さっぽろ","AzaCode":"","Next":false,
                "Geometry":{"Coordinates":"141.36,43.07"}}]}}]}"""
        }
        val search = Robolectric.buildActivity(InputSearch::class.java, openStationSearch().intent).setup().get()
        search.findViewById<View>(R.id.address_search_button).performClick()
        val toPrefectures = shadowOf(search).nextStartedActivityForResult
        val prefectures = Robolectric.buildActivity(PrefectureListActivity::class.java, toPrefectures.intent).setup().get()
        val list = prefectures.findViewById<ExpandableListView>(R.id.prefecture_list)
        list.expandGroup(0)
        val first = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0))
        list.performItemClick(list.expandableListAdapter.getChildView(0, 0, false, null, list), first, 0)
        val toAddresses = shadowOf(prefectures).nextStartedActivityForResult
        assertEquals(AreaInfo.AREAS[0].prefectures[0][AreaInfo.PREF_CODE_INDEX], toAddresses.intent.getStringExtra("AreaCode"))

        val addresses = Robolectric.buildActivity(AddressDirectoryListActivity::class.java, toAddresses.intent).setup().get()
        idleUntil { addresses.adapter != null }
        assertTrue(queries.any { it.split("&").contains("ac=" + toAddresses.intent.getStringExtra("AreaCode")) })
        val rows = addresses.findViewById<ListView>(R.id.addr_list)
        rows.performItemClick(addresses.adapter!!.getView(1, null, rows), 1, 1)
        assertTrue(addresses.isFinishing)
        shadowOf(prefectures).receiveResult(toAddresses.intent, shadowOf(addresses).resultCode, shadowOf(addresses).resultIntent)
        assertTrue(prefectures.isFinishing)
        shadowOf(search).receiveResult(toPrefectures.intent, shadowOf(prefectures).resultCode, shadowOf(prefectures).resultIntent)

        assertTrue(search.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(search).resultCode)
        val place = shadowOf(search).resultIntent.getSerializableExtra(search.getString(R.string.key_station)) as StationData
        assertEquals("HokkaidoSapporo", place.name)
        assertEquals(listOf("43.07", "141.36"), listOf(place.lat, place.lon))
    }

    /** The tab's station field: the station search screen looks the typed name up, and the tab then searches its lines. */
    @Test
    fun theStationFieldOpensTheStationSearchWhoseStationTheTabSearchesLinesFor() {
        api.serve("/v1/poiSearch") { exchange ->
            queries.add(java.net.URLDecoder.decode(exchange.requestURI.rawQuery ?: "", "UTF-8"))
            200 to """{"ResultInfo":{"Status":200},"Feature":[{"Gid":"g1","Name":"Harbor","Geometry":[{"Coordinates":["139.70","35.60"]}],
                "TransitSearchInfo":{"Detail":{"StationId":"st-9","RailwayTypeCode":"1"}}}]}"""
        }
        val opened = openStationSearch()
        val transit = started!!.get()
        val search = Robolectric.buildActivity(InputSearch::class.java, opened.intent).setup().get()
        search.findViewById<EditText>(R.id.input_text).apply {
            setText("Harbor")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        idleUntil { search.isFinishing }
        assertTrue(queries.any { it.contains("X_transit_BinaryFilterCustom3:\"Harbor\"") })
        val station = shadowOf(search).resultIntent.getSerializableExtra(search.getString(R.string.key_station)) as StationData
        assertEquals("Harbor", station.name)
        assertEquals("st-9", station.id)

        shadowOf(transit).receiveResult(opened.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        idle()
        val next = transit.supportFragmentManager.findFragmentById(R.id.main_content)
        assertTrue(next.toString(), next is RailInputSearchFragment)
        assertEquals("st-9", (next!!.requireArguments().getSerializable(search.getString(R.string.key_station)) as StationData).id)
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The texts that the composed content under [view] shows. */
    private fun composedTexts(view: View): List<String> {
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        return views(view).filterIsInstance<RootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
