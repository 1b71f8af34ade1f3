package jp.co.weltalin.android.apps.transit.ui.activity.spot

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.banner.BaseFragment
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.ui.activity.MapDisplayActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotDetailFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoFragment
import jp.co.weltalin.android.apps.transit.ui.view.spot.SpotDetailInfoLinearLayout.SpotDetailInfoType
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration
import jp.co.weltalin.android.apps.transit.letComposePostFrames

/**
 * The station page's exit, facility and address rows, as a spot detail's nearest-station row opens the page (the
 * spot and the station fetched from a local server through transit.api.server): the exit and facility rows open their
 * screens with the station's name and the exits' or facilities' guidance, the address row the station's map.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (retrofit2 instrumented), so that Retrofit starts in it under the VM name that [api] sets.
@Config(instrumentedPackages = ["retrofit2"])
class StationExitFacilityTest {

    @get:Rule
    val api = LocalApiServer()
    private val started = ArrayList<ActivityController<*>>()

    private val harbor = """{"ResultInfo":{"Status":200},"Feature":[{"Gid":"g1","GovernmentCode":"13101","Name":"Harbor","Yomi":"はーばー",
        "Address":"1-1 Harbor","Geometry":[{"Coordinates":["139.70","35.60"]}],
        "Station":[{"Exit":"North","Id":"st-9","Name":"Harbor","Time":1,"Geometry":{"Coordinates":["139.70","35.60"]}}],
        "TransitSearchInfo":{"Detail":{"CompanyName":"Bay Rail","RailSubName":"Harbor Line","StationId":"st-9","RailwayTypeCode":"1",
          "StationInfo":{"RailInfo":[{"Name":"Harbor Line","Color":"000128255"}],
            "Exit":[{"Name":"North exit","Guidance":"Bus terminal"},{"Name":"South exit","Guidance":"Port,Museum"}],
            "Facility":[{"Name":"Elevator","Guidance":"Platform 1"}]}}}}]}"""

    @Before
    fun releaseComposeFrames() {
        letComposePostFrames()
    }

    @Before
    fun startServer() {
        api.serve("/v1/poiSearch") { 200 to harbor }
    }

    @After
    fun stopServer() {
        started.reversed().forEach { it.pause().stop().destroy() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    private fun <T : Activity> start(type: Class<T>, intent: Intent): T {
        val controller = Robolectric.buildActivity(type, intent).setup()
        started.add(controller)
        idle()
        return controller.get()
    }

    /** Opens the station page from the nearest-station row of a spot's detail (as a spot list opens it) and waits for its rows. */
    private fun openStation(): Pair<Transit, StationInfoFragment> {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        val transit = start(Transit::class.java, Intent(Intent.ACTION_MAIN))
        val detail = SpotDetailFragment.newInstance(null, "g1")
        BaseFragment.postCategoryEvent(detail)
        idleUntil { detail.binding?.infoLayout?.hasViewOfType(SpotDetailInfoType.NearStation) == true }
        val rows = detail.binding!!.infoLayout
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.tag == SpotDetailInfoType.NearStation }.performClick()
        idle()
        val page = transit.supportFragmentManager.findFragmentById(R.id.main_content) as StationInfoFragment
        idleUntil { page.binding.stationDetailLayout.childCount > 0 }
        return transit to page
    }

    /** Taps the detail row titled [title] and returns the screen it starts. */
    private fun tapRow(transit: Transit, page: StationInfoFragment, title: Int): Intent {
        val layout = page.binding.stationDetailLayout
        val row = (0 until layout.childCount).map { layout.getChildAt(it) }
            .first { views(it).any { view -> view is TextView && view.text == transit.getString(title) } }
        views(row).first { it.hasOnClickListeners() }.performClick()
        return shadowOf(transit).nextStartedActivity
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View): List<String> = composeRoots(view).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun composeRoots(view: View): List<RootForTest> {
        val roots = ArrayList<RootForTest>()
        if (view is RootForTest) roots.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) roots.addAll(composeRoots(view.getChildAt(i)))
        return roots
    }

    @Test
    fun facilityRowOpensTheFacilitiesOfTheStation() {
        val (transit, page) = openStation()
        val intent = tapRow(transit, page, R.string.stationinfo_facility_title)
        assertEquals(FacilityActivity::class.java.name, intent.component!!.className)

        val facilities = start(FacilityActivity::class.java, intent)
        val shown = texts(facilities.window.decorView)
        for (text in listOf(facilities.getString(R.string.stationinfo_facility_title), "Harbor", "はーばー", "Elevator", "Platform 1")) {
            assertTrue("$text $shown", text in shown)
        }
        assertFalse(shown.toString(), "North exit" in shown)
        // The station's name stands below the top bar, not under it.
        val nodes = composeRoots(facilities.window.decorView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        fun bounds(text: String) = nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }.boundsInRoot
        assertTrue(bounds("Harbor").top >= bounds(facilities.getString(R.string.stationinfo_facility_title)).bottom)
    }

    @Test
    fun exitRowOpensTheExitsOfTheStation() {
        val (transit, page) = openStation()
        val intent = tapRow(transit, page, R.string.stationinfo_exit_title)
        assertEquals(ExitActivity::class.java.name, intent.component!!.className)

        val exits = start(ExitActivity::class.java, intent)
        val shown = texts(exits.window.decorView)
        for (text in listOf(exits.getString(R.string.stationinfo_exit_title), "Harbor", "North exit", "Bus terminal", "South exit")) {
            assertTrue("$text $shown", text in shown)
        }
        // A guidance's commas break it into lines.
        assertTrue(shown.toString(), "Port\nMuseum" in shown)
        assertFalse(shown.toString(), "Elevator" in shown)
    }

    @Test
    fun addressRowOpensTheMapCentredOnTheStation() {
        val (transit, page) = openStation()
        val intent = tapRow(transit, page, R.string.spot_info_address)
        assertEquals(MapDisplayActivity::class.java.name, intent.component!!.className)

        val map = start(MapDisplayActivity::class.java, intent)
        val mapboxMap = map.binding.mapBoxView.mapView.getMapboxMap()
        assertEquals(139.70, mapboxMap.cameraState.center.longitude(), 1e-9)
        assertEquals(35.60, mapboxMap.cameraState.center.latitude(), 1e-9)
        assertTrue(mapboxMap.style!!.styleSourceExists("spot-pin-source-id"))
    }
}
