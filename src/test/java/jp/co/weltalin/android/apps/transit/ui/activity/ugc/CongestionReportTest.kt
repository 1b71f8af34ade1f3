package jp.co.weltalin.android.apps.transit.ui.activity.ugc

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import congestionserver.CongestionServer
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionDataManager
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviSearchFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultTabFragment
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.SearchResultListItemView
import jp.co.weltalin.android.apps.transit.ui.view.ugc.CongestionTimelineYourView
import jp.co.weltalin.cybevio.core.oauth2.BearerToken
import jp.co.weltalin.cybevio.data.DataManager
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
import org.robolectric.shadows.ShadowDialog

/**
 * The congestion report: a ride of the route detail that is in its report window has the report button, which opens
 * the report screen on the ride; the screen shows the posts of the line at the boarding and the nearby stations, and
 * its buttons post the user's congestion and boarding position to the congestion API (the stand-in
 * congestionserver.CongestionServer here, through the setting transit.api.server).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class CongestionReportTest {

    @get:Rule
    val api = LocalApiServer()
    private lateinit var server: CongestionServer
    private val context get() = RuntimeEnvironment.getApplication()
    private var transit: ActivityController<Transit>? = null
    private var report: ActivityController<CongestionReportActivity>? = null

    private fun station(id: String, name: String, code: String, coordinates: String) =
        """{"Id":"$id","Name":"$name","StationCode":"$code","Type":1,"Geometry":{"Type":"point","Coordinates":"$coordinates"}}"""

    private fun stop(code: String, name: String) = """{"Code":"$code","Name":"$name"}"""

    /**
     * One route from Tokyo (1) to Shinjuku (2) on the Chuo Line (rail L1, direction D1), by Ochanomizu and Yotsuya;
     * the ride left a minute ago and arrives in 15 minutes, and the line takes congestion reports.
     */
    private fun route(): String {
        val now = System.currentTimeMillis() / 1000
        return """{"ResultInfo":{"Count":"1","Status":200,"Start":"1","Total":"1",""" +
            """"QueryInfo":{"Feature":[{"Type":"from","Station":{"Target":1}},{"Type":"to","Station":{"Target":2}}]}},""" +
            """"Dictionary":{"Station":[${station("1", "Tokyo", "22828", "139.7671,35.6812")},""" +
            """${station("2", "Shinjuku", "22741", "139.7004,35.6896")}]},""" +
            """"Feature":[{"Id":"1","Name":"route1","Geometry":{"Type":"LineString","Coordinates":"139.7671,35.6812 139.7004,35.6896"},""" +
            """"RouteInfo":{"Property":{"TimeOnBoard":"15","TransferCount":"0",""" +
            """"Price":[{"EdgeFrom":"0","EdgeTo":"0","Value":"1,230","TicketType":"Normal"}],"ExpPrice":[]},"Edge":[{"Property":{"Traffic":1,"Color":"000128255",""" +
            """"RailName":"Chuo Line","DepartureDatetime":"202501010900","ArrivalDatetime":"202501010915","TimeOnBoard":"15",""" +
            """"DepartureUnixTimestamp":"${now - 60}","ArrivalUnixTimestamp":"${now + 900}","DisplayCongestionUgcTrain":"true",""" +
            """"TrainKind":"Rapid","Destination":"Takao","LinePattern":[{"code":"L1","directionValue":"D1","name":"Chuo Line(Rapid)"}],""" +
            """"StopStation":[${stop("22828", "Tokyo")},${stop("22680", "Ochanomizu")},${stop("22740", "Yotsuya")},${stop("22741", "Shinjuku")}]},""" +
            """"Vertex":[{"Type":"Start","Property":{"Station":{"Target":"1"}}},{"Type":"End","Property":{"Station":{"Target":"2"}}}]}]}}]}"""
    }

    @Before
    fun startServer() {
        server = CongestionServer(api.server)
        api.serve("/v1/naviSearch") { 200 to route() }
        // Another user's posts: one at the boarding station, one at Ochanomizu.
        server.posts.add(linkedMapOf("id" to "900", "railId" to "L1", "direction" to "D1", "station" to "22828",
            "stationTime" to "202501010855", "level" to 2, "postTime" to "202501010856"))
        server.posts.add(linkedMapOf("id" to "901", "railId" to "L1", "direction" to "D1", "station" to "22680",
            "stationTime" to "202501010858", "level" to 4, "postTime" to "202501010859"))
    }

    @After
    fun stopServer() {
        report?.get()?.congestionData?.let { CongestionDataManager.remove(it) }
        report?.pause()?.stop()?.destroy()
        transit?.pause()?.stop()?.destroy()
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

    private fun views(view: View): List<View> =
        listOf(view) + if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    private fun login() {
        DataManager.getInstance().saveLoginYID(context, "ALICE")
        DataManager.getInstance().saveAccessToken(context, BearerToken("token", System.currentTimeMillis() / 1000 + 3600, "refresh"))
    }

    /**
     * Searches Tokyo to Shinjuku, opens the route's detail and taps its ride's report button; returns the report
     * screen the tap starts, once its timelines are shown.
     */
    private fun openReport(): CongestionReportActivity {
        StartProgram.installProviders(context)
        val controller = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        transit = controller
        idle()
        val home = controller.get().supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment
        for ((target, name, code) in listOf(Triple(R.string.value_history_type_start, "Tokyo", "22828"),
                Triple(R.string.value_history_type_goal, "Shinjuku", "22741"))) {
            val station = StationData()
            station.name = name
            station.id = code
            home.onActivityResult(context.resources.getInteger(R.integer.req_code_for_input_search), Activity.RESULT_OK,
                Intent().putExtra(context.getString(R.string.key_station), station).putExtra(context.getString(R.string.key_target), context.getString(target)))
        }
        (home.childFragmentManager.fragments.single { it is NaviSearchFragment } as NaviSearchFragment).viewBinding.searchButton.performClick()
        idle()
        val list = controller.get().supportFragmentManager.findFragmentById(R.id.main_content) as NaviFragment
        idleUntil { views(list.binding!!.routeList).any { it is SearchResultListItemView } }
        views(list.binding!!.routeList).filterIsInstance<SearchResultListItemView>().single().performClick()
        idle()
        val tab = controller.get().supportFragmentManager.findFragmentById(R.id.main_content) as SearchResultTabFragment
        val detail = tab.childFragmentManager.fragments.filterIsInstance<SearchResultDetailFragment>().single()
        idleUntil { detail.edgeDetailCreator != null }

        val ride = views(detail.binding!!.contentLayout).filterIsInstance<EdgeDetailView>().single().binding!!
        assertEquals(View.VISIBLE, ride.routeLayoutE.visibility)
        ride.routeLayoutE.performClick()
        val intent = shadowOf(controller.get()).nextStartedActivity
        assertEquals(CongestionReportActivity::class.java.name, intent.component!!.className)
        report = Robolectric.buildActivity(CongestionReportActivity::class.java, intent).setup()
        val screen = report!!.get()
        idleUntil { screen.mBinding.viewPager.adapter != null && !screen.isLoading }
        return screen
    }

    /** Sends a tap (its release) to [view], as the report buttons take it. */
    private fun tap(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idle()
    }

    @Test
    fun theRidesReportButtonOpensTheReportScreenAndItsLevelButtonPostsTheCongestion() {
        login()
        val screen = openReport()
        // The ride's line, direction, boarding station and train; the posts at Tokyo, and on the nearby tab those
        // at the stations between (Ochanomizu, Yotsuya).
        assertEquals("Chuo Line", screen.mBinding.lineName.text.toString())
        assertEquals("Tokyo", screen.mBinding.stationName.text.toString())
        assertEquals("Rapid Takao", screen.mBinding.trainInfo.text.toString())
        assertEquals(2, screen.mBinding.tab.tabCount)
        assertEquals(listOf("MIDDLE 8:56"), texts(screen.mAdapter.firstTimeline.binding.timelineContainer))
        assertEquals(listOf("22828", "22680,22740"), server.requests.filter { it["path"] == "/v1/congestion/timeline" }.map { it["stations"] })

        // The pages turn by their tabs only, not by a swipe; a post goes back to the boarding station's page.
        val pages = screen.mBinding.viewPager
        assertFalse(pages.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0)))
        screen.mBinding.tab.getTabAt(1)!!.select()
        assertEquals(1, pages.currentItem)

        tap(screen.mBinding.levelView.buttons[2])
        idleUntil { screen.congestionData != null && !screen.isLoading }
        assertEquals(0, pages.currentItem)

        val post = server.requests.single { it["path"] == "/v1/congestion/post" }
        assertEquals(mapOf("railId" to "L1", "direction" to "D1", "station" to "22828", "stationTime" to "202501010900", "level" to "3"),
            post - "path")
        assertEquals(screen.getString(R.string.congestion_status_lv_after), screen.mBinding.statusLabel.text.toString())
        // The user's post heads the boarding station's timeline, above the other posts.
        val top = screen.mAdapter.firstTimeline.binding.timelineContainer.getChildAt(0) as CongestionTimelineYourView
        assertEquals(3, top.content!!.level)
        assertTrue(screen.mBinding.levelView.buttons[2].isChecked)
    }

    @Test
    fun aBoardingPositionIsPostedAtOnceAndClearedOnlyAfterTheDialogConfirms() {
        login()
        val screen = openReport()
        val front = screen.mBinding.positionView.binding.leftButton
        // Before any level is posted the position buttons take no tap.
        front.performClick()
        idle()
        assertTrue(server.requests.none { it["path"] == "/v1/congestion/update" })

        tap(screen.mBinding.levelView.buttons[0])
        idleUntil { screen.congestionData != null && !screen.isLoading }
        // The first position is sent at once with the posted level.
        front.performClick()
        idleUntil { screen.congestionData!!.content.position == 1 && !screen.isLoading }
        val update = server.requests.last { it["path"] == "/v1/congestion/update" }
        assertEquals("1", update["position"])
        assertEquals("1", update["level"])
        assertEquals(screen.getString(R.string.congestion_status_pos_after), screen.mBinding.statusLabel.text.toString())
        assertTrue(front.isSelected)

        // Tapping the chosen position again asks first; the confirmed clear sends the update without a position.
        front.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { screen.congestionData!!.content.position == null && !screen.isLoading }
        assertFalse(server.requests.last { it["path"] == "/v1/congestion/update" }.containsKey("position"))
        assertEquals(screen.getString(R.string.congestion_status_pos_cancel), screen.mBinding.statusLabel.text.toString())
        assertFalse(front.isSelected)
    }

    @Test
    fun withoutALoginTheLevelButtonPostsNothing() {
        val screen = openReport()
        tap(screen.mBinding.levelView.buttons[1])
        assertTrue(server.requests.none { it["path"] == "/v1/congestion/post" })
        assertEquals(screen.getString(R.string.congestion_status_lv_before), screen.mBinding.statusLabel.text.toString())
    }
}
