package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.platform.AndroidUiDispatcher
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeHeaderView
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.SearchResultListItemView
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
import org.robolectric.util.ReflectionHelpers
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.ContinuationInterceptor

/**
 * The real-time info of a route's detail: a ride with a tracked train asks the train-position API (a local server
 * here) for its trip, and the reported delay moves the departure shown at the boarding station.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class RouteRealTimeTest {

    @get:Rule
    val api = LocalApiServer()
    private val trips = CopyOnWriteArrayList<String>()
    @Volatile private var delay = 3

    /** The ride from Tokyo to Shinjuku leaves ten minutes from now, on the tracked train "trip1". */
    private val departure = Calendar.getInstance().apply { add(Calendar.MINUTE, 10); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
    private val arrival = (departure.clone() as Calendar).apply { add(Calendar.MINUTE, 15) }
    private fun time(c: Calendar) = SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(c.time)

    private fun station(id: String, name: String, code: String) =
        """{"Id":"$id","Name":"$name","StationCode":"$code","Type":1,"Geometry":{"Type":"point","Coordinates":"139.7,35.6"}}"""

    private val route = """{"ResultInfo":{"Count":"1","Status":200,"Start":"1","Total":"1",""" +
        """"QueryInfo":{"Feature":[{"Type":"from","Station":{"Target":1}},{"Type":"to","Station":{"Target":2}}]}},""" +
        """"Dictionary":{"Station":[${station("1", "Tokyo", "22828")},${station("2", "Shinjuku", "22741")}]},""" +
        """"Feature":[{"Id":"1","Name":"route1","Geometry":{"Type":"LineString","Coordinates":"139.7671,35.6812 139.7004,35.6896"},""" +
        """"RouteInfo":{"Property":{"TimeOnBoard":"15","TransferCount":"0"},"Edge":[{"Property":{"Traffic":1,"Color":"000128255",""" +
        """"RailName":"Chuo Line","DepartureDatetime":"${time(departure)}","ArrivalDatetime":"${time(arrival)}",""" +
        """"DepartureUnixTimestamp":"${departure.timeInMillis / 1000}","TimeOnBoard":"15","LinePattern":[{"Code":"LChuo"}],""" +
        """"RealTime":{"TrainDiaId":["trip1"]},"StopStation":[{"Code":"22828","Name":"Tokyo"},{"Code":"22741","Name":"Shinjuku"}]},""" +
        """"Vertex":[{"Type":"Start","Property":{"Station":{"Target":"1"}}},{"Type":"End","Property":{"Station":{"Target":"2"}}}]}]}}]}"""

    @Before
    fun start() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false)
        ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false)
        api.serve("/v1/naviSearch") { 200 to route }
        // The train positions: trip1 has not left yet, running [delay] minutes late from Tokyo on.
        api.serve("/v1/location/train/trip") { exchange ->
            val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8).split("&").associate {
                val (k, v) = it.split("=", limit = 2)
                k to URLDecoder.decode(v, "UTF-8")
            }
            trips.add(form.getValue("tripId"))
            200 to """{"location":{"header":{"updateFrequencySec":30,"timestamp":${System.currentTimeMillis() / 1000}},""" +
                """"entities":[{"tripId":"trip1","tripStatus":"0","corporationId":"c1","tripUpdate":{"delayMin":$delay,""" +
                """"stopTimeUpdate":[{"stopId":"22828","departureDelayMin":$delay,"notGuide":false},""" +
                """{"stopId":"22741","arrivalDelayMin":$delay,"notGuide":false}]}}]}}"""
        }
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
    }

    private var started: ActivityController<Transit>? = null

    @After
    fun close() {
        started?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        shadowOf(Looper.getMainLooper()).idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The home form searches Tokyo to Shinjuku; the one route's row opens its detail. */
    private fun openDetail(): SearchResultDetailFragment {
        started = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val transit = started!!.get()
        shadowOf(Looper.getMainLooper()).idle()
        val home = transit.supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment
        for ((target, name, code) in listOf(Triple(R.string.value_history_type_start, "Tokyo", "22828"),
                Triple(R.string.value_history_type_goal, "Shinjuku", "22741"))) {
            val data = Intent().putExtra(transit.getString(R.string.key_station), StationData().apply { this.name = name; id = code })
                .putExtra(transit.getString(R.string.key_target), transit.getString(target))
            home.onActivityResult(transit.resources.getInteger(R.integer.req_code_for_input_search), Activity.RESULT_OK, data)
        }
        val form = home.childFragmentManager.fragments.single { it is NaviSearchFragment } as NaviSearchFragment
        form.viewBinding.searchButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = transit.supportFragmentManager.findFragmentById(R.id.main_content) as NaviFragment
        fun rows() = (0 until list.binding!!.routeList.childCount).map { list.binding!!.routeList.getChildAt(it) }
            .filterIsInstance<SearchResultListItemView>()
        idleUntil { rows().size == 1 }
        rows()[0].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = transit.supportFragmentManager.findFragmentById(R.id.main_content) as SearchResultTabFragment
        val detail = tab.childFragmentManager.fragments.filterIsInstance<SearchResultDetailFragment>().single()
        idleUntil { detail.edgeDetailCreator?.isLoaded == true }
        return detail
    }

    private fun boardingHeader(detail: SearchResultDetailFragment) =
        detail.edgeDetailCreator!!.viewsByIndex.getValue(0).filterIsInstance<EdgeHeaderView>().first()

    @Test
    fun aTrackedRidesReportedDelayMovesItsDepartureAtTheBoardingStation() {
        val detail = openDetail()
        val header = boardingHeader(detail)
        idleUntil { header.depRealTime > 0 }

        assertEquals("trip1", trips.first())
        assertEquals(departure.timeInMillis + 3 * 60_000L, header.depRealTime)
        assertTrue(header.binding!!.departureTime.isSelected)
    }

    @Test
    fun aTrainOnTimeLeavesTheDepartureUnmarked() {
        delay = 0
        val detail = openDetail()
        val header = boardingHeader(detail)
        idleUntil { header.depRealTime > 0 }

        assertEquals(departure.timeInMillis, header.depRealTime)
        assertFalse(header.binding!!.departureTime.isSelected)
    }
}
