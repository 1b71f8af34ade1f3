package jp.co.weltalin.android.apps.transit.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.indoor.map.IndoorInfoCallback
import com.google.gson.JsonObject
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.Style
import expression.ExpressionValue
import map.style.layers.FillLayer
import map.style.layers.LineLayer
import map.style.layers.SymbolLayer
import map.style.value.Visibility
import stylelayer.Layer
import stylelayer.LayerStyleHelper
import styleproperty.Property
import com.mapbox.geojson.Point
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.QueriedRenderedFeature
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.letComposePostFrames
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviSearchFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultTabFragment
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.SearchResultListItemView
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
    @Volatile private var route = """{"route":[{"time":6,"distance":420,"departure_datetime":"202612170900","arrival_datetime":"202612170906"}]}"""

    @Before
    fun startServer() {
        api.serve("/v2/totalnavi/detail/walk") { exchange ->
            queries.add(URLDecoder.decode(exchange.requestURI.rawQuery ?: "", "UTF-8"))
            answer.await(10, TimeUnit.SECONDS)
            status to if (status == 200) route else ""
        }
    }

    private var transit: ActivityController<Transit>? = null

    @Before
    fun releaseComposeFrames() {
        letComposePostFrames()
    }

    @After
    fun stopServer() {
        started?.pause()?.stop()?.destroy()
        transit?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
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

    /**
     * One route from Tokyo (1) to Hill Park (4): the Chuo Line to Shinjuku (2), then a walk with its walking-route query
     * (walking pattern [pattern]; the app keeps walking routes found by their query, so each test asks its own).
     */
    private fun routeWithWalk(pattern: Int) = """{"ResultInfo":{"Count":"1","Status":200,"Start":"1","Total":"1",""" +
        """"QueryInfo":{"Feature":[{"Type":"from","Station":{"Target":1}},{"Type":"to","Station":{"Target":4}}]}},""" +
        """"Dictionary":{"Station":[${dictStation("1", "Tokyo", "22828", "139.7671,35.6812")},""" +
        """${dictStation("2", "Shinjuku", "22741", "139.7004,35.6896")},${dictStation("4", "Hill Park", "", "139.7100,35.6850")}]},""" +
        """"Feature":[{"Id":"1","Name":"route1","Geometry":{"Type":"LineString","Coordinates":"139.7671,35.6812 139.7100,35.6850"},""" +
        """"RouteInfo":{"Property":{"TimeOnBoard":"21","TransferCount":"0"},"Edge":[""" +
        """{"Property":{"Traffic":1,"Color":"000128255","RailName":"Chuo Line","DepartureDatetime":"202501010900","ArrivalDatetime":"202501010915",""" +
        """"TimeOnBoard":"15","LinePattern":[{"Code":"LChuo"}]},""" +
        """"Vertex":[{"Type":"Start","Property":{"Station":{"Target":"1"}}},{"Type":"End","Property":{"Station":{"Target":"2"}}}]},""" +
        """{"Property":{"Traffic":16,"Color":"000000000","RailName":"Walk","DepartureDatetime":"202501010915","ArrivalDatetime":"202501010921",""" +
        """"TimeOnBoard":"6"},"RenderingInfo":{"Query":"/v2/totalnavi/detail/walk?from=139.7004,35.6896&to=139.7100,35.6850&ptn=$pattern"},""" +
        """"Vertex":[{"Type":"Start","Property":{"Station":{"Target":"2"}}},{"Type":"End","Property":{"Station":{"Target":"4"}}}]}]}}]}"""

    private fun dictStation(id: String, name: String, code: String, coordinates: String) =
        """{"Id":"$id","Name":"$name","StationCode":"$code","Type":1,"Geometry":{"Type":"point","Coordinates":"$coordinates"}}"""

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The station input screen's answer for [target] (start or goal), as the home tab receives it. */
    private fun choose(transit: Transit, target: Int, name: String, code: String) {
        val station = StationData()
        station.name = name
        station.id = code
        val data = Intent()
            .putExtra(transit.getString(R.string.key_station), station)
            .putExtra(transit.getString(R.string.key_target), transit.getString(target))
        (transit.supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment).onActivityResult(
            transit.resources.getInteger(R.integer.req_code_for_input_search), Activity.RESULT_OK, data
        )
    }

    /**
     * From the app's start: searches Tokyo to Hill Park on the home tab, opens the route's detail and taps its
     * walk's link to the walking route; returns the screen that the link opens. [mapStyle] gets the map's style
     * before it is loaded (the layers and data that the map service's style document brings).
     */
    private fun openWalkRouteFromTheRouteDetail(pattern: Int, mapStyle: (Style) -> Unit = {}): WalkRouteActivity {
        api.serve("/v1/naviSearch") { 200 to routeWithWalk(pattern) }
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        transit = controller
        val app = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        choose(app, R.string.value_history_type_start, "Tokyo", "22828")
        choose(app, R.string.value_history_type_goal, "Hill Park", "4")
        val home = app.supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment
        (home.childFragmentManager.fragments.single { it is NaviSearchFragment } as NaviSearchFragment).viewBinding.searchButton.performClick()
        val list = { app.supportFragmentManager.findFragmentById(R.id.main_content) as? NaviFragment }
        val rows = { list()?.binding?.routeList?.let { views(it) }.orEmpty().filterIsInstance<SearchResultListItemView>() }
        idleUntil { rows().size == 1 }
        rows().single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = app.supportFragmentManager.findFragmentById(R.id.main_content) as SearchResultTabFragment
        val detail = tab.childFragmentManager.fragments.filterIsInstance<SearchResultDetailFragment>().single()
        idleUntil { detail.edgeDetailCreator != null }

        // Only the walk has the link.
        val links = views(detail.binding!!.contentLayout).filterIsInstance<EdgeDetailView>().map { it.binding!!.walkRouteView.mBinding.detailLayout }
        assertEquals(listOf(View.GONE, View.VISIBLE), links.map { it.visibility })
        links[1].performClick()
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == WalkRouteActivity::class.java.name }
        val controller2 = Robolectric.buildActivity(WalkRouteActivity::class.java, intent).create()
        started = controller2
        mapStyle(controller2.get().findViewById<YWMapBaseView>(R.id.mapBaseView).mapboxInstance.style)
        return controller2.start().postCreate(null).resume().visible().get()
    }

    @Test
    fun theWalkOfARouteDetailOpensItsWalkingRouteAndItsStartOpensWalkingNavigation() {
        val screen = openWalkRouteFromTheRouteDetail(7)
        assertFalse(screen.binding.button.isEnabled)
        answer.countDown()

        idleUntil { screen.binding.button.isEnabled }
        assertEquals(queries.toString(), 1, queries.size)
        // The walking route is asked for with the walk's own query, between Shinjuku and Hill Park.
        assertTrue(queries[0], queries[0].contains("from=139.7004,35.6896&to=139.7100,35.6850&ptn=7"))
        assertTrue(screen.binding.button.isEnabled)

        screen.binding.button.performClick()
        val navi = shadowOf(screen).nextStartedActivity
        assertEquals(WalkNaviActivity::class.java.name, navi.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(listOf("Shinjuku", "Hill Park"), listOf("start", "goal").map { (navi.getSerializableExtra(it) as StationData).name })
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

    /** An indoor floor feature of building [facility] at [lon],[lat]: floor [floorId] named [level]. */
    private fun floorFeature(facility: String, floorId: Int, level: String, lon: Double, lat: Double) =
        Feature.fromGeometry(Point.fromLngLat(lon, lat), JsonObject().apply {
            addProperty("facility_id", facility)
            addProperty("floor_id", floorId)
            addProperty("floor_level", level)
        })

    /**
     * The map style's indoor layers (background, fill, line, symbol) on one data source: a building (30001) on the walk
     * from Shinjuku with floors 1F and B1 (one above the other), a listed facility (27010) there, and a building far off screen (30003).
     */
    private fun indoorStyle(style: Style) {
        val floors = FeatureCollection.fromFeatures(listOf(
            floorFeature("30001", 1, "1F", 139.7020, 35.6885), floorFeature("30001", -1, "B1", 139.7020, 35.6885),
            floorFeature("27010", 3, "3F", 139.7020, 35.6885), floorFeature("30003", 5, "5F", 139.9000, 35.9000)
        ))
        style.addStyleSource("indoor", com.mapbox.bindgen.Value(hashMapOf(
            "type" to com.mapbox.bindgen.Value("geojson"), "data" to com.mapbox.bindgen.Value(floors.toJson())
        )))
        listOf(FillLayer("a-indoor-background", "indoor"), FillLayer("a-indoor-fill", "indoor"),
            LineLayer("a-indoor-line", "indoor"), SymbolLayer("a-indoor-symbol", "indoor")
        ).forEach { LayerStyleHelper.addLayer(style, it) }
    }

    @Test
    fun anIndoorLayersOwnFilterKeepsItsComparisonBesideTheListedFacilitiesFilter() {
        answer.countDown()
        // The style's indoor line layer shows only what is not a door.
        val screen = openWalkRouteFromTheRouteDetail(9) { style ->
            indoorStyle(style)
            LayerStyleHelper.getLayer(style, "a-indoor-line")!!.setProperty(Property("filter",
                ExpressionValue.Expressions.notEqual(ExpressionValue.Expressions.get("kind"), ExpressionValue("door"))))
        }
        val line = LayerStyleHelper.getLayer(screen.findViewById<YWMapBaseView>(R.id.mapBaseView).style!!, "a-indoor-line")!!
        val filter = Layer.getProperty(line, "filter", ExpressionValue::class.java)!!.toJson()
        assertTrue(filter, filter.startsWith("""["all",["!=",["get","kind"],"door"],["match",["get","facility_id"],"""))
    }

    @Test
    fun theFloorsOfTheStationOnTheWalkingRouteMapFillItsFloorSelectorAndAFloorTapShowsThatFloor() {
        // The walking route from Shinjuku station to Hill Park, along its road.
        route = """{"landmark":[{"id":"L0","name":"Shinjuku","coordinate":{"lat":35.6896,"lon":139.7004}},""" +
            """{"id":"L1","name":"Hill Park","coordinate":{"lat":35.6850,"lon":139.7100}}],""" +
            """"route":[{"time":12,"distance":1000,"departure_datetime":"202501010915","arrival_datetime":"202501010927","traffic_flag":512,""" +
            """"section":[{"id":"1","name":"Park Road","landmark":{"from_id":"L0","to_id":"L1"},"traffic_flag":512,"traffic":16,""" +
            """"distance":1000,"time":12,"departure_datetime":"202501010915","arrival_datetime":"202501010927",""" +
            """"coordinate":[{"lat":35.6896,"lon":139.7004},{"lat":35.6870,"lon":139.7050},{"lat":35.6850,"lon":139.7100}]}]}]}"""
        answer.countDown()
        val screen = openWalkRouteFromTheRouteDetail(8, ::indoorStyle)
        val map = screen.findViewById<YWMapBaseView>(R.id.mapBaseView)
        val selector = screen.findViewById<ViewGroup>(R.id.indoorFloorSelector)
        val list = views(selector).filterIsInstance<YWFloorSelectorRoundedListView>().single()
        fun floors() = (list.adapter as FloorItemsAdapter).items.map { it.floorName }
        // Once the route's overview is shown, the map looks for the floors of the buildings on screen (its camera is
        // checked every 500 ms).
        val end = System.currentTimeMillis() + 10_000
        while (floors().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        }

        // The floors of the building on screen; the listed facility and the building off screen are left out.
        assertEquals(View.VISIBLE, selector.visibility)
        assertEquals(listOf("1F", "B1"), floors())

        // A floor's tap shows the indoor layers of that floor.
        val style = map.style!!
        val indoor = listOf("a-indoor-fill", "a-indoor-line", "a-indoor-symbol").map { LayerStyleHelper.getLayer(style, it)!! }
        list.performItemClick(list, 1, 1)
        for (layer in indoor) {
            assertEquals(layer.layerId, Visibility.VISIBLE, Layer.getProperty(layer, "visibility", Visibility::class.java))
            val filter = Layer.getProperty(layer, "filter", ExpressionValue::class.java)!!.toJson()
            assertTrue(filter, filter.contains("""["match",["get","floor_id"],-1,true,false]"""))
        }
        // The all-floors button leaves the building: the indoor layers hide.
        selector.findViewById<View>(R.id.yw_floor_button_all).performClick()
        assertEquals(listOf(Visibility.NONE, Visibility.NONE, Visibility.NONE), indoor.map { Layer.getProperty(it, "visibility", Visibility::class.java) })
    }
}
