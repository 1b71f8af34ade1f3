package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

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
import jp.co.weltalin.android.apps.transit.letComposePostFrames
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Before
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
 * The operation-info tab: from the tab the bottom menu opens, the express entry shows the error when the operation-info
 * API (a local server here, through the setting transit.api.server) returns no line; the flight page lists the airports,
 * each opening its flight information. StandInMelribexTest follows the tab's lists through the back end's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (retrofit2 instrumented), so that Retrofit starts in it under the VM name that [api] sets.
@Config(instrumentedPackages = ["retrofit2"])
class MelribexTabTest {

    @Before
    fun letFramesPost() = letComposePostFrames()

    @get:Rule
    val api = LocalApiServer()
    private val queries = CopyOnWriteArrayList<String>()
    private var started: ActivityController<Transit>? = null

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
    fun anAnswerWithoutLinesShowsTheErrorDialogAndNoRows() {
        api.serve("/v1/melribex/train") { exchange ->
            queries.add(exchange.requestURI.rawQuery ?: "")
            200 to """{"feature":[]}"""
        }
        val list = openExpressList()
        idleUntil { queries.isNotEmpty() && ShadowDialog.getLatestDialog() is AlertDialog }

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertTrue(texts(dialog.window!!.decorView).contains(list.getString(R.string.err_msg_cant_get_melribex)))
        assertEquals(0, list.binding.melribexAreaList.childCount)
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
