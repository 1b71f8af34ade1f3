package jp.co.weltalin.android.apps.transit.ui.activity

import android.content.Intent
import android.os.Looper
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.api.data.StationData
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

    /** One walking route of 6 minutes, 420 m, from the start to the goal asked for. */
    private val route = """{"route":[{"time":6,"distance":420,"departure_datetime":"202612170900","arrival_datetime":"202612170906"}]}"""

    @Before
    fun startServer() {
        api.serve("/v2/totalnavi/detail/walk") { exchange ->
            queries.add(URLDecoder.decode(exchange.requestURI.rawQuery ?: "", "UTF-8"))
            answer.await(10, TimeUnit.SECONDS)
            200 to route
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

    @Test
    fun routeBetweenTheStationsEnablesTheStartOfWalkingNavigation() {
        val app = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(app)
        val intent = Intent(app, WalkRouteActivity::class.java)
            .putExtra(app.getString(R.string.key_start), station("Harbor", "35.4437", "139.6380"))
            .putExtra(app.getString(R.string.key_goal), station("Hill Park", "35.4400", "139.6500"))
        started = Robolectric.buildActivity(WalkRouteActivity::class.java, intent).setup()
        val screen = started!!.get()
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
}
