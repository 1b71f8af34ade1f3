package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.banner.BaseFragment
import app.transit.list.SearchResultAdapter2
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.letComposePostFrames
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.ui.activity.setting.LoggedInPath
import jp.co.weltalin.android.apps.transit.ui.activity.spot.ExitActivity
import jp.co.weltalin.android.apps.transit.ui.activity.spot.FacilityActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviSearchFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL

/**
 * Spots and stations through the back end's stand-in (apiserver.TransitApiServer, which LoggedInPath puts on the test's
 * local server): a spot is kept from its detail and dropped again; the route form's station input finds a bus stop by
 * its name; the station page's exit and facility rows open the station's exits and facilities.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class StandInSpotTest {

    @get:Rule
    val api = LocalApiServer()
    private val path = LoggedInPath(api)

    @Before
    fun releaseComposeFrames() {
        letComposePostFrames()
    }

    @After
    fun close() = path.close()

    /** The names of the spots the stand-in keeps. */
    private fun kept(): List<String> {
        val items = JSONObject(URL("http://127.0.0.1:${api.server.address.port}/v1/keep").readText()).getJSONArray("items")
        return (0 until items.length()).map { items.getJSONObject(it).getJSONObject("poi").getString("name") }
    }

    @Test
    fun aSpotIsKeptFromItsDetailAndDroppedAgain() {
        path.logIn()
        path.openTransit()
        // Shinjuku's detail, as the spot lists open it.
        val detail = SpotDetailFragment.newInstance(null, "g22741")
        BaseFragment.postCategoryEvent(detail)
        fun header() = detail.binding?.header?.binding
        fun shown() = header()?.let { listOf(it.registerButton, it.unregisterButton).map { button -> button.visibility == View.VISIBLE } }
        // Not kept yet: the keep button.
        path.idleUntil { shown() == listOf(true, false) }
        assertEquals(listOf(true, false), shown())
        header()!!.registerButton.performClick()
        path.idleUntil { shown() == listOf(false, true) }
        assertEquals(listOf("Shinjuku"), kept())

        header()!!.unregisterButton.performClick()
        path.idleUntil { shown() == listOf(true, false) }
        assertEquals(emptyList<String>(), kept())
    }

    @Test
    fun theRouteFormsStationInputFindsABusStopByItsName() {
        path.serve()
        val transit = path.openTransit()
        val home = transit.supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment
        (home.childFragmentManager.fragments.single { it is NaviSearchFragment } as NaviSearchFragment).viewBinding.inputStation.fromText.performClick()
        var request: Intent? = null
        path.idleUntil {
            request = request ?: generateSequence { shadowOf(transit).nextStartedActivityForResult?.intent }
                .firstOrNull { it.component?.className == InputActivity::class.java.name }
            request != null
        }
        val input = path.start(InputActivity::class.java, request!!)
        input.inputTextView!!.setText("Hibiya")
        path.idleUntil { input.mBinding.suggestView.adapter != null }
        // No station is so named: the bus stop heads the bus stops' section.
        val candidates = input.mBinding.suggestView.adapter!!
        assertEquals(listOf(emptyList(), listOf("Hibiya")), candidates.sectionItems.take(2).map { it.map { stop -> stop.name } })
        assertEquals(2, candidates.getChildItem(1, 0).type)
    }

    @Test
    fun aSpotOfTheSpotSearchShowsItsAddressAndOpensItsDetail() {
        path.serve()
        val transit = path.openTransit()
        val results = SpotSearchResultListFragment.newInstance(null, "Tokyo", false)
        BaseFragment.postCategoryEvent(results)
        // The spots follow the stations and bus stops so named.
        path.idleUntil { (results.binding?.list?.adapter?.itemCount ?: 0) > 2 }
        val list = results.binding!!.list
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        fun spots() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<SearchResultAdapter2.PoiViewHolder>()
        path.idleUntil { spots().isNotEmpty() }
        // Tokyo station's spot, in its city's town nearest it.
        val spot = spots().first { it.clipName.text.toString() == "Tokyo" }
        assertEquals("TokyoChiyodaMarunouchi1-chome", spot.addressText.text.toString())
        spot.itemView.performClick()
        fun detail() = transit.supportFragmentManager.findFragmentById(R.id.main_content) as? SpotDetailFragment
        path.idleUntil { detail()?.binding?.contentLayout?.visibility == View.VISIBLE }
        assertEquals("g22828", detail()!!.mFeature.gid)
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The texts that the Compose views under [view] show. */
    private fun texts(view: View): List<String> {
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        return views(view).filterIsInstance<RootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
    }

    @Test
    fun theStationPagesExitAndFacilityRowsListTheStationsOwn() {
        path.serve()
        val transit = path.openTransit()
        // The spot search's station row for "Tokyo" opens the station's page.
        val results = SpotSearchResultListFragment.newInstance(null, "Tokyo", false)
        BaseFragment.postCategoryEvent(results)
        path.idleUntil { (results.binding?.list?.childCount ?: 0) > 0 }
        results.binding!!.list.getChildAt(0).performClick()
        path.idleUntil { (transit.supportFragmentManager.findFragmentById(R.id.main_content) as? StationInfoFragment)
            ?.binding?.stationDetailLayout?.let { it.childCount > 0 } == true }
        val rows = (transit.supportFragmentManager.findFragmentById(R.id.main_content) as StationInfoFragment).binding.stationDetailLayout

        fun open(title: Int): List<String> {
            val row = (0 until rows.childCount).map { rows.getChildAt(it) }
                .first { views(it).any { view -> view is TextView && view.text == transit.getString(title) } }
            views(row).first { it.hasOnClickListeners() }.performClick()
            val intent = shadowOf(transit).nextStartedActivity
            val screen = if (title == R.string.stationinfo_exit_title) ExitActivity::class.java else FacilityActivity::class.java
            return texts(path.start(screen, intent).window.decorView)
        }
        val exits = open(R.string.stationinfo_exit_title)
        assertTrue(exits.toString(), exits.containsAll(listOf("Tokyo", "Marunouchi North", "Marunouchi 1-chome\nOtemachi", "Yaesu Central")))
        val facilities = open(R.string.stationinfo_facility_title)
        assertTrue(facilities.toString(), facilities.containsAll(listOf("Elevator", "Platforms 1-4", "Lockers")))
    }
}
