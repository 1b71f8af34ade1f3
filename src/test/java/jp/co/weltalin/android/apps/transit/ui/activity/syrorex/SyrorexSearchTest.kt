package jp.co.weltalin.android.apps.transit.ui.activity.syrorex

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.sun.net.httpserver.HttpExchange
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.setting.LoggedInPath
import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultTabFragment
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.SearchResultListItemView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The commuter pass's search, as the settings screen opens it for a logged-in user with no pass: the stations picked
 * on it, its search button opens Transit's route list in the pass's mode, which asks the route-search API (a local
 * server here) and lists its routes; a route's page registers it as the pass on the registration API, and the
 * screens hand the registration back to the settings, whose pass row then shows the pass.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class SyrorexSearchTest {

    @get:Rule
    val api = LocalApiServer()

    private val path = LoggedInPath(api)
    private val queries = CopyOnWriteArrayList<Map<String, String>>()
    private lateinit var settings: SettingActivity

    private fun station(id: String, name: String, code: String) =
        """{"Id":"$id","Name":"$name","StationCode":"$code","Type":1,"Geometry":{"Type":"point","Coordinates":"139.7,35.6"}}"""

    /** One route from Tokyo (1) to Shinjuku (2) on the Chuo Line, with its fare and its commuter pass fares (TotalPrice). */
    private val oneRoute = """{"ResultInfo":{"Count":"1","Status":200,"Start":"1","Total":"1",""" +
        """"QueryInfo":{"Feature":[{"Type":"from","Station":{"Target":1}},{"Type":"to","Station":{"Target":2}}]}},""" +
        """"Dictionary":{"Station":[${station("1", "Tokyo", "22828")},${station("2", "Shinjuku", "22741")}]},""" +
        """"Feature":[{"Id":"1","Name":"route1","Geometry":{"Type":"LineString","Coordinates":"139.7671,35.6812 139.7004,35.6896"},""" +
        """"RouteInfo":{"Property":{"TimeOnBoard":"15","TransferCount":"0",""" +
        """"TotalPrice":{"TotalPrice":"210","Syrorex":{"Syrorex1":"6,720","Syrorex3":"19,150","Syrorex6":"36,290"}}},"Edge":[{"Property":{"Traffic":1,"Color":"000128255",""" +
        """"RailName":"Chuo Line","DepartureDatetime":"202501010900","ArrivalDatetime":"202501010915","TimeOnBoard":"15",""" +
        """"LinePattern":[{"Code":"LChuo"}]},"Vertex":[{"Type":"Start","Property":{"Station":{"Target":"1"}}},""" +
        """{"Type":"End","Property":{"Station":{"Target":"2"}}}]}]}}]}"""

    /** The route's section as the route search answers it for a pass search (routesection=1). */
    private val section = "<Route><RouteInfo><Edge><Property><StopStation><Code>22828</Code><Name>Tokyo</Name></StopStation>" +
        "<StopStation><Code>22741</Code><Name>Shinjuku</Name></StopStation></Property></Edge></RouteInfo></Route>"
    private val oneRouteWithSection = oneRoute.replace(""""RouteInfo":{"Property":{""",
        """"RouteInfo":{"RouteSectionXml":"$section","Property":{"AvailUserPass":"true",""")

    private fun query(exchange: HttpExchange) = exchange.requestURI.rawQuery.split("&").associate {
        val (k, v) = it.split("=", limit = 2)
        k to URLDecoder.decode(v, "UTF-8")
    }

    @Before
    fun setUp() {
        // The user has no pass yet, nor operation-info registrations.
        path.logIn()
        api.serve("/v1/naviSearch") { exchange ->
            val query = query(exchange)
            queries.add(query)
            200 to if (query["routesection"] == "1") oneRouteWithSection else oneRoute
        }
    }

    @After
    fun tearDown() {
        path.close()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    /** Transit's menu opens the settings, whose pass row, once it knows there is no pass, opens the pass search. */
    private fun openSearch(): SearchSyrorexActivity {
        settings = path.openSettings()
        path.idleUntil { settings.binding.syrorexStatus.text.toString() == settings.getString(R.string.syrorex_set_no_label) }
        settings.binding.syrorexView.performClick()
        return path.start(SearchSyrorexActivity::class.java, shadowOf(settings).nextStartedActivityForResult.intent)
    }

    /** Taps the start or goal row and hands back [name] as the station input screen answers. */
    private fun pick(search: SearchSyrorexActivity, row: View, target: Int, name: String, code: String) {
        row.performClick()
        val input = shadowOf(search).nextStartedActivityForResult
        val station = StationData()
        station.name = name
        station.id = code
        shadowOf(search).receiveResult(input.intent, Activity.RESULT_OK, Intent()
            .putExtra(search.getString(R.string.key_station), station)
            .putExtra(search.getString(R.string.key_target), search.getString(target)))
    }

    private fun rows(list: NaviFragment) = (0 until list.binding!!.routeList.childCount)
        .map { list.binding!!.routeList.getChildAt(it) }.filterIsInstance<SearchResultListItemView>()

    /** Searches the passes from Tokyo to Shinjuku: the pass search, and Transit's list in the pass mode that it opens. */
    private fun searchPasses(): Triple<SearchSyrorexActivity, Intent, Transit> {
        val search = openSearch()
        pick(search, search.startNameView, R.string.value_history_type_start, "Tokyo", "22828")
        pick(search, search.goalNameView, R.string.value_history_type_goal, "Shinjuku", "22741")
        search.findViewById<View>(R.id.button_search).performClick()

        val opened = shadowOf(search).nextStartedActivityForResult
        assertEquals(search.resources.getInteger(R.integer.req_code_for_syrorex_search_list), opened.requestCode)
        val transit = path.start(Transit::class.java, opened.intent)
        val list = transit.supportFragmentManager.findFragmentById(R.id.main_content) as NaviFragment
        path.idleUntil { rows(list).size == 1 }
        return Triple(search, opened.intent, transit)
    }

    @Test
    fun thePassSearchFromTheSettingsListsTheRoutesInThePassMode() {
        val (search, _, transit) = searchPasses()
        val list = transit.supportFragmentManager.findFragmentById(R.id.main_content) as NaviFragment
        fun rows() = rows(list)

        assertTrue(list.isSyrorexSetting)
        assertEquals("Tokyo", queries.single()["from"])
        assertEquals("Shinjuku", queries.single()["to"])
        // The pass search's fixed condition: the average search.
        assertEquals(search.resources.getInteger(R.integer.search_type_average).toString(), queries.single()["type"])
        assertEquals(listOf("Chuo Line"), rows().map { it.binding.railText.text.toString() })
        // The pass's list: its own title, and no paging header or search buttons.
        assertEquals(transit.getString(R.string.label_syrorex_search_result), transit.supportActionBar!!.title.toString())
        assertEquals(View.GONE, list.binding!!.preNextHeader.visibility)
        assertEquals(View.GONE, list.binding!!.searchButtons.visibility)
    }

    @Test
    fun aPickedRouteIsRegisteredAsThePassAndTheSettingsShowIt() {
        val (search, listIntent, transit) = searchPasses()
        val list = transit.supportFragmentManager.findFragmentById(R.id.main_content) as NaviFragment
        // The home Transit that opened the settings lies under the pass search's screens.
        path.putUnder()
        rows(list).single().performClick()
        path.idleUntil { transit.supportFragmentManager.findFragmentById(R.id.main_content) is SearchResultTabFragment }
        val tab = transit.supportFragmentManager.findFragmentById(R.id.main_content) as SearchResultTabFragment
        path.idleUntil { tab.childFragmentManager.fragments.filterIsInstance<SearchResultDetailFragment>().any { it.naviSearchData != null } }
        val page = tab.childFragmentManager.fragments.filterIsInstance<SearchResultDetailFragment>().single { it.naviSearchData != null }
        // The pass search asked for the business pass's routes with their sections, and the page offers its route as the pass.
        assertEquals(transit.getString(R.string.value_passtype_bussiness), queries.single()["passtype"])
        assertEquals("1", queries.single()["routesection"])
        assertTrue(page.binding!!.dummyText.isShown && page.binding!!.dummyText.isEnabled)

        page.binding!!.dummyText.performClick()
        path.idleUntil { transit.isFinishing }
        // Transit hands the pass's name back to the pass search, which tells the settings of the registration.
        assertEquals(Activity.RESULT_OK, shadowOf(transit).resultCode)
        val name = "Tokyo" + transit.getString(R.string.label_double_arrow) + "Shinjuku"
        assertEquals(name, shadowOf(transit).resultIntent.getStringExtra(transit.getString(R.string.key_search_syrorex_name)))
        shadowOf(search).receiveResult(listIntent, shadowOf(transit).resultCode, shadowOf(transit).resultIntent)
        assertTrue(search.isFinishing)
        shadowOf(settings).receiveResult(Intent(settings, SearchSyrorexActivity::class.java), shadowOf(search).resultCode,
            shadowOf(search).resultIntent)
        path.idleUntil { settings.binding.syrorexStatus.text.toString() == settings.getString(R.string.syrorex_set_label) }
        assertEquals(settings.getString(R.string.syrorex_set_label), settings.binding.syrorexStatus.text.toString())
        assertEquals(name, settings.syrorexRail!!.getRouteTitle())
    }
}
