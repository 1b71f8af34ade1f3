package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import app.banner.BaseFragment
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.customlog.CustomLogManager
import jp.co.weltalin.android.customlog.CustomLogSender2
import jp.co.weltalin.android.customlog.CustomLogger
import logserver.LogUploadServer
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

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
    private val server = LogUploadServer(0)
    private val settings = listOf(
        CustomLogger.CONFIG_KEY_LOG_DESTINATION_PRODUCTION,
        CustomLogger.CONFIG_KEY_SECURE_TRANSPORT,
        CustomLogger.CONFIG_KEY_FLUSH_INTERVAL_SECONDS,
    )
    private var started: ActivityController<Transit>? = null

    /** The custom logger starts once per process; this test's app start starts it afresh on the server. */
    private fun resetLogger() {
        ReflectionHelpers.setStaticField(CustomLogger::class.java, "customLogPrivate", null)
        CustomLogManager.instance = null
        CustomLogSender2.instance = null
    }

    @Before
    fun pointTheLogsAtTheServer() {
        server.start()
        System.setProperty(CustomLogger.CONFIG_KEY_LOG_DESTINATION_PRODUCTION, server.hostAndPort())
        System.setProperty(CustomLogger.CONFIG_KEY_SECURE_TRANSPORT, "0")
        System.setProperty(CustomLogger.CONFIG_KEY_FLUSH_INTERVAL_SECONDS, "0")
        resetLogger()
        api.serve("/v1/poiSearch") {
            200 to """{"ResultInfo":{"Status":200},"Feature":[{"Gid":"g1","GovernmentCode":"13101","Name":"Harbor","Yomi":"はーばー",
                "Geometry":[{"Coordinates":["139.70","35.60"]}],
                "TransitSearchInfo":{"Detail":{"CompanyName":"Bay Rail","RailSubName":"Harbor Line","StationId":"st-9","RailwayTypeCode":"1",
                  "StationInfo":{"RailInfo":[{"Name":"Harbor Line","Color":"000128255"}],
                    "RailGroup":[{"Direction":"Port","RailId":"r-1","RailName":"Harbor Line","RailTarget":"","ServiceDayCode":"1","Source":"1"}]}}}}]}"""
        }
    }

    @After
    fun stopServer() {
        started?.pause()?.stop()?.destroy()
        server.stop()
        settings.forEach { System.clearProperty(it) }
        resetLogger()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theTimetableTapReachesTheLogServer() {
        val application = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(application)
        // The SDK sends on Wi-Fi.
        val wifi = ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
        )
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
        shadowOf(application.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(wifi)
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

        var click: JSONObject? = null
        val deadline = System.currentTimeMillis() + 30_000
        while (click == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(200)
            idle()
            CustomLogger.getInstance().flush()
            click = server.received.flatMap { body ->
                val rows = JSONObject(body).getJSONArray("rows")
                (0 until rows.length()).map { rows.getJSONObject(it) }
            }.firstOrNull { it.optJSONObject("linkData")?.optString("_cl_link") == "timetbl" }
        }
        assertTrue(server.received.toString(), click != null)
        assertEquals("click", click!!.getString("_cl_type"))
        val link = click.getJSONObject("linkData")
        assertEquals("info", link.getString("_cl_module"))
        assertEquals("0", link.getString("_cl_position"))
    }
}
