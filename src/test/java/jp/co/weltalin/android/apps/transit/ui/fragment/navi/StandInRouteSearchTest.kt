package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import apiserver.TransitApiServer
import congestionserver.CongestionServer
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionDataManager
import jp.co.weltalin.android.apps.transit.db.DbHelper
import jp.co.weltalin.android.apps.transit.db.RouteMemoDatabase
import jp.co.weltalin.android.apps.transit.letComposePostFrames
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.ui.activity.navi.SearchResultSyrorexActivity
import jp.co.weltalin.android.apps.transit.ui.activity.ugc.CongestionReportActivity
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.header.SearchDetailHeaderView
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.header.uistate.SearchDetailHeaderUiState
import jp.co.weltalin.android.apps.transit.ui.adapter.InputSuggestListAdapter
import jp.co.weltalin.android.apps.transit.ui.view.custom.SyrorexView
import jp.co.weltalin.android.apps.transit.ui.view.custom.WeatherForecastModuleView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeHeaderView
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.SearchResultListItemView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import shorturlserver.ShortUrlServer
import java.time.Duration
import java.util.Calendar

/**
 * The route search through the back end's stand-in (apiserver.TransitApiServer, on the test's local server): the
 * home form's stations, date and time go to it, and the result list shows the routes it computes from its data set;
 * the form's station input finds the data set's stations by their names. A route's memo, share text, pass fares,
 * congestion report and forecasts read what the stand-in computes for its routes and rides.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class StandInRouteSearchTest {

    @get:Rule
    val api = LocalApiServer()
    private var started: ActivityController<Transit>? = null

    @Before
    fun start() {
        letComposePostFrames()
        TransitApiServer(api.server)
    }

    @After
    fun close() {
        started?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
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

    private fun homeTab(transit: Transit) =
        transit.supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment

    private fun startTransit(): Transit {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        started = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        idle()
        return started!!.get()
    }

    /**
     * From the home form: [start] to [goal] (name to code) leaving after [at] (set on the date and time screen),
     * searched; the result list, once its rows show.
     */
    private fun search(transit: Transit, start: Pair<String, String>, goal: Pair<String, String>, at: Calendar): NaviFragment {
        val list = searchOnTheStandIn(transit, start, goal, at[Calendar.YEAR], at[Calendar.MONTH] + 1,
            at[Calendar.DAY_OF_MONTH], at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE])
        idleUntil { rows(list).isNotEmpty() }
        return list
    }

    private fun rows(list: NaviFragment) = (0 until list.binding!!.routeList.childCount).map { list.binding!!.routeList.getChildAt(it) }
        .filterIsInstance<SearchResultListItemView>()

    /** 6 January 2025 (a Monday: the weekday timetable) at [hour]:00. */
    private fun monday(hour: Int) = Calendar.getInstance().apply { set(2025, 0, 6, hour, 0, 0) }

    /** Taps the result row whose lines read [rails] and returns its detail page, once its rows are made. */
    private fun openDetail(transit: Transit, list: NaviFragment, rails: String): SearchResultDetailFragment {
        val index = rows(list).indexOfFirst { it.binding.railText.text.toString() == rails }
        rows(list)[index].performClick()
        idle()
        val tab = transit.supportFragmentManager.findFragmentById(R.id.main_content) as SearchResultTabFragment
        val detail = tab.childFragmentManager.fragments.filterIsInstance<SearchResultDetailFragment>().single { it.featureIndex == index }
        idleUntil { detail.edgeDetailCreator != null }
        return detail
    }

    @Test
    fun theRoutesBetweenTwoStationsOfTheDataSetAreComputedFromTheTimetables() {
        val transit = startTransit()
        // Leaving after 08:00 on a Monday.
        val list = search(transit, "Ikebukuro" to "22513", "Yotsuya" to "22900", monday(8))
        // From Ikebukuro to Yotsuya the Marunouchi Line runs through (08:03, 25 min); the Loop Line's 08:05 to
        // Shinjuku (08:14) meets the Chuo Line at 08:20 and the Sobu Line at 08:22: earliest arrival first.
        assertEquals(
            listOf("Loop Line > Chuo Line", "Loop Line > Sobu Line", "Marunouchi Line", "Loop Line > Marunouchi Line"),
            rows(list).map { it.binding.railText.text.toString() })
        assertEquals(
            listOf("8:05 - 8:26", "8:05 - 8:28", "8:03 - 8:28", "8:05 - 8:29"),
            rows(list).map { it.binding.timeText.text.toString() })
    }

    @Test
    fun theStartFieldsTypedNameFindsTheDataSetsStationsThoseStartingWithItFirst() {
        val transit = startTransit()
        val form = homeTab(transit).childFragmentManager.fragments.single { it is NaviSearchFragment } as NaviSearchFragment
        form.viewBinding.inputStation.fromText.performClick()
        var request: Intent? = null
        idleUntil {
            request = request ?: generateSequence { shadowOf(transit).nextStartedActivityForResult?.intent }
                .firstOrNull { it.component?.className == InputActivity::class.java.name }
            request != null
        }
        val input = Robolectric.buildActivity(InputActivity::class.java, request).setup()
        try {
            val screen = input.get()
            idle()
            screen.inputTextView!!.setText("o")
            idleUntil { screen.mBinding.suggestView.adapter != null }
            val candidates = screen.mBinding.suggestView.adapter!!
            assertEquals(listOf("Ochanomizu", "Tokyo", "Yotsuya", "Ikebukuro"),
                (0 until 4).map { candidates.getChildItem(0, it).name })

            // The first candidate picked goes back to the form's start field.
            val list = screen.mBinding.suggestView.binding.sectionList
            val position = (0 until list.adapter.count).first { list.adapter.getView(it, null, list).tag == InputSuggestListAdapter.ListItemType.Normal }
            list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
            idle()
            assertTrue(screen.isFinishing)
            shadowOf(transit).receiveResult(request, Activity.RESULT_OK, shadowOf(screen).resultIntent)
            idle()
            assertEquals("Ochanomizu", form.viewBinding.inputStation.fromText.text.toString())
        } finally {
            input.pause().stop().destroy()
        }
    }
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The clickable items of the Compose views under [view]. */
    private fun menuItems(view: View): List<SemanticsNode> {
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        return views(view).filterIsInstance<RootForTest>().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
            .filter { SemanticsActions.OnClick in it.config }
    }

    /** Waits for the Compose item of [view] that [label] names (its description or text) and taps it. */
    private fun tapItem(view: View, label: String) {
        fun item() = menuItems(view).singleOrNull {
            it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(label) ||
                it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text -> text.text == label }
        }
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); item() != null }
        item()!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun logIn() {
        val context = RuntimeEnvironment.getApplication()
        DataManager.getInstance().saveLoginYID(context, "ALICE")
        DataManager.getInstance().saveAccessToken(context, BearerToken("token", System.currentTimeMillis() / 1000 + 3600, "refresh"))
    }

    @Test
    fun aRouteKeptAsAMemoShowsItsFareAndDistanceOnTheMemoTab() {
        logIn()
        DbHelper.historyCache = ArrayList()
        RouteMemoDatabase.sLocalNoticeCache = null
        val transit = startTransit()
        val detail = openDetail(transit, search(transit, "Tokyo" to "22828", "Shinjuku" to "22741", monday(8)), "Chuo Line")
        tapItem(detail.binding!!.headerButtonsView, transit.getString(R.string.label_menu_result_memo))
        idleUntil { RouteMemoDatabase(transit).getLocalMemos().size == 1 }

        while (transit.supportFragmentManager.findFragmentById(R.id.main_content) !is HomeTabFragment) {
            transit.supportFragmentManager.popBackStackImmediate()
            idle()
        }
        homeTab(transit).binding.viewPager.currentItem = 1
        idle()
        val memos = homeTab(transit).pagerAdapter.getItem(1) as RouteMemoFragment
        fun total() = views(memos.binding!!.memoList).filter { it.id == R.id.item_sub_text && it.isShown }.map { (it as TextView).text.toString() }
        idleUntil { total().isNotEmpty() }
        // The Chuo Line's fare with its express seat's charge (210 + 2,530 yen), and its way by Ochanomizu and Yotsuya:
        // 8.2 km along the data set's stations.
        assertEquals(listOf(transit.getString(R.string.search_memo_item_total,
            transit.getString(R.string.label_one_way_indicator), "2,740" + transit.getString(R.string.label_result_list_yen), "8.2")), total())
        // The row's departure and arrival times stand apart, with its image between them.
        fun time(id: Int) = views(memos.binding!!.memoList).single { it.id == id }
        assertTrue(time(R.id.item_sub_text2).left > time(R.id.item_sub_text1).right)
    }

    /** The route text that the detail page's menu (under the route) shares (its share item, then "other apps"). */
    private fun shareText(transit: Transit, detail: SearchResultDetailFragment): String {
        val earlier = ShadowDialog.getLatestDialog()
        tapItem(detail.binding!!.naviDetailMenu, transit.getString(R.string.label_search_result_share))
        idleUntil { ShadowDialog.getLatestDialog().let { it != earlier && it?.isShowing == true } }
        val choices = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        choices.performItemClick(null, choices.count - 1, (choices.count - 1).toLong())
        ShadowDialog.getLatestDialog().dismiss()
        val chooser = generateSequence { shadowOf(transit).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    @Test
    fun theSharedTextOfADirectRouteAndOfOneWithAChangeRunsToTheGoal() {
        val shortUrls = ShortUrlServer(0)
        shortUrls.start()
        System.setProperty("transit.shorturl.server", shortUrls.baseUrl())
        try {
            val transit = startTransit()
            val list = search(transit, "Ikebukuro" to "22513", "Yotsuya" to "22900", monday(8))
            val direct = shareText(transit, openDetail(transit, list, "Marunouchi Line"))
            transit.supportFragmentManager.popBackStackImmediate()
            idle()
            val changing = shareText(transit, openDetail(transit, list, "Loop Line > Chuo Line"))

            for (text in listOf(direct, changing)) assertTrue(text, text.startsWith("Ikebukuro\u21d2Yotsuya\n"))
            assertTrue(direct, direct.contains("\n08:03 \u21d2 08:28\n"))
            assertEquals(listOf("\u25a0Ikebukuro", "\u25a0Yotsuya"), direct.lines().filter { it.startsWith("\u25a0") })
            // The change at Shinjuku, and the last ride (the Chuo Line) to the goal.
            assertTrue(changing, changing.contains("\n08:05 \u21d2 08:26\n"))
            assertEquals(listOf("\u25a0Ikebukuro", "\u25a0Shinjuku", "\u25a0Yotsuya"), changing.lines().filter { it.startsWith("\u25a0") })
        } finally {
            shortUrls.stop()
            System.clearProperty("transit.shorturl.server")
        }
    }

    @Test
    fun aRoutesDetailShowsItsMarksAmongTheRoutesAndItsMenuThePassFares() {
        val transit = startTransit()
        val detail = openDetail(transit, search(transit, "Ikebukuro" to "22513", "Yotsuya" to "22900", monday(8)), "Marunouchi Line")
        // The Marunouchi Line runs through (the fewest changes) at the least fare; the Loop and Chuo lines arrive first.
        @Suppress("UNCHECKED_CAST")
        val header = (SearchDetailHeaderView::class.java.getDeclaredField("uiState").apply { isAccessible = true }
            .get(detail.binding!!.headerView) as MutableState<SearchDetailHeaderUiState>).value
        assertEquals(listOf(false, true, true), listOf(header.showFastIcon, header.showEasyIcon, header.showCheapIcon))
        // The line's pass fares give the menu its pass-fare item, which opens the pass fares.
        tapItem(detail.binding!!.naviDetailMenu, transit.getString(R.string.label_price_detail))
        val intent = generateSequence { shadowOf(transit).nextStartedActivity }.first { it.component?.className == SearchResultSyrorexActivity::class.java.name }
        val passes = Robolectric.buildActivity(SearchResultSyrorexActivity::class.java, intent).setup()
        try {
            idle()
            val page = passes.get().supportFragmentManager.fragments.filterIsInstance<SearchResultSyrorexFragment>().single()
            // The ride's section, with the line's 1, 3 and 6 month fares (each row taking its height), under the tabs.
            val fares = views(page.binding.syrorexContainer).filterIsInstance<SyrorexView>().single().binding.syrorexDetail
            assertEquals("Ikebukuro - Yotsuya", page.binding.routeTitleText.text.toString())
            assertEquals(listOf("7,460 yen", "21,260 yen", "40,280 yen"),
                views(fares).filter { it.id == R.id.subtitle && it.height > 0 }.map { (it as TextView).text.toString() })
            assertTrue(page.binding.businessTab.height > 0)
            // The university pass's tab asks for the route again; the data set has no student fares, so the tab says so.
            page.binding.universityTab.performClick()
            idleUntil { page.binding.noDataText.visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, page.binding.noDataText.visibility)
        } finally {
            passes.pause().stop().destroy()
        }
    }

    @Test
    fun aRideUnderWayHasTheReportButtonWhoseScreenPostsTheCongestion() {
        logIn()
        val congestion = CongestionServer(api.server)
        val transit = startTransit()
        // A search ten minutes back: the Chuo Line's train (one every ten minutes) has left Tokyo and not yet arrived.
        val list = search(transit, "Tokyo" to "22828", "Shinjuku" to "22741", Calendar.getInstance().apply { add(Calendar.MINUTE, -10) })
        val detail = openDetail(transit, list, "Chuo Line")
        // The page's current-position button reads its plain label.
        assertEquals(transit.getString(R.string.realtime_current_position_label), detail.binding!!.currentPositionButton.text.toString())
        val ride = views(detail.binding!!.contentLayout).filterIsInstance<EdgeDetailView>().single().binding!!
        assertEquals(View.VISIBLE, ride.routeLayoutE.visibility)
        ride.routeLayoutE.performClick()
        val intent = generateSequence { shadowOf(transit).nextStartedActivity }
            .first { it.component?.className == CongestionReportActivity::class.java.name }
        val report = Robolectric.buildActivity(CongestionReportActivity::class.java, intent).setup()
        try {
            val screen = report.get()
            idleUntil { screen.mBinding.viewPager.adapter != null && !screen.isLoading }
            assertEquals(listOf("Chuo Line", "Tokyo", "Local for Shinjuku"),
                listOf(screen.mBinding.lineName, screen.mBinding.stationName, screen.mBinding.trainInfo).map { it.text.toString() })
            screen.mBinding.levelView.buttons[2].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
            idleUntil { screen.congestionData != null && !screen.isLoading }
            val post = congestion.requests.single { it["path"] == "/v1/congestion/post" }
            assertEquals(listOf("L101", "0", "22828", "3"), listOf("railId", "direction", "station", "level").map { post[it] })
        } finally {
            report.get().congestionData?.let { CongestionDataManager.remove(it) }
            report.pause().stop().destroy()
        }
    }

    @Test
    fun aRidesStopStationButtonOpensAndClosesItsStopList() {
        val transit = startTransit()
        val detail = openDetail(transit, search(transit, "Tokyo" to "22828", "Shinjuku" to "22741", monday(13)), "Chuo Line")
        val ride = views(detail.binding!!.contentLayout).filterIsInstance<EdgeDetailView>().single()
        assertEquals(View.GONE, ride.sectionView!!.visibility)
        ride.binding!!.routeButton.performClick()
        // Ochanomizu and Yotsuya, between Tokyo and Shinjuku, show.
        assertTrue(ride.expanded && ride.sectionView!!.isShown && (ride.sectionView as ViewGroup).childCount == 2)
        ride.binding!!.routeButton.performClick()
        assertEquals(View.GONE, ride.sectionView!!.visibility)
    }

    @Test
    fun eachRidesStationsShowTheForecastOfTheirAreaAtTheirHour() {
        val transit = startTransit()
        val detail = openDetail(transit, search(transit, "Tokyo" to "22828", "Shinjuku" to "22741", monday(13)), "Chuo Line")
        val modules = views(detail.binding!!.contentLayout).filterIsInstance<EdgeHeaderView>()
            .map { it.binding!!.weatherModule as WeatherForecastModuleView }
        // Tokyo's area at 13:00 is cloudy from noon on; Shinjuku's at 13:15 still clear (rain from 15:00).
        assertEquals(listOf("Cloudy", "Clear"), modules.map { it.binding.firstText.text.toString() })
        // Once its icon has loaded from the stand-in, the module opens the area's forecast page.
        val end = System.currentTimeMillis() + 10_000
        while (!modules[0].binding.root.hasOnClickListeners() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        }
        modules[0].binding.root.performClick()
        assertEquals(System.getProperty("transit.api.server") + "weather/13101", shadowOf(transit).nextStartedActivity.dataString)
    }
}
