package jp.co.weltalin.android.apps.transit.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.mapbox.common.location.LocationServiceFactory
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.walk.navi.manager.NaviRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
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
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Walking navigation's start: the walk-navi notification's tap opens Transit, which starts WalkNaviActivity on the route;
 * the navigation asks the walking-route API (a local server here, through transit.api.server) for it. Walked (the device's
 * locations along the route) to its goal, the navigation shows its finished notice and leaves the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class WalkNaviActivityTest {

    @get:Rule
    val api = LocalApiServer()
    private val queries = CopyOnWriteArrayList<String>()

    /** The walking-route API answers one route of 6 minutes, 420 m. */
    @Before
    fun startServer() {
        api.serve("/v2/totalnavi/detail/walk") { exchange ->
            queries.add(URLDecoder.decode(exchange.requestURI.rawQuery ?: "", "UTF-8"))
            200 to ROUTE
        }
    }

    private companion object {
        /** Two walk sections: Bay Street to its corner, then Hill Road to the park. */
        const val ROUTE = """{"landmark":[
            {"id":"L0","name":"Harbor","coordinate":{"lat":35.4437,"lon":139.6380}},
            {"id":"L1","name":"Bay Corner","coordinate":{"lat":35.4420,"lon":139.6440}},
            {"id":"L2","name":"Hill Park","coordinate":{"lat":35.4400,"lon":139.6500}}],
          "route":[{"time":6,"distance":420,"departure_datetime":"202612170900","arrival_datetime":"202612170906","traffic_flag":512,
            "section":[
              {"id":"1","name":"Bay Street","landmark":{"from_id":"L0","to_id":"L1"},"traffic_flag":512,"traffic":16,"distance":250,"time":4,
               "departure_datetime":"202612170900","arrival_datetime":"202612170904",
               "coordinate":[{"lat":35.4437,"lon":139.6380},{"lat":35.4430,"lon":139.6410},{"lat":35.4420,"lon":139.6440}]},
              {"id":"2","name":"Hill Road","landmark":{"from_id":"L1","to_id":"L2"},"traffic_flag":512,"traffic":16,"distance":170,"time":2,
               "departure_datetime":"202612170904","arrival_datetime":"202612170906",
               "coordinate":[{"lat":35.4420,"lon":139.6440},{"lat":35.4410,"lon":139.6470},{"lat":35.4400,"lon":139.6500}]}]}]}"""

        /** Bay Street due east from the harbor to its corner, then Hill Road due south to the park. */
        const val STRAIGHT_ROUTE = """{"landmark":[
            {"id":"L0","name":"Harbor","coordinate":{"lat":35.4400,"lon":139.6380}},
            {"id":"L1","name":"Bay Corner","coordinate":{"lat":35.4400,"lon":139.6440}},
            {"id":"L2","name":"Hill Park","coordinate":{"lat":35.4340,"lon":139.6440}}],
          "route":[{"time":10,"distance":880,"departure_datetime":"202612170900","arrival_datetime":"202612170910","traffic_flag":512,
            "section":[
              {"id":"1","name":"Bay Street","landmark":{"from_id":"L0","to_id":"L1"},"traffic_flag":512,"traffic":16,"distance":540,"time":6,
               "departure_datetime":"202612170900","arrival_datetime":"202612170906",
               "coordinate":[{"lat":35.4400,"lon":139.6380},{"lat":35.4400,"lon":139.6410},{"lat":35.4400,"lon":139.6440}]},
              {"id":"2","name":"Hill Road","landmark":{"from_id":"L1","to_id":"L2"},"traffic_flag":512,"traffic":16,"distance":340,"time":4,
               "departure_datetime":"202612170906","arrival_datetime":"202612170910",
               "coordinate":[{"lat":35.4400,"lon":139.6440},{"lat":35.4370,"lon":139.6440},{"lat":35.4340,"lon":139.6440}]}]}]}"""
    }

    private fun station(name: String, lat: String, lon: String) = StationData().apply {
        setName(name)
        this.lat = lat
        this.lon = lon
    }

    /** Closed after the test, so this Transit leaves the app's event bus. */
    private var started: ActivityController<Transit>? = null

    /** The walking navigation started by a test, closed before its Transit. */
    private var navi: ActivityController<WalkNaviActivity>? = null

    @After
    fun closeTransit() {
        navi?.pause()?.stop()?.destroy()
        started?.pause()?.stop()?.destroy()
    }

    private fun tapWalkNaviNotification(start: StationData?, goal: StationData?, query: String?): Intent? {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        val tap = Intent(Intent.ACTION_MAIN).putExtra("key_activity_id", 20)
        start?.let { tap.putExtra("start", it) }
        goal?.let { tap.putExtra("goal", it) }
        query?.let { tap.putExtra("query", it) }
        started = Robolectric.buildActivity(Transit::class.java, tap).setup()
        val transit = started!!.get()
        shadowOf(Looper.getMainLooper()).idle()
        var started = shadowOf(transit).nextStartedActivity
        while (started != null && started.component?.className != WalkNaviActivity::class.java.name) {
            started = shadowOf(transit).nextStartedActivity
        }
        return started
    }

    @Test
    fun notificationTapStartsWalkingNavigationOnTheRoute() {
        val started = tapWalkNaviNotification(
            station("Harbor", "35.4437", "139.6380"), station("Hill Park", "35.4400", "139.6500"), "mode=walk"
        )!!
        assertEquals("localpush", started.getStringExtra("from"))

        val navi = Robolectric.buildActivity(WalkNaviActivity::class.java, started).setup().get()
        val config = NaviRepository.getInstance().appConfig
        assertEquals("Harbor", config.fromPosition!!.name)
        assertEquals(35.4437, config.fromPosition!!.lat, 1e-9)
        assertEquals(139.6380, config.fromPosition!!.lng, 1e-9)
        assertEquals("Hill Park", config.toPosition!!.name)
        assertEquals("mode=walk", config.queryOfRouting)
        assertEquals(35.4437, config.mapInitialPosition!!.lat!!, 1e-9)
        assertEquals("localpush", navi.getStartName())
        assertTrue(config.listenerList.contains(navi))
    }

    @Test
    fun tapWithoutTheGoalOpensNoNavigation() {
        assertNull(tapWalkNaviNotification(station("Harbor", "35.4437", "139.6380"), null, "mode=walk"))
    }

    @Test
    fun withoutStationsTheMapStartsAtTheDefaultCenterAndClosingLetsGoOfTheScreen() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WalkNaviActivity::class.java)
        val controller = Robolectric.buildActivity(WalkNaviActivity::class.java, intent).setup()
        val config = NaviRepository.getInstance().appConfig
        assertEquals(38.1616013, config.mapInitialPosition!!.lat!!, 1e-9)
        assertEquals(136.9719971, config.mapInitialPosition!!.lng!!, 1e-9)
        assertEquals(16.0, config.mapInitialPosition!!.zoom!!, 0.0)
        assertEquals("", controller.get().getStartName())
        val navi = controller.get()
        assertTrue(config.listenerList.contains(navi))
        controller.pause().stop().destroy()
        assertTrue(!config.listenerList.contains(navi))
    }

    @Test
    fun navigationAnnouncesTheGuidanceAndTakesTheWalkingRouteFromTheApi() {
        val intent = tapWalkNaviNotification(
            station("Harbor", "35.4437", "139.6380"), station("Hill Park", "35.4400", "139.6500"),
            "/v2/totalnavi/detail/walk?from=139.638,35.4437&to=139.65,35.44"
        )!!
        navi = Robolectric.buildActivity(WalkNaviActivity::class.java, intent).setup()
        val view = navi!!.get().binding.naviView
        val end = System.currentTimeMillis() + 10_000
        while (view.routeSearchManager.searchClient.detailSearchResult == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // The map's style is ready: the guidance's start is announced and the notification's route asked for.
        assertEquals(navi!!.get().getString(R.string.yw_navi_start_message), view.notification.text.toString())
        assertEquals(View.VISIBLE, view.notification.visibility)
        assertEquals(queries.toString(), 1, queries.size)
        assertTrue(queries[0], queries[0].split("&").containsAll(listOf("from=139.638,35.4437", "to=139.65,35.44")))
        // The navigation holds the API's walking route.
        assertEquals(420.0, view.routeSearchManager.searchClient.detailSearchResult!!.information.totalDistanceMeter, 0.0)
        // With the route, the turn-by-turn and notice cards show; the turn card leads to the first section's end.
        val tbtCard = view.findViewById<View>(R.id.tbtCard)
        val guide = view.findViewById<TextView>(R.id.nextDist)
        val shown = System.currentTimeMillis() + 10_000
        while ((tbtCard.visibility != View.VISIBLE || guide.text.isEmpty()) && System.currentTimeMillis() < shown) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertEquals(View.VISIBLE, tbtCard.visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.noticeCard).visibility)
        assertEquals("Bay Corner", guide.text.toString())
    }

    /**
     * Lets the app find the device's locations and starts the walking navigation from Harbor on [query] (a query of its
     * own: the navigation keeps each query's route for the process); returns it once it holds the route.
     */
    private fun startWalk(query: String): WalkNaviActivity {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The location service is process-wide: a new one serves this test's application.
        LocationServiceFactory::class.java.getDeclaredField("service").apply { isAccessible = true }.set(null, null)
        val intent = tapWalkNaviNotification(
            station("Harbor", "35.4437", "139.6380"), station("Hill Park", "35.4400", "139.6500"), query
        )!!
        navi = Robolectric.buildActivity(WalkNaviActivity::class.java, intent).setup()
        val activity = navi!!.get()
        framesUntil { activity.binding.naviView.routeSearchManager.searchClient.detailSearchResult != null }
        return activity
    }

    /** The device's next fix, at [lat],[lon]; a second passes (the provider's interval), the fix matched to the route on a thread of its own. */
    private fun walkTo(lat: Double, lon: Double) {
        val locations = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = lat
            longitude = lon
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        repeat(10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }

    @Test
    fun aWalkNavigatedToItsGoalShowsTheFinishedNoticeAndLeavesTheScreen() {
        val activity = startWalk("/v2/totalnavi/detail/walk?from=139.6380,35.4437&to=139.6500,35.4400")
        // The device walks the route's points to the park.
        for ((lat, lon) in listOf(35.4437 to 139.6380, 35.4430 to 139.6410, 35.4420 to 139.6440, 35.4410 to 139.6470, 35.4400 to 139.6500)) {
            walkTo(lat, lon)
        }
        framesUntil { activity.binding.finishedNotification.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.binding.finishedNotification.visibility)
        framesUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRerouteAskedForOfflineLetsTheWalkGoOnToItsGoal() {
        val activity = startWalk("/v2/totalnavi/detail/walk?from=139.63800,35.44370&to=139.65000,35.44000")
        walkTo(35.4437, 139.6380)
        val network = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        network.setDefaultNetworkActive(false)
        // 40 m off the route: the navigation asks for a new route, but there is no network.
        walkTo(35.4437, 139.6396)
        assertEquals(queries.toString(), 1, queries.size)
        // After the retry's delay (3 s), with the network back, the device walks on along the route to the park.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        network.setDefaultNetworkActive(true)
        for ((lat, lon) in listOf(35.4430 to 139.6410, 35.4420 to 139.6440, 35.4410 to 139.6470, 35.4400 to 139.6500)) {
            walkTo(lat, lon)
        }
        framesUntil { activity.binding.finishedNotification.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.binding.finishedNotification.visibility)
    }

    @Test
    fun aFixPastTheEndOfAStraightStreetIsMatchedToTheStreetsEnd() {
        // Bay Street runs due east to its corner, Hill Road due south from there.
        api.serve("/v2/totalnavi/detail/walk") { 200 to STRAIGHT_ROUTE }
        val view = startWalk("/v2/totalnavi/detail/walk?from=139.6380,35.4400&to=139.6440,35.4340").binding.naviView
        // 270 m east of the corner, 11 m north of Bay Street's line.
        walkTo(35.4401, 139.6470)
        val results = view.routeSearchManager.searchClient.matchResults
        val matched = { synchronized(results) { results.lastOrNull { it.srcLocation.lng == 139.6470 && it.status != -1 } } }
        framesUntil { matched() != null }
        val match = matched()!!
        assertEquals(35.4400, match.matchLatlng.latitude, 1e-6)
        assertEquals(139.6440, match.matchLatlng.longitude, 1e-6)
        assertTrue(match.distance.toString(), match.distance > 250)
    }

    /** Hill Road's corner cafe comes without a real name (null): the route loads and the guide names the cafe by its name. */
    @Test
    fun aCrossSymbolWithoutARealNameIsGuidedByItsName() {
        api.serve("/v2/totalnavi/detail/walk") {
            200 to ROUTE.replace(""""id":"2","name":"Hill Road",""",
                """"id":"2","name":"Hill Road","crosssymbol":[{"id":1,"name":"Bay Cafe","yomi":"","realname":null,"priority":"1","sdist":0}],""")
        }
        val view = startWalk("/v2/totalnavi/detail/walk?from=139.6380,35.4437&to=139.6500,35.4400&t=cross").binding.naviView
        val sections = view.routeSearchManager.searchClient.detailSearchResult!!.information.sectionDatas
        val hillRoad = sections.first { it.crossSymbolList.isNotEmpty() }
        assertEquals("Bay Cafe", hillRoad.guideExpression.guideCrossSymbolName)
    }

    /** Runs the main looper 100 ms at a time until [done] or 10 s pass. */
    private fun framesUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}
