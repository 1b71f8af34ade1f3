package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.LocalApiServer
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
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Station registration opened from the settings screen for a station: the station is looked up by its id on the
 * station search (a local server, through transit.api.server) and its button hands the station back.
 */
@RunWith(RobolectricTestRunner::class)
class StationRegisterActivityTest {

    @get:Rule
    val api = LocalApiServer()
    private val queries = CopyOnWriteArrayList<String>()
    @Volatile private var reply = ""

    @Before
    fun startServer() {
        api.serve("/v1/poiSearch") { exchange ->
            queries.add(URLDecoder.decode(exchange.requestURI.rawQuery ?: "", "UTF-8"))
            200 to reply
        }
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
    }

    @After
    fun stopServer() {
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

    /** The settings screen as Transit's menu opens it, then the registration screen for the station from it. */
    private fun register(station: StationData): StationRegisterActivity {
        val transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        idle()
        shadowOf(transit).clickMenuItem(R.id.action_settings)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(transit).nextStartedActivity).setup().get()
        idle()
        val intent = Intent(settings, StationRegisterActivity::class.java)
            .putExtra(settings.getString(R.string.key_station), station)
        settings.startActivityForResult(intent, settings.resources.getInteger(R.integer.req_code_for_station_register))
        return Robolectric.buildActivity(StationRegisterActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
    }

    @Test
    fun theLookedUpStationIsShownAndItsButtonReturnsIt() {
        reply = """{"ResultInfo":{"Status":200},"Feature":[{"Gid":"g1","GovernmentCode":"13101","Name":"Harbor","Yomi":"はーばー",
            "Geometry":[{"Coordinates":["139.70","35.60"]}],
            "TransitSearchInfo":{"Detail":{"CompanyName":"Bay Rail","RailSubName":"Harbor Line","StationId":"st-9","RailwayTypeCode":"1",
              "StationInfo":{"RailInfo":[{"Name":"Harbor Line","Color":"000128255"}]}}}}]}"""
        val screen = register(StationData().apply { id = "st-9" })
        idleUntil { screen.stationData != null }

        assertTrue(queries.single().contains("X_transit_BinaryFilterCustom2:st-9"))
        assertEquals("Harbor", screen.findViewById<TextView>(R.id.station_name).text.toString())
        assertEquals("はーばー", screen.findViewById<TextView>(R.id.station_kana_name).text.toString())
        screen.findViewById<TextView>(R.id.station_history_ex).performClick()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val station = shadowOf(screen).resultIntent.getSerializableExtra(screen.getString(R.string.key_station)) as StationData
        assertEquals("st-9", station.id)
        assertEquals("Harbor", station.name)
    }

    @Test
    fun aLookupWithoutTheStationEndsWithTheErrorForTheCaller() {
        reply = """{"ResultInfo":{"Status":200},"Feature":[]}"""
        val screen = register(StationData().apply { id = "st-0" })
        idleUntil { screen.isFinishing }

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertEquals(screen.getString(R.string.err_msg_cant_get_station),
            shadowOf(screen).resultIntent.getStringExtra(screen.getString(R.string.key_msg_error)))
    }
}
