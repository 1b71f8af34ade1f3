package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.ListView
import android.widget.TextView
import android.widget.TimePicker
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.databinding.SearchConditionBinding
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.sun.net.httpserver.HttpExchange
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData
import jp.co.weltalin.android.apps.transit.db.DbHelper
import jp.co.weltalin.android.apps.transit.db.RouteMemoDatabase
import jp.co.weltalin.android.apps.transit.ui.activity.MapDisplayActivity
import jp.co.weltalin.android.apps.transit.ui.activity.navi.CallaNixActivity
import jp.co.weltalin.android.apps.transit.ui.activity.navi.HomeDatetimeConditionActivity
import jp.co.weltalin.android.apps.transit.ui.activity.navi.HomeDetailConditionActivity
import jp.co.weltalin.android.apps.transit.ui.activity.navi.SearchResultSyrorexActivity
import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixFareExpTabView
import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixFareExpTicketItemView
import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixFareItemView
import jp.co.weltalin.android.apps.transit.ui.view.custom.SyrorexView
import jp.co.weltalin.android.apps.transit.ui.view.custom.WeatherForecastModuleView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeHeaderView
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.SearchResultListItemView
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TrainReplacePriceViewModel
import jp.co.weltalin.cybevio.core.oauth2.BearerToken
import jp.co.weltalin.cybevio.data.DataManager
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
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import shorturlserver.ShortUrlServer
import java.net.URLDecoder
import java.time.Duration
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import jp.co.weltalin.android.apps.transit.letComposePostFrames

/**
 * The route search: the home tab's form (start, goal, the search button) sends the condition to the route-search
 * API (a local server here, through the setting transit.api.server), and the result list shows its routes.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (retrofit2 instrumented), so that Retrofit starts in it under the VM name that [api] sets.
@Config(instrumentedPackages = ["retrofit2"])
class RouteSearchTest {

    @get:Rule
    val api = LocalApiServer()
    private val queries = CopyOnWriteArrayList<Map<String, String>>()
    @Volatile private var status = 200
    @Volatile private var reply = ""
    @Volatile private var melribexReply = ""

    @Before
    fun releaseComposeFrames() {
        letComposePostFrames()
    }

    @Before
    fun startServer() {
        api.serve("/v1/naviSearch") { exchange ->
            queries.add(query(exchange))
            status to reply
        }
        // The lines' operation info, which the detour screen reads.
        api.serve("/v1/melribex/train") { 200 to melribexReply }
        // The express tickets' fares: the route (its serialized stations) priced with the seats of the asked ticket group.
        api.serve("/v1/trainReplacePrice") { exchange ->
            val asked = query(exchange)
            fareQueries.add(asked)
            val (from, to) = asked.getValue("serialize").split(",")
            val fare = baseFares.getValue("$from,$to")
            val seats = ticketGroups.getValue(asked.getValue("ticketGroup")).mapIndexed { i, (name, charge) ->
                """{"SeatType":"Reserved","SeatName":"$name","TicketTypes":[{"TicketType":"Exp","TicketName":"$name",""" +
                    """"Price":"${"%,d".format(charge)}","TotalPrice":"${"%,d".format(fare + charge)}","Selected":"${if (i == 0) "On" else "Off"}"}]}"""
            }
            if (fareStatus != 200) return@serve fareStatus to ""
            200 to """{"ResultInfo":{"Status":200},"Property":{"SeatGroup":[""" +
                """{"EdgeFrom":"0","EdgeTo":"0","StationFrom":"$from","StationTo":"$to","SeatTypes":[${seats.joinToString(",")}]}]}}"""
        }
    }

    /** The fare server's data: the fare between two station codes, and each ticket group's seats with their charges. */
    private val baseFares = mapOf("22828,22741" to 1230)
    @Volatile private var ticketGroups = mapOf<String, List<Pair<String, Int>>>()
    private val fareQueries = CopyOnWriteArrayList<Map<String, String>>()
    @Volatile private var fareStatus = 200

    private fun query(exchange: HttpExchange) = exchange.requestURI.rawQuery.split("&").associate {
        val (k, v) = it.split("=", limit = 2)
        k to URLDecoder.decode(v, "UTF-8")
    }

    private var started: ActivityController<Transit>? = null

    @After
    fun stopServer() {
        // The activity ends, as at a process end, so the next test's Transit alone takes the app's events.
        started?.pause()?.stop()?.destroy()
        // Compose's UI dispatcher posts its next frame once and waits for it; the looper drops what is left queued
        // between tests, which would stop every later test's recomposition. Let the posted frames run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    private fun station(id: String, name: String, code: String, coordinates: String) =
        """{"Id":"$id","Name":"$name","StationCode":"$code","Type":1,"Geometry":{"Type":"point","Coordinates":"$coordinates"}}"""

    private fun edge(rail: String, from: String, to: String, departure: String, arrival: String) =
        """{"Property":{"Traffic":1,"Color":"000128255","RailName":"$rail","DepartureDatetime":"$departure","ArrivalDatetime":"$arrival",""" +
            """"TimeOnBoard":"15","LinePattern":[{"Code":"L$rail"}]},""" +
            """"Vertex":[{"Type":"Start","Property":{"Station":{"Target":"$from"}}},{"Type":"End","Property":{"Station":{"Target":"$to"}}}]}"""

    private fun route(id: Int, vararg edges: String) =
        """{"Id":"$id","Name":"route$id","Geometry":{"Type":"LineString","Coordinates":"139.7671,35.6812 139.7004,35.6896"},"RouteInfo":{"Property":{"TimeOnBoard":"15","TransferCount":"${edges.size - 1}"},""" +
            """"Edge":[${edges.joinToString(",")}]}}"""

    /** Two routes from Tokyo (1) to Shinjuku (2): one direct, one changing at Ochanomizu (3). */
    private val twoRoutes = """{"ResultInfo":{"Count":"2","Status":200,"Start":"1","Total":"2",""" +
        """"QueryInfo":{"Feature":[{"Type":"from","Station":{"Target":1}},{"Type":"to","Station":{"Target":2}}]}},""" +
        """"Dictionary":{"Station":[${station("1", "Tokyo", "22828", "139.7671,35.6812")},""" +
        """${station("2", "Shinjuku", "22741", "139.7004,35.6896")},${station("3", "Ochanomizu", "22680", "139.7650,35.6993")}]},""" +
        """"Feature":[${route(1, edge("Chuo Line", "1", "2", "202501010900", "202501010915"))},""" +
        """${route(2, edge("Marunouchi Line", "1", "3", "202501010905", "202501010910"),
            edge("Sobu Line", "3", "2", "202501010912", "202501010925"))}]}"""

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

    private fun startTransit(): Transit {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        started = controller
        idle()
        return controller.get()
    }

    private fun homeTab(transit: Transit) =
        transit.supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment

    /** The station input screen's answer for [target] (start or goal), as the home tab receives it. */
    private fun choose(transit: Transit, target: Int, name: String, code: String) {
        val station = StationData()
        station.name = name
        station.id = code
        val data = Intent()
            .putExtra(transit.getString(R.string.key_station), station)
            .putExtra(transit.getString(R.string.key_target), transit.getString(target))
        homeTab(transit).onActivityResult(
            transit.resources.getInteger(R.integer.req_code_for_input_search), Activity.RESULT_OK, data
        )
    }

    /** Fills the form with [start] and [goal] and taps the search button; returns the result list page. */
    private fun search(transit: Transit, start: String, goal: String): NaviFragment {
        choose(transit, R.string.value_history_type_start, start, "22828")
        choose(transit, R.string.value_history_type_goal, goal, "22741")
        val page = homeTab(transit).childFragmentManager.fragments.single { it is NaviSearchFragment } as NaviSearchFragment
        page.viewBinding.searchButton.performClick()
        idle()
        return transit.supportFragmentManager.findFragmentById(R.id.main_content) as NaviFragment
    }

    private fun rows(list: NaviFragment) =
        (0 until list.binding!!.routeList.childCount).map { list.binding!!.routeList.getChildAt(it) }
            .filterIsInstance<SearchResultListItemView>()

    /** Searches Tokyo to Shinjuku, waits for the [routes] rows, taps row [index] and waits for its detail page. */
    private fun openDetail(transit: Transit, routes: Int, index: Int): SearchResultDetailFragment {
        val list = search(transit, "Tokyo", "Shinjuku")
        idleUntil { rows(list).size == routes }
        rows(list)[index].performClick()
        idle()
        val tab = transit.supportFragmentManager.findFragmentById(R.id.main_content) as SearchResultTabFragment
        val detail = tab.childFragmentManager.fragments.filterIsInstance<SearchResultDetailFragment>()
            .single { it.featureIndex == index }
        idleUntil { detail.edgeDetailCreator != null }
        return detail
    }

    @Test
    fun searchFromTheHomeFormListsTheRoutes() {
        reply = twoRoutes
        val transit = startTransit()
        val list = search(transit, "Tokyo", "Shinjuku")
        idleUntil { rows(list).size == 2 }

        assertEquals("Tokyo", queries.single()["from"])
        assertEquals("Shinjuku", queries.single()["to"])
        val rows = rows(list)
        assertEquals(listOf("Chuo Line", "Marunouchi Line > Sobu Line"), rows.map { it.binding.railText.text.toString() })
        assertEquals(View.VISIBLE, list.binding!!.routeList.visibility)
        assertEquals(View.GONE, list.binding!!.searchError.visibility)
        assertTrue(list.binding!!.routeTitle.titleText.text.toString().let { it.startsWith("Tokyo") && it.endsWith("Shinjuku") })
    }

    @Test
    fun eachRowShowsItsRoutesCrowdAndARealTimeCrowdPutsTheCautionOverTheList() {
        // The Chuo Line crowded at level 2 by forecast; the Sobu Line at level 3 now.
        reply = twoRoutes.replace(""""RailName":"Chuo Line",""", """"RailName":"Chuo Line","RailCongestion":[{"level":"2"}],""")
            .replace(""""RailName":"Sobu Line",""", """"RailName":"Sobu Line","RealtimeIrregularCongestion":{"congestionLevel":3},""")
        val transit = startTransit()
        val list = search(transit, "Tokyo", "Shinjuku")
        idleUntil { rows(list).size == 2 }
        assertEquals(listOf(R.drawable.icn_crowd_lv2_m, R.drawable.icn_realtime_crowd_lv2plus_m), rows(list).map { it.binding.crowdIcon.tag })
        assertTrue(list.binding!!.routeList.getChildAt(0) !is SearchResultListItemView)
        // The rows' levels go with the tapped route to its tab.
        rows(list)[0].performClick()
        idle()
        assertEquals(listOf(2, 0), (transit.supportFragmentManager.findFragmentById(R.id.main_content) as SearchResultTabFragment).congestionInfo)
    }

    @Test
    fun tappingARouteOpensItsDetail() {
        reply = twoRoutes
        val transit = startTransit()
        val detail = openDetail(transit, 2, 1)
        val tab = transit.supportFragmentManager.findFragmentById(R.id.main_content) as SearchResultTabFragment
        assertEquals(1, tab.binding!!.tabPager.currentItem)
        // The second route's stations, in order, with its change at Ochanomizu.
        val stations = setOf("Tokyo", "Ochanomizu", "Shinjuku")
        assertEquals(listOf("Tokyo", "Ochanomizu", "Shinjuku"), texts(detail.binding!!.contentLayout).filter { it in stations })
    }

    /** The route answer whose first ride carries the forecast at its start: [telop], its icon at [iconPath] of the server. */
    private fun routeWithForecast(telop: String, iconPath: String) = routeWithFare.replace(""""TimeOnBoard":"15","LinePattern"""",
        """"TimeOnBoard":"15","WeatherForecast":{"Start":{"Jis":"13101","Data":{"Type":"1hour","UpdateTime":"202501010800",""" +
            """"StartTime":"202501010900","EndTime":"202501011000","JisUrl":"https://weather.example/13101",""" +
            """"Info":{"Telop":"$telop","Code":100,"PngIconUrl":"${System.getProperty("transit.api.server")}$iconPath",""" +
            """"SvgIconUrl":"","GrayFlag":0}}}},"LinePattern"""")

    /** As [idleUntil], with the clock moving on: the image loader hands its results to the screen in batches, 200 ms apart. */
    private fun idleOnUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        }
    }

    /** The ride headers' weather modules of the detail page, top to bottom. */
    private fun forecasts(detail: SearchResultDetailFragment) = views(detail.binding!!.contentLayout)
        .filterIsInstance<EdgeHeaderView>().map { it.binding!!.weatherModule as WeatherForecastModuleView }

    @Test
    fun aRouteWithAForecastShowsTheWeatherAtTheBoardingStationAndItsTapOpensTheForecast() {
        val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")
        api.server.createContext("/sunny.png") { exchange ->
            exchange.responseHeaders.add("Content-Type", "image/png")
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        reply = routeWithForecast("Sunny", "sunny.png")
        val transit = startTransit()
        val (module, goal) = forecasts(openDetail(transit, 1, 0))

        // The boarding station shows the ride's start forecast; the goal, with no end forecast, none.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(module.visibility, goal.visibility))
        assertEquals("Sunny", module.binding.firstText.text.toString())
        // Once its icon has loaded, the module opens the forecast page of the station's area.
        idleOnUntil { module.binding.root.hasOnClickListeners() }
        assertEquals(View.VISIBLE, module.binding.firstImage.visibility)
        module.binding.root.performClick()
        assertEquals("https://weather.example/13101", shadowOf(transit).nextStartedActivity.dataString)
    }

    @Test
    fun aForecastWhoseIconFailsHidesTheIconAndOpensNothingAndARouteWithoutOneShowsNoModule() {
        api.serve("/missing.png") { 404 to "" }
        reply = routeWithForecast("Rain", "missing.png")
        val transit = startTransit()
        val module = forecasts(openDetail(transit, 1, 0)).first()
        idleOnUntil { module.binding.firstImage.visibility == View.GONE }
        assertEquals(View.GONE, module.binding.firstImage.visibility)
        assertEquals("Rain", module.binding.firstText.text.toString())
        assertTrue(!module.binding.root.hasOnClickListeners())
        started?.pause()?.stop()?.destroy()

        reply = routeWithFare
        assertEquals(listOf(View.GONE, View.GONE), forecasts(openDetail(startTransit(), 1, 0)).map { it.visibility })
    }

    @Test
    fun theDetailsMapButtonShowsTheRoutesStationsOnTheMap() {
        reply = twoRoutes
        val transit = startTransit()
        val detail = openDetail(transit, 2, 1)

        // The detail header's map button opens the map of the route's stations.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); headerButton(detail, R.string.label_search_result_map) != null }
        headerButton(detail, R.string.label_search_result_map)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        val intent = shadowOf(transit).nextStartedActivity
        val controller = Robolectric.buildActivity(MapDisplayActivity::class.java, intent).setup()
        try {
            idle()
            val binding = controller.get().binding
            val data = binding.mapBoxView.mapView.getMapboxMap().style!!
                .getStyleSourceProperty("stop-station-pin-source-id", "data").contents as String
            val points = FeatureCollection.fromJson(data).features()!!.map { (it.geometry() as Point).coordinates() }
            // Boarding, change and alighting stations, each once, in the route's order.
            assertEquals(listOf(listOf(139.7671, 35.6812), listOf(139.7650, 35.6993), listOf(139.7004, 35.6896)), points)
            // A transfer-point map has no location or banner controls.
            assertEquals(View.GONE, binding.controlContainer.visibility)
        } finally {
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun theArrivalStationsMapLinkOpensTheMapCentredOnTheStation() {
        reply = twoRoutes
        val transit = startTransit()
        val detail = openDetail(transit, 2, 1)

        // Only the goal's row (Shinjuku) has the map link; its tap opens the map screen on that station.
        val links = views(detail.binding!!.contentLayout).filterIsInstance<EdgeHeaderView>().map { it.binding!!.linkMap }
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), links.map { it.visibility })
        links.last().performClick()
        idle()
        val controller = Robolectric.buildActivity(MapDisplayActivity::class.java, startedScreen(transit, MapDisplayActivity::class.java)).setup()
        try {
            idle()
            val center = controller.get().binding.mapBoxView.mapView.getMapboxMap().cameraState.center
            assertEquals(listOf(139.7004, 35.6896), center.coordinates())
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /** One route from Tokyo (1) to Shinjuku (2) on the Chuo Line: fare 1,230 yen, a free seat and two charged seats. */
    private val routeWithFare = """{"ResultInfo":{"Count":"1","Status":200,"Start":"1","Total":"1",""" +
        """"QueryInfo":{"Feature":[{"Type":"from","Station":{"Target":1}},{"Type":"to","Station":{"Target":2}}]}},""" +
        """"Dictionary":{"Station":[${station("1", "Tokyo", "22828", "139.7671,35.6812")},""" +
        """${station("2", "Shinjuku", "22741", "139.7004,35.6896")}]},""" +
        """"Feature":[{"Id":"1","Name":"route1","Geometry":{"Type":"LineString","Coordinates":"139.7671,35.6812 139.7004,35.6896"},""" +
        """"RouteInfo":{"Property":{"TimeOnBoard":"15","TransferCount":"0",""" +
        """"Price":[{"EdgeFrom":"0","EdgeTo":"0","Value":"1,230","TicketType":"Normal"}],""" +
        """"ChargePrice":[{"EdgeFrom":"0","EdgeTo":"0","ChargeType":[""" +
        """{"Type":"Free","TypeName":"Non-reserved seat","Value":"0","Selected":"On"},""" +
        """{"Type":"Reserved","TypeName":"Reserved seat","Value":"530"},""" +
        """{"Type":"Green","TypeName":"Green car","Value":"1,000"}]}]},""" +
        """"Edge":[${edge("Chuo Line", "1", "2", "202501010900", "202501010915")}]}}]}"""

    /** The same route with an express fare that has two ticket groups ([exEx] active), and the route's data for the fare server. */
    private fun routeWithExpressFare(exEx: String, smartEx: String) = routeWithFare.replace(
        """"Price":""", """"ExpPrice":[{"EdgeFrom":"0","EdgeTo":"0","Value":"2,000","ExpTicket":{"ActiveGroup":"$exEx",""" +
            """"Groups":"$exEx,$smartEx","GroupNames":"EX,smart EX"}}],"SerializeData":"22828,22741","OrgParams":"o","Price":"""
    ).replace(""""Total":"1",""", """"Total":"1","EngineVer":"1",""")

    private fun views(view: View): List<View> =
        listOf(view) + if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun theDetailsFareAreaOpensTheRoutesFareScreen() {
        reply = routeWithFare
        val transit = startTransit()
        val detail = openDetail(transit, 1, 0)

        // The ride's fare area shows the route's fare, and a tap on it opens the fare screen.
        val ride = views(detail.binding!!.contentLayout).filterIsInstance<EdgeDetailView>().single().binding!!
        assertEquals("1,230 yen", ride.routeTextM.text.toString())
        ride.routeConstraintK.performClick()
        val intent = shadowOf(transit).nextStartedActivity
        assertEquals(CallaNixActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(CallaNixActivity::class.java, intent).setup()
        try {
            idle()
            val fareScreen = controller.get()
            val fares = fareScreen.findViewById<View>(R.id.recycler_view)
            // The section's stations and its fare, then one row for each charged seat (the free seat is the fare itself).
            val shown = views(fares).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
            assertTrue(shown.toString(), shown.containsAll(listOf("Tokyo", "Shinjuku", "1,230 yen")))
            val seatRows = views(fares).filterIsInstance<CallaNixFareItemView>().drop(1)
            assertEquals(listOf("Reserved seat", "Green car"), seatRows.map { it.binding.name.text.toString() })
            assertEquals(listOf("+530 yen", "+1,000 yen"), seatRows.map { it.binding.valueDiff.text.toString() })
            assertEquals(fareScreen.getString(R.string.fare_module_title_normal), fareScreen.title.toString())
        } finally {
            controller.pause().stop().destroy()
        }
    }

    private val exEx get() = RuntimeEnvironment.getApplication().getString(R.string.fare_exp_tab_type_jrc_ex)
    private val smartEx get() = RuntimeEnvironment.getApplication().getString(R.string.fare_exp_tab_type_jrc_smart_ex)

    /** Searches the route with an express fare, opens its detail and taps the ride's express fare area. */
    private fun openExpressFare(): Intent {
        ticketGroups = mapOf(exEx to listOf("EX reserved" to 2530, "EX green" to 4950), smartEx to listOf("smart EX" to 2330))
        reply = routeWithExpressFare(exEx, smartEx)
        val transit = startTransit()
        val detail = openDetail(transit, 1, 0)

        // The express fare has its own area; a tap opens the fare screen with the fare's ticket groups.
        val ride = views(detail.binding!!.contentLayout).filterIsInstance<EdgeDetailView>().single().binding!!
        assertEquals("2,000 yen", ride.routeTextW.text.toString())
        // The fare sits at the area's end, clear of its provider head at the start.
        assertTrue(ride.routeTextW.left >= ride.routeTextX.right)
        ride.routeConstraintP.performClick()
        val intent = shadowOf(transit).nextStartedActivity
        assertEquals(CallaNixActivity::class.java.name, intent.component!!.className)
        return intent
    }

    private fun tickets(fares: View) = views(fares).filterIsInstance<CallaNixFareExpTicketItemView>()
        .map { it.binding.name.text.toString() to it.binding.totalPrice.text.toString() }

    @Test
    fun theDetailsExpressFareAreaOpensTheFareScreenWithTheServersTicketFares() {
        val intent = openExpressFare()
        val controller = Robolectric.buildActivity(CallaNixActivity::class.java, intent).create()
        try {
            // The screen asks the fare server for the active group's fares of this route; here the answer comes
            // before the screen's first layout.
            val prices = ViewModelProvider(controller.get())[TrainReplacePriceViewModel::class.java]
            idleUntil { prices.stateView.value is TrainReplacePriceViewModel.TrainReplacePriceState.LoadedState }
            controller.start().postCreate(null).resume().visible()
            val fares = controller.get().findViewById<View>(R.id.recycler_view)
            fun tickets() = tickets(fares)
            // It lists them, fare + charge.
            idleUntil { tickets().isNotEmpty() }
            assertEquals(listOf("22828,22741" to exEx), fareQueries.map { it["serialize"] to it["ticketGroup"] })
            assertEquals(listOf("EX reserved" to "3,760 yen", "EX green" to "6,180 yen"), tickets())
            // The selected ticket shows its total; another shows it once tapped.
            val ticketRows = views(fares).filterIsInstance<CallaNixFareExpTicketItemView>()
            assertEquals(listOf(true, false), ticketRows.map { it.binding.totalPriceLayout.isShown })
            ticketRows[1].performClick()
            assertTrue(ticketRows[1].binding.totalPriceLayout.isShown)
            // The other group's tab asks for that group's fares.
            views(fares).filterIsInstance<CallaNixFareExpTabView>().single().getTabAt(1)!!.select()
            idleUntil { tickets().map { it.first } == listOf("smart EX") }
            assertEquals(smartEx, fareQueries.last()["ticketGroup"])
            assertEquals(listOf("smart EX" to "3,560 yen"), tickets())
        } finally {
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun theFareScreenOffersARetryWhenTheFareServerFailsAndShowsTheFaresOnIt() {
        val intent = openExpressFare()
        fareStatus = 500
        val controller = Robolectric.buildActivity(CallaNixActivity::class.java, intent).setup()
        try {
            val fares = controller.get().findViewById<View>(R.id.recycler_view)
            // A failed answer leaves no fares and shows the retry link in their place.
            idleUntil { views(fares).any { it.id == R.id.reload_text && it.isShown } }
            assertEquals(emptyList<Pair<String, String>>(), tickets(fares))
            fareStatus = 200
            views(fares).single { it.id == R.id.reload_text }.performClick()
            idleUntil { tickets(fares).isNotEmpty() }
            assertEquals(listOf(exEx, exEx), fareQueries.map { it["ticketGroup"] })
            assertEquals(listOf("EX reserved" to "3,760 yen", "EX green" to "6,180 yen"), tickets(fares))
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /**
     * One route from Tokyo (1) to Shinjuku (2) changing at Ochanomizu (3), with its fares and the serialized search that
     * its share URL carries.
     */
    private val routeToShare = """{"ResultInfo":{"Count":"1","Status":200,"Start":"1","Total":"1",""" +
        """"QueryInfo":{"Feature":[{"Type":"from","Station":{"Target":1}},{"Type":"to","Station":{"Target":2}}]}},""" +
        """"Dictionary":{"Station":[${station("1", "Tokyo", "22828", "139.7671,35.6812")},""" +
        """${station("2", "Shinjuku", "22741", "139.7004,35.6896")},${station("3", "Ochanomizu", "22680", "139.7650,35.6993")}]},""" +
        """"Feature":[${route(1, edge("Marunouchi Line", "1", "3", "202501010905", "202501010910"),
            edge("Sobu Line", "3", "2", "202501010912", "202501010925"))
            .replaceFirst(""""TimeOnBoard":"15",""", """"TimeOnBoard":"15","SerializeData":"route-1",""" +
                """"TotalPrice":{"TotalPrice":"400","Syrorex":{"Syrorex1":"12,000"}},""")}]}"""

    @Test
    fun theDetailsMenuSharesTheRouteTextWithItsShortUrl() {
        val shortUrls = ShortUrlServer(0)
        shortUrls.start()
        System.setProperty("transit.shorturl.server", shortUrls.baseUrl())
        try {
            reply = routeToShare
            val transit = startTransit()
            val detail = openDetail(transit, 1, 0)

            // The page's menu (under the route): its share item asks the shortening API for the route's share URL,
            // then offers the route's text in a choice dialog.
            val menu = detail.binding!!.naviDetailMenu
            val shareItem = {
                menuItems(menu).singleOrNull {
                    it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text -> text.text == transit.getString(R.string.label_search_result_share) }
                }
            }
            // The menu composes its items on a later frame.
            idleUntil { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); shareItem() != null }
            val share = shareItem()!!
            val earlier = ShadowDialog.getLatestDialog()
            share.config[SemanticsActions.OnClick].action!!.invoke()
            idleUntil { ShadowDialog.getLatestDialog().let { it != earlier && it?.isShowing == true } }
            val longUrl = shortUrls.requested.single()
            assertTrue(longUrl, longUrl.startsWith(transit.getString(R.string.srch_shareroute)))

            // "Other apps" (the last choice) offers the text to the apps that share text.
            val choices = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
            choices.performItemClick(null, choices.count - 1, (choices.count - 1).toLong())
            val chooser = shadowOf(transit).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            assertTrue(text, text.startsWith("Tokyo\u21d2Shinjuku\n"))
            assertTrue(text, text.contains("09:05 \u21d2 09:25"))
            assertTrue(text, text.contains("\u25a0Ochanomizu\n"))
            // The short URL, in the https form the app keeps it in.
            assertTrue(text, text.contains(shortUrls.shortUrl(longUrl).replaceFirst("http://", "https://")))
        } finally {
            shortUrls.stop()
            System.clearProperty("transit.shorturl.server")
        }
    }

    @Test
    fun theDetailsMenuOpensTheRoutesCommuterPassFares() {
        // The route's pass fares, for one pass section.
        reply = routeToShare.replace(""""Syrorex":{"Syrorex1":"12,000"}""",
            """"Syrorex":{"Syrorex1":"12,000"},"SyrorexDetail":[{"EdgeFrom":"0","EdgeTo":"0","Syrorex1":"12,000"}]""")
        val transit = startTransit()
        val detail = openDetail(transit, 1, 0)
        val menu = detail.binding!!.naviDetailMenu
        val passItem = {
            menuItems(menu).singleOrNull {
                it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text -> text.text == transit.getString(R.string.label_price_detail) }
            }
        }
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); passItem() != null }
        passItem()!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()

        // The item opens the pass-fare screen on this route, which shows the commuter pass fares first.
        val intent = shadowOf(transit).nextStartedActivity
        assertEquals(SearchResultSyrorexActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(SearchResultSyrorexActivity::class.java, intent).setup()
        try {
            idle()
            val page = controller.get().supportFragmentManager.fragments.filterIsInstance<SearchResultSyrorexFragment>().single()
            val fares = views(page.binding.syrorexContainer).filterIsInstance<SyrorexView>().single()
            assertEquals(View.VISIBLE, fares.visibility)
            assertEquals(View.GONE, page.binding.noDataText.visibility)
            assertEquals("12,000 yen", fares.binding.syrorex1MonthText.text.toString())
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /** The clickable items of a Compose menu view. */
    private fun menuItems(view: View): List<SemanticsNode> {
        if (view is RootForTest) return nodes(view.semanticsOwner.rootSemanticsNode).filter { SemanticsActions.OnClick in it.config }
        return if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { menuItems(view.getChildAt(it)) } else emptyList()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The detail header's button named [label] (its content description), once composed. */
    private fun headerButton(detail: SearchResultDetailFragment, label: Int) = menuItems(detail.binding!!.headerButtonsView)
        .singleOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(detail.getString(label)) }

    @Test
    fun theDetailsMemoButtonSavesTheRouteWhichTheMemoTabThenLists() {
        reply = twoRoutes
        val context = RuntimeEnvironment.getApplication()
        DataManager.getInstance().saveLoginYID(context, "ALICE")
        DataManager.getInstance().saveAccessToken(context, BearerToken("token", System.currentTimeMillis() / 1000 + 3600, "refresh"))
        DbHelper.historyCache = ArrayList()
        RouteMemoDatabase.sLocalNoticeCache = null
        val transit = startTransit()
        val detail = openDetail(transit, 2, 1)

        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); headerButton(detail, R.string.label_menu_result_memo) != null }
        headerButton(detail, R.string.label_menu_result_memo)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { RouteMemoDatabase(context).getLocalMemos().size == 1 }
        val memo = RouteMemoDatabase(context).getLocalMemos().single() as android.os.Bundle
        val condition = memo.getSerializable(context.getString(R.string.key_search_conditions)) as ConditionData
        assertEquals("Tokyo" to "Shinjuku", condition.startName to condition.goalName)
        // The memo keeps the shown route only: the second one, with its change at Ochanomizu.
        val routes = (memo.getSerializable(context.getString(R.string.key_search_results)) as NaviData).features
        assertEquals(listOf(listOf("Marunouchi Line", "Sobu Line")), routes.map { it.routeInfo.edges.map { e -> e.property.railName } })

        // Back on the home tab, the memo tab lists it.
        while (transit.supportFragmentManager.findFragmentById(R.id.main_content) !is HomeTabFragment) {
            transit.supportFragmentManager.popBackStackImmediate()
            idle()
        }
        val home = homeTab(transit)
        home.binding.viewPager.currentItem = 1
        idle()
        val memos = home.pagerAdapter.getItem(1) as RouteMemoFragment
        idleUntil { memos.adapter != null }
        assertEquals(listOf("Tokyo"), memos.adapter!!.items.map {
            ((it as android.os.Bundle).getSerializable(context.getString(R.string.key_search_conditions)) as ConditionData).startName
        })
    }

    @Test
    fun withTwentyMemosKeptTheMemoButtonAsksFirstAndReplacingTheOldestSavesTheRoute() {
        reply = twoRoutes
        val context = RuntimeEnvironment.getApplication()
        DataManager.getInstance().saveLoginYID(context, "ALICE")
        DataManager.getInstance().saveAccessToken(context, BearerToken("token", System.currentTimeMillis() / 1000 + 3600, "refresh"))
        DbHelper.historyCache = ArrayList()
        val transit = startTransit()
        val detail = openDetail(transit, 2, 1)
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); headerButton(detail, R.string.label_menu_result_memo) != null }
        // Twenty memos kept (the count that the save reads).
        RouteMemoDatabase.sLocalNoticeCache = ArrayList(List(20) { android.os.Bundle() })

        val earlier = ShadowDialog.getLatestDialog()
        headerButton(detail, R.string.label_menu_result_memo)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { ShadowDialog.getLatestDialog().let { it != earlier && it?.isShowing == true } }
        val ask = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Replacing the oldest memo is the choice checked first.
        assertEquals(0, views(ask.window!!.decorView).filterIsInstance<ListView>().single().checkedItemPosition)
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { RouteMemoDatabase(context).getLocalMemos().size == 1 }
        val memo = RouteMemoDatabase(context).getLocalMemos().single() as android.os.Bundle
        assertEquals("Tokyo", (memo.getSerializable(context.getString(R.string.key_search_conditions)) as ConditionData).startName)
    }

    @Test
    fun theDetailsDetourButtonSearchesAgainAvoidingTheDelayedLine() {
        // The direct route rides the Chuo Line (line 101), which the operation info shows delayed.
        reply = twoRoutes.replace(""""RailName":"Chuo Line",""", """"RailName":"Chuo Line","LineService":{"info":[{"raw":"101","status":"delay"}]},""")
        melribexReply = """{"feature":[{"rawCode":"101","railCode":"101","railRangeCode":"1","railName":"Chuo Line","typeCode":"1",""" +
            """"railAreaCode":"13","railCompanyCode":"2","detail":true,"detailinfo":[{"statusCode":"000200010003","updateDate":"202501010900"}]}]}"""
        val context = RuntimeEnvironment.getApplication()
        DataManager.getInstance().saveLoginYID(context, "ALICE")
        DataManager.getInstance().saveAccessToken(context, BearerToken("token", System.currentTimeMillis() / 1000 + 3600, "refresh"))
        val transit = startTransit()
        val detail = openDetail(transit, 2, 0)

        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); headerButton(detail, R.string.label_search_detour_rail) != null }
        headerButton(detail, R.string.label_search_detour_rail)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        // The detour screen lists the route's delayed line, checked.
        val detour = transit.supportFragmentManager.findFragmentById(R.id.main_content) as RegistrationFragment
        idleUntil { detour.railCheckBoxes.isNotEmpty() }
        assertEquals(listOf(true), detour.railCheckBoxes.map { it.isChecked })

        detour.binding.searchButton.performClick()
        idleUntil { queries.size == 2 }
        assertEquals("101", queries[1]["irid"])
        assertEquals("Tokyo" to "Shinjuku", queries[1]["from"] to queries[1]["to"])
    }

    @Test
    fun aSearchGoesInTheHistoryWhoseRowShowsItsRoutesAgainWithoutAskingTheServer() {
        reply = twoRoutes
        DbHelper.historyCache = ArrayList()
        val transit = startTransit()
        val list = search(transit, "Tokyo", "Shinjuku")
        idleUntil { rows(list).size == 2 && DbHelper(transit).getHistory().size == 1 }

        // Back on the home tab, the history tab's row shows the stored routes.
        while (transit.supportFragmentManager.findFragmentById(R.id.main_content) !is HomeTabFragment) {
            transit.supportFragmentManager.popBackStackImmediate()
            idle()
        }
        val home = homeTab(transit)
        home.binding.viewPager.currentItem = 3
        idle()
        val history = home.pagerAdapter.getItem(3) as SearchHistoryListFragment
        idleUntil { history.binding!!.historyList.childCount == 1 }
        history.binding!!.historyList.getChildAt(0).performClick()
        idle()
        val again = transit.supportFragmentManager.findFragmentById(R.id.main_content) as NaviFragment
        idleUntil { rows(again).size == 2 }
        assertEquals(listOf("Chuo Line", "Marunouchi Line > Sobu Line"), rows(again).map { it.binding.railText.text.toString() })
        assertEquals(1, queries.size)
    }

    /** The intent of the screen [screen] that the program asked to start last (the top screen may have asked for others first). */
    private fun startedScreen(transit: Transit, screen: Class<*>): Intent =
        generateSequence { shadowOf(transit).nextStartedActivity }.first { it.component?.className == screen.name }

    @Test
    fun theDateTimeAndConditionsSetFromTheFormGoWithTheSearch() {
        reply = twoRoutes
        val transit = startTransit()
        choose(transit, R.string.value_history_type_start, "Tokyo", "22828")
        choose(transit, R.string.value_history_type_goal, "Shinjuku", "22741")
        val form = homeTab(transit).childFragmentManager.fragments.single { it is NaviSearchFragment } as NaviSearchFragment

        // The date row opens the date and time screen: 14 March 2025, 07:45 picked, the screen closed hands them back.
        form.viewBinding.searchDateState.performClick()
        val dates = Robolectric.buildActivity(HomeDatetimeConditionActivity::class.java,
            startedScreen(transit, HomeDatetimeConditionActivity::class.java)).setup()
        dates.get().findViewById<DatePicker>(R.id.date_picker).updateDate(2025, 2, 14)
        dates.get().findViewById<TimePicker>(R.id.time_picker).apply { hour = 7; minute = 45 }
        dates.get().finish()
        dates.pause().stop().destroy()
        idle()

        // The conditions row opens the condition screen: the airplane switch turned over, its set button hands it back.
        val airplane = !form.searchConditions.airplane
        (form.viewBinding as SearchConditionBinding).navRow.performClick()
        val conditions = Robolectric.buildActivity(HomeDetailConditionActivity::class.java,
            startedScreen(transit, HomeDetailConditionActivity::class.java)).setup()
        conditions.get().findViewById<CompoundButton>(R.id.switch_airplane).isChecked = airplane
        conditions.get().findViewById<View>(R.id.button_set).performClick()
        assertTrue(conditions.get().isFinishing)
        conditions.pause().stop().destroy()
        idle()

        form.viewBinding.searchButton.performClick()
        idle()
        val list = transit.supportFragmentManager.findFragmentById(R.id.main_content) as NaviFragment
        idleUntil { rows(list).size == 2 }
        val asked = queries.single()
        assertEquals("20250314", asked["d"])
        assertEquals("0745", asked["t"])
        assertEquals(transit.resources.getInteger(R.integer.search_type_start).toString(), asked["type"])
        assertEquals(if (airplane) "1" else "0", asked["al"])
    }

    /** A saved condition whose ticket is blank ("ticket=" in the stored string) still lets the app start and search with its settings. */
    @Test
    fun aSavedConditionWithABlankTicketStillStartsTheFormAndGoesWithTheSearch() {
        reply = twoRoutes
        val context = RuntimeEnvironment.getApplication()
        // As the condition screen's store writes it: key=value pairs, each followed by '&'.
        context.getSharedPreferences("condition", Context.MODE_PRIVATE).edit().putString("condition_key",
            "${context.getString(R.string.key_condition_use_airplane)}=true&${context.getString(R.string.key_condition_ticket)}=&").commit()
        val transit = startTransit()
        val list = search(transit, "Tokyo", "Shinjuku")
        idleUntil { rows(list).size == 2 }
        assertEquals("1", queries.single()["al"])
    }

    @Test
    fun theFormSendsNoSearchWithoutAGoalOrWithTheSameStations() {
        reply = twoRoutes
        val transit = startTransit()
        choose(transit, R.string.value_history_type_start, "Tokyo", "22828")
        val page = homeTab(transit).childFragmentManager.fragments.single { it is NaviSearchFragment } as NaviSearchFragment
        page.viewBinding.searchButton.performClick()
        idle()
        assertEquals(transit.getString(R.string.err_msg_no_input_goal), ShadowToast.getTextOfLatestToast())

        choose(transit, R.string.value_history_type_goal, "Tokyo", "22828")
        page.viewBinding.searchButton.performClick()
        idle()
        assertEquals(transit.getString(R.string.err_msg_same_start_goal), ShadowToast.getTextOfLatestToast())
        assertTrue(transit.supportFragmentManager.findFragmentById(R.id.main_content) is HomeTabFragment)
        assertTrue(queries.isEmpty())
    }

    @Test
    fun noRouteFoundShowsTheServersMessageAndTheExcludedTransportGuidance() {
        // The search API answers "no route" inside a 200 reply, with its own status code.
        reply = """{"ResultInfo":{"Status":3900004,"Message":"No route was found."}}"""
        val transit = startTransit()
        val list = search(transit, "Tokyo", "Shinjuku")
        val error = list.binding!!.searchError
        idleUntil { error.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(View.GONE, list.binding!!.routeList.visibility)
        assertEquals("No route was found.", error.binding.subtitleText.text.toString())
        // Transport modes left out of the condition (all of them, by default) are named in the guidance.
        assertEquals(View.VISIBLE, error.binding.titleText.visibility)
        val excluded = listOf(R.string.check_bullet_train, R.string.check_toll_express, R.string.check_airplane,
            R.string.check_expressway_bus, R.string.check_route_bus, R.string.check_ferry).joinToString("・") { transit.getString(it) }
        assertEquals(transit.getString(R.string.search_result_error_excluded_transport_guidance, excluded), error.binding.titleText.text.toString())
    }

    @Test
    fun serverErrorsAndAnUnreachableServerShowTheirOwnMessages() {
        // An HTTP error: its status text, and no guidance.
        status = 500
        reply = ""
        val transit = startTransit()
        val list = search(transit, "Tokyo", "Shinjuku")
        val error = list.binding!!.searchError
        idleUntil { error.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Internal Server Error", error.binding.subtitleText.text.toString())
        assertEquals(View.GONE, error.binding.titleText.visibility)

        // A reply without ResultInfo is no result: the default message.
        status = 200
        reply = "{}"
        list.startSearch(true)
        idleUntil { error.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(transit.getString(R.string.navi_default_err_message), error.binding.subtitleText.text.toString())

        assertEquals(2, queries.size)

        // No server at all: the connection message.
        api.server.stop(0)
        list.startSearch(true)
        idleUntil { error.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(transit.getString(R.string.confirm_gps_environment), error.binding.subtitleText.text.toString())
    }
}
