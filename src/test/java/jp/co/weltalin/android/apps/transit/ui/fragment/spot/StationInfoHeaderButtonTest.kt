package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.content.Intent
import android.os.Looper
import android.view.View
import app.banner.BaseFragment
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.RailDirectionFragment
import jp.co.weltalin.android.apps.transit.ui.view.spot.SpotDetailInfoLinearLayout.SpotDetailInfoType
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

/**
 * The station page's header buttons (StationInfoButtonListener), on the page a spot detail's nearest-station row
 * opens; the spot and the station come from a local server (transit.api.server).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class StationInfoHeaderButtonTest {

    @get:Rule
    val api = LocalApiServer()
    private var started: ActivityController<Transit>? = null

    /** The station search's answer. */
    private var answer = ""

    /** A station with one direction of its line, so that it has a timetable (and, as a spot, itself as its nearest station). */
    private val harbor = """{"ResultInfo":{"Status":200},"Feature":[{"Gid":"g1","GovernmentCode":"13101","Name":"Harbor","Yomi":"はーばー",
        "Geometry":[{"Coordinates":["139.70","35.60"]}],
        "Station":[{"Exit":"North","Id":"st-9","Name":"Harbor","Time":1,"Geometry":{"Coordinates":["139.70","35.60"]}}],
        "TransitSearchInfo":{"Detail":{"CompanyName":"Bay Rail","RailSubName":"Harbor Line","StationId":"st-9","RailwayTypeCode":"1",
          "StationInfo":{"RailInfo":[{"Name":"Harbor Line","Color":"000128255"}],
            "RailGroup":[{"Direction":"Port","RailId":"r-1","RailName":"Harbor Line","RailTarget":"","ServiceDayCode":"1","Source":"1"}]}}}}]}"""

    @Before
    fun startServer() {
        api.serve("/v1/poiSearch") { 200 to answer }
    }

    @After
    fun stopServer() {
        started?.pause()?.stop()?.destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    /** Opens the station page from the nearest-station row of a spot's detail (as a spot list opens it) and waits for its rows. */
    private fun openStation(): Pair<Transit, StationInfoFragment> {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(Transit::class.java).setup()
        started = controller
        idle()
        val transit = controller.get()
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

    @Test
    fun timetableButtonOpensTheDirectionsOfTheStation() {
        answer = harbor
        val (transit, page) = openStation()
        val header = page.binding.headerView
        assertTrue(header.list.toString(), StationInfoHeaderView.ButtonType.TimeTable in header.list)
        val timetable = header.findViewById<View>(R.id.station_header_timetable_button)
        assertEquals(View.VISIBLE, timetable.visibility)
        // A station without a page has nothing to share.
        assertEquals(View.GONE, header.findViewById<View>(R.id.station_header_share_button).visibility)
        timetable.performClick()
        idle()

        val shown = transit.supportFragmentManager.findFragmentById(R.id.main_content)
        assertTrue(shown.toString(), shown is RailDirectionFragment)
        val arguments = shown!!.requireArguments()
        @Suppress("DEPRECATION")
        val station = arguments.getSerializable(transit.getString(R.string.key_station)) as StationData
        assertEquals("Harbor", station.name)
        assertEquals("st-9", station.id)
        assertEquals(transit.resources.getInteger(R.integer.req_code_for_station_info), arguments.getInt("REQUEST_CODE"))
    }

    @Test
    fun shareButtonOffersTheStationPage() {
        answer = harbor.replace(""""TransitSearchInfo":{""", """"TransitSearchInfo":{"Property":{"DetailUrl":"https://stations.example/st-9"},""")
        val (transit, page) = openStation()
        val share = page.binding.headerView.findViewById<View>(R.id.station_header_share_button)
        assertEquals(View.VISIBLE, share.visibility)

        share.performClick()
        val chooser = shadowOf(transit).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("https://stations.example/st-9", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
