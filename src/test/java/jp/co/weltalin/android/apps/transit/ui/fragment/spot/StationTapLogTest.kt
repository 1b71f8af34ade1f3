package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.os.Looper
import android.view.View
import app.banner.BaseFragment
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.LocalLogServer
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
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Click logs: a tap on the station page's timetable button logs the click (module "info", link "timetbl"), and
 * the custom-log SDK sends it to the log host the system properties name (the log server stand-in here).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
@LazyApplication(LazyApplication.LazyLoad.ON)
class StationTapLogTest {

    @get:Rule
    val api = LocalApiServer()
    @get:Rule
    val logs = LocalLogServer()
    private var started: ActivityController<Transit>? = null

    @Before
    fun serveTheStation() {
        api.serve("/v1/poiSearch") {
            200 to """{"ResultInfo":{"Status":200},"Feature":[{"Gid":"g1","GovernmentCode":"13101","Name":"Harbor","Yomi":"はーばー",
                "Geometry":[{"Coordinates":["139.70","35.60"]}],
                "TransitSearchInfo":{"Detail":{"CompanyName":"Bay Rail","RailSubName":"Harbor Line","StationId":"st-9","RailwayTypeCode":"1",
                  "StationInfo":{"RailInfo":[{"Name":"Harbor Line","Color":"000128255"}],
                    "RailGroup":[{"Direction":"Port","RailId":"r-1","RailName":"Harbor Line","RailTarget":"","ServiceDayCode":"1","Source":"1"}]}}}}]}"""
        }
    }

    @After
    fun close() {
        started?.pause()?.stop()?.destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theTimetableTapReachesTheLogServer() {
        val application = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(application)
        logs.onWifi(application)
        started = Robolectric.buildActivity(Transit::class.java).setup()
        idle()
        val transit = started!!.get()
        // The station page, opened from a spot's nearest-station row.
        BaseFragment.postCategoryEvent(SpotDetailFragment.newInstance(null, "gid-3", deletedSpot = true))
        idle()
        val detail = transit.supportFragmentManager.findFragmentById(R.id.main_content) as SpotDetailFragment
        SpotDetailActionListener(detail).onNameClicked("1", StationData().apply { id = "st-9"; setName("Harbor") })
        idle()
        val page = transit.supportFragmentManager.findFragmentById(R.id.main_content) as StationInfoFragment
        val end = System.currentTimeMillis() + 10_000
        while (page.binding.stationDetailLayout.childCount == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }

        page.binding.headerView.findViewById<View>(R.id.station_header_timetable_button).performClick()
        idle()

        val (click) = logs.awaitRows({ it.optJSONObject("linkData")?.optString("_cl_link") == "timetbl" })
        assertTrue(logs.server.received.toString(), click != null)
        assertEquals("click", click!!.getString("_cl_type"))
        val link = click.getJSONObject("linkData")
        assertEquals("info", link.getString("_cl_module"))
        assertEquals("0", link.getString("_cl_position"))
    }
}
