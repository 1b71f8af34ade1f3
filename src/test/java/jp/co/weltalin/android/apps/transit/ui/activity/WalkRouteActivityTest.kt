package jp.co.weltalin.android.apps.transit.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.indoor.map.IndoorInfoCallback
import com.google.gson.JsonObject
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.QueriedRenderedFeature
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.walk.navi.view.YWFloorSelectorRoundedListView
import jp.co.weltalin.android.walk.navi.view.YWMapBaseView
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import walk.navi.list.FloorItemsAdapter
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The walking route screen: once its map is ready it asks the walking-route API (a local server here,
 * through transit.api.server) for the route between the two stations, and with a route its start button
 * opens walking navigation on it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class WalkRouteActivityTest {

    @get:Rule
    val api = LocalApiServer()
    private val queries = CopyOnWriteArrayList<String>()
    /** Holds the server's answer until the test has seen the screen without a route. */
    private val answer = CountDownLatch(1)
    private var started: ActivityController<WalkRouteActivity>? = null
    /** The status the server answers with (a route only with 200). */
    @Volatile private var status = 200

    /** One walking route of 6 minutes, 420 m, from the start to the goal asked for. */
    private val route = """{"route":[{"time":6,"distance":420,"departure_datetime":"202612170900","arrival_datetime":"202612170906"}]}"""

    @Before
    fun startServer() {
        api.serve("/v2/totalnavi/detail/walk") { exchange ->
            queries.add(URLDecoder.decode(exchange.requestURI.rawQuery ?: "", "UTF-8"))
            answer.await(10, TimeUnit.SECONDS)
            status to if (status == 200) route else ""
        }
    }

    @After
    fun stopServer() {
        started?.pause()?.stop()?.destroy()
    }

    private fun station(name: String, lat: String, lon: String) = StationData().apply {
        setName(name)
        this.lat = lat
        this.lon = lon
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        shadowOf(Looper.getMainLooper()).idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Opens the walking route screen from Harbor to [goal] (routes found are kept by their path, so each test walks to its own goal). */
    private fun openWalkRoute(goal: StationData): WalkRouteActivity {
        val app = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(app)
        val intent = Intent(app, WalkRouteActivity::class.java)
            .putExtra(app.getString(R.string.key_start), station("Harbor", "35.4437", "139.6380"))
            .putExtra(app.getString(R.string.key_goal), goal)
        started = Robolectric.buildActivity(WalkRouteActivity::class.java, intent).setup()
        return started!!.get()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun routeBetweenTheStationsEnablesTheStartOfWalkingNavigation() {
        val screen = openWalkRoute(station("Hill Park", "35.4400", "139.6500"))
        assertFalse(screen.binding.button.isEnabled)
        answer.countDown()

        idleUntil { screen.binding.button.isEnabled }
        assertEquals(queries.toString(), 1, queries.size)
        // The walking route is asked for between the stations' coordinates (longitude first).
        assertTrue(queries[0], queries[0].contains("from=139.638,35.4437"))
        assertTrue(queries[0], queries[0].contains("to=139.65,35.44"))
        assertTrue(screen.binding.button.isEnabled)

        screen.binding.button.performClick()
        val navi = shadowOf(screen).nextStartedActivity
        assertEquals(WalkNaviActivity::class.java.name, navi.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals("Hill Park", (navi.getSerializableExtra("goal") as StationData).name)
        assertEquals("detail-search-route", navi.getStringExtra("from"))
    }

    @Test
    fun aFailedRouteSearchShowsTheErrorAndLeavesTheStartOff() {
        status = 500
        answer.countDown()
        val screen = openWalkRoute(station("Bay Bridge", "35.4500", "139.6600"))

        // The generic error dialog shows.
        val error = screen.getString(R.string.err_msg_basic)
        val shown = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView) }.orEmpty() }
        idleUntil { error in shown() }
        assertEquals(queries.toString(), 1, queries.size)
        assertTrue(shown().toString(), error in shown())
        assertFalse(screen.binding.button.isEnabled)
    }

    /** An indoor feature that the map found rendered: building [facility], floor [floorId] named [level] (none if null). */
    private fun indoor(facility: String, floorId: Int, level: String?) = QueriedRenderedFeature(
        QueriedFeature(
            Feature.fromGeometry(Point.fromLngLat(139.6390, 35.4420), JsonObject().apply {
                addProperty("facility_id", facility)
                addProperty("floor_id", floorId)
                level?.let { addProperty("floor_level", it) }
            }),
            "indoor"
        )
    )

    @Test
    fun theFloorsOfTheBuildingsOnTheMapFillItsFloorSelectorAndAFailedQueryHidesIt() {
        answer.countDown()
        val screen = openWalkRoute(station("Harbor Mall", "35.4420", "139.6390"))
        shadowOf(Looper.getMainLooper()).idle()
        val map = screen.findViewById<YWMapBaseView>(R.id.mapBaseView)
        val selector = screen.findViewById<ViewGroup>(R.id.indoorFloorSelector)
        val list = (0 until selector.childCount).map { selector.getChildAt(it) }.filterIsInstance<YWFloorSelectorRoundedListView>().single()
        val query = IndoorInfoCallback(map.layerProvider!!)

        // Two buildings share the first floor; a floor without its level and a listed facility (27010) are left out.
        query.invoke(Expected.ofValue(listOf(
            indoor("30001", 1, "1F"), indoor("30001", -1, "B1"), indoor("30001", 2, null),
            indoor("30002", 1, "1F"), indoor("27010", 3, "3F")
        )))
        assertEquals(View.VISIBLE, selector.visibility)
        assertEquals(listOf("1F", "B1"), (list.adapter as FloorItemsAdapter).items.map { it.floorName })

        query.invoke(Expected.ofError("query failed"))
        assertEquals(View.GONE, selector.visibility)
    }
}
