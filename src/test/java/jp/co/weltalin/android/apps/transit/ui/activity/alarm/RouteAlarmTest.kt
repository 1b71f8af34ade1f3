package jp.co.weltalin.android.apps.transit.ui.activity.alarm

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.letComposePostFrames
import jp.co.weltalin.android.apps.transit.alarm.AlarmReceiver
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.db.SearchDatabaseHelper
import jp.co.weltalin.android.apps.transit.ui.activity.AlarmSet
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviSearchFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultTabFragment
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.SearchResultListItemView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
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
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale

/**
 * Route alarms: from a searched route's detail page on Transit, its alarm button's dialog opens the alarm screen,
 * which sets an alarm for the route's start, and its confirm button lists it; the alarm fires, its notice and dialog
 * show, and the notice's tap shows the route on Transit.
 */
@RunWith(RobolectricTestRunner::class)
// Route search answers touch views: a sandbox whose retrofit2 is instrumented (see LocalApiServer).
@Config(instrumentedPackages = ["retrofit2"])
class RouteAlarmTest {

    @get:Rule
    val api = LocalApiServer()
    private var transit: ActivityController<Transit>? = null
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun close() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        transit?.pause()?.stop()?.destroy()
        // The detail page's Compose header posts its next frame and waits for it (see RouteSearchTest): let it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The test's now, read once, so that a route and its checks agree across a minute's turn. */
    private val now = System.currentTimeMillis()

    private fun at(minutesFromNow: Int): String {
        val time = Calendar.getInstance().apply { timeInMillis = now; add(Calendar.MINUTE, minutesFromNow) }
        return SimpleDateFormat("yyyyMMddHHmm", Locale.JAPANESE).format(time.time)
    }

    private fun station(id: String, name: String, code: String, coordinates: String) =
        """{"Id":"$id","Name":"$name","StationCode":"$code","Type":1,"Geometry":{"Type":"point","Coordinates":"$coordinates"}}"""

    private fun edge(rail: String, destination: String, from: String, to: String, departure: String, arrival: String) =
        """{"Property":{"Traffic":1,"Color":"000128255","RailName":"$rail","Destination":"$destination",""" +
            """"DepartureDatetime":"$departure","ArrivalDatetime":"$arrival","TimeOnBoard":"10","LinePattern":[{"Code":"L$rail"}]},""" +
            """"Vertex":[{"Type":"Start","Property":{"Station":{"Target":"$from"}}},{"Type":"End","Property":{"Station":{"Target":"$to"}}}]}"""

    /** Minutes from now to the route's start. */
    private var startIn = 60

    /** Station A (1) [startIn] minutes from now on Line A to Station M (3), then Line B from Station M to Terminal B (2). */
    private fun route() = """{"ResultInfo":{"Count":"1","Status":200,"Start":"1","Total":"1",""" +
        """"QueryInfo":{"Feature":[{"Type":"from","Station":{"Target":1}},{"Type":"to","Station":{"Target":2}}]}},""" +
        """"Dictionary":{"Station":[${station("1", "Station A", "22828", "139.7671,35.6812")},""" +
        """${station("2", "Terminal B", "22741", "139.7004,35.6896")},${station("3", "Station M", "22680", "139.7650,35.6993")}]},""" +
        """"Feature":[{"Id":"1","Name":"route1","Geometry":{"Type":"LineString","Coordinates":"139.7671,35.6812 139.7004,35.6896"},""" +
        """"RouteInfo":{"Property":{"TimeOnBoard":"25","TransferCount":"1"},"Edge":[""" +
        edge("Line A", "for Station M", "1", "3", at(startIn), at(startIn + 10)) + "," +
        edge("Line B", "for Terminal B", "3", "2", at(startIn + 15), at(startIn + 30)) +
        "]}}]}"

    @Before
    fun releaseComposeFrames() {
        letComposePostFrames()
    }

    @Before
    fun startServer() {
        api.serve("/v1/naviSearch") { 200 to route() }
    }

    private fun idleUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** From Transit's home form: Station A to Terminal B searched, the route tapped; its detail page. */
    private fun openRouteDetail(transit: Transit): SearchResultDetailFragment {
        val home = transit.supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment
        for ((target, name, code) in listOf(Triple(R.string.value_history_type_start, "Station A", "22828"),
                Triple(R.string.value_history_type_goal, "Terminal B", "22741"))) {
            val station = StationData()
            station.name = name
            station.id = code
            home.onActivityResult(transit.resources.getInteger(R.integer.req_code_for_input_search), Activity.RESULT_OK,
                Intent().putExtra(transit.getString(R.string.key_station), station).putExtra(transit.getString(R.string.key_target), transit.getString(target)))
        }
        (home.childFragmentManager.fragments.single { it is NaviSearchFragment } as NaviSearchFragment).viewBinding.searchButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = transit.supportFragmentManager.findFragmentById(R.id.main_content) as NaviFragment
        idleUntil("the route") { views(list.binding!!.routeList).any { it is SearchResultListItemView } }
        views(list.binding!!.routeList).filterIsInstance<SearchResultListItemView>().single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = transit.supportFragmentManager.findFragmentById(R.id.main_content) as SearchResultTabFragment
        val detail = tab.childFragmentManager.fragments.filterIsInstance<SearchResultDetailFragment>().single()
        idleUntil("the route's detail") { detail.edgeDetailCreator != null }
        return detail
    }

    /** The detail header's alarm button (its content description), once composed. */
    private fun alarmButton(detail: SearchResultDetailFragment): SemanticsNode? {
        fun roots(view: View): List<RootForTest> = (if (view is RootForTest) listOf(view) else emptyList<RootForTest>()) +
            if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList()
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        return roots(detail.binding!!.headerButtonsView).flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }.singleOrNull {
            SemanticsActions.OnClick in it.config &&
                it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(detail.getString(R.string.label_search_result_alarm))
        }
    }

    /** Transit started; Station A to Terminal B searched, its route's detail page opened; its alarm button tapped and the alarm dialog confirmed. */
    private fun confirmTheRoutesAlarmDialog() {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = openRouteDetail(transit!!.get())

        // The header's alarm button shows the alarm dialog; its confirm takes the page's route to the alarm screen.
        idleUntil("the header's alarm button") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); alarmButton(detail) != null }
        // Screens Transit's start opened (a first start's login) are not the alarm's.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) continue
        alarmButton(detail)!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The alarm dialog confirmed (see [confirmTheRoutesAlarmDialog]); on the alarm screen the start only kept and set. The route alarm it scheduled. */
    private fun setAlarmFromTheRoutesDetail(): Pair<AlarmSet, ShadowAlarmManager.ScheduledAlarm> {
        val app = RuntimeEnvironment.getApplication()
        confirmTheRoutesAlarmDialog()
        val toSet = shadowOf(app).nextStartedActivity
        assertEquals(AlarmSet::class.java.name, toSet.component!!.className)
        val set = Robolectric.buildActivity(AlarmSet::class.java, toSet).setup().also { screens.add(it) }.get()
        // The start, the transfer at Station M and the arrival at Terminal B, all ahead, all checked; the start only is kept.
        assertEquals(listOf(0, 1, 2), set.alarmListView.checkItems)
        for (tag in 1..2) set.alarmListView.findViewWithTag<View>(tag).findViewById<View>(R.id.item_check).performClick()

        set.findViewById<View>(R.id.alarm_set_button).performClick()
        // Saving runs on an IO thread; its end closes the progress dialog and shows the set message.
        assertTrue(set.progressDialog2 != null)
        idleUntil("the alarm's set message") { set.progressDialog2 == null }

        // One route alarm (Transit schedules its own reminders too).
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        return set to alarms.scheduledAlarms.single {
            shadowOf(it.operation).savedIntent.component?.className == AlarmReceiver::class.java.name
        }
    }

    @Test
    fun theAlarmButtonOfTheRoutesDetailSetsAnAlarmBeforeTheStartWhichTheListShows() {
        val (set, scheduled) = setAlarmFromTheRoutesDetail()
        // 3 minutes (the default) before the start.
        val expected = Calendar.getInstance().apply { time = SimpleDateFormat("yyyyMMddHHmm", Locale.JAPANESE).parse(at(57))!! }
        assertTrue("${scheduled.triggerAtTime} vs ${expected.timeInMillis}",
            Math.abs(scheduled.triggerAtTime - expected.timeInMillis) <= 60_000)

        // The screen's confirm button lists the alarm set, under its route.
        set.findViewById<View>(R.id.alarm_confirm_button).performClick()
        val toConfirm = shadowOf(set).nextStartedActivityForResult.intent
        assertEquals(AlarmConfirm::class.java.name, toConfirm.component!!.className)
        val confirm = Robolectric.buildActivity(AlarmConfirm::class.java, toConfirm).setup().also { screens.add(it) }.get()
        idleUntil("the alarm list") { confirm.binding.footerLayout.visibility == View.GONE }
        val listed = views(confirm.binding.contentLayout).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(listed.toString(), listed.contains("Station A \u21d2 Terminal B"))
        assertEquals(View.GONE, confirm.binding.textView.visibility)
    }

    /** Fires [scheduled]; the alarm screen it opens is set up, and the notices shown are returned. */
    private fun goOff(scheduled: ShadowAlarmManager.ScheduledAlarm): List<Notification> {
        val app = RuntimeEnvironment.getApplication()
        scheduled.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(AlarmDialog::class.java.name, started.component!!.className)
        screens.add(Robolectric.buildActivity(AlarmDialog::class.java, started).setup())
        return shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    }

    @Test
    fun theAlarmGoesOffWithANoticeWhoseTapShowsTheRouteOnTransit() {
        val app = RuntimeEnvironment.getApplication()
        val (_, scheduled) = setAlarmFromTheRoutesDetail()

        // The alarm goes off: its broadcast reaches the manifest's receiver, which opens the alarm screen.
        val notices = goOff(scheduled)
        val text = shadowOf(notices.single()).contentText.toString()
        assertTrue(text, text.startsWith("Station A" + app.getString(R.string.label_start_name) +
            app.getString(R.string.alarm_minutes_message, 3)))
        assertTrue(text, text.contains(app.getString(R.string.label_next_line) + "Line A  for Station M"))

        // The notice's tap opens Transit on the route's pages: its detail shows the route set, Station A on Line A
        // at the start's time, to Terminal B.
        notices.single().contentIntent.send()
        val open = shadowOf(app).nextStartedActivity
        assertEquals(Transit::class.java.name, open.component!!.className)
        transit!!.newIntent(open)
        shadowOf(Looper.getMainLooper()).idle()
        val tab = transit!!.get().supportFragmentManager.findFragmentById(R.id.main_content) as SearchResultTabFragment
        val detail = tab.childFragmentManager.fragments.filterIsInstance<SearchResultDetailFragment>().single()
        idleUntil("the route's detail") { detail.edgeDetailCreator != null }
        val edges = detail.feature!!.routeInfo.edges
        assertEquals(listOf("Line A", "Line B"), edges.map { it.property.railName })
        assertEquals(at(60), edges[0].property.departureDatetime.take(12))
        val shown = views(detail.binding!!.contentLayout).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(shown.toString(), shown.contains("Station A") && shown.contains("Terminal B"))
    }

    @Test
    fun anAlarmWhoseSavedRouteIsGoneStillGoesOffWithItsNoticeAndDialog() {
        val app = RuntimeEnvironment.getApplication()
        val (set, scheduled) = setAlarmFromTheRoutesDetail()
        // The saved data is deleted on the database error dialog's button; the alarm set stays scheduled.
        SearchDatabaseHelper.showOpenDbFailedDialog(set, null)
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The alarm goes off: the alarm screen opens without the route, and its notice and dialog still show.
        val notices = goOff(scheduled)
        assertEquals("Station A" + app.getString(R.string.label_start_name) + app.getString(R.string.alarm_minutes_message, 3),
            shadowOf(notices.single()).contentText.toString())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aStartWithoutItsTimeLeavesTheLaterRowsTextsInStepWithTheirStates() {
        val app = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(app)
        // Station A (1, no departure time) to Station M (3), then on to Terminal B (2).
        fun edge(from: String, to: String, departure: String?, arrival: String) = NaviSearchData.Edge().apply {
            startPointTarget = from; goalPointTarget = to; departureDatetime = departure; arrivalDatetime = arrival
        }
        val (transfer, arrival) = at(70) to at(90)
        val data = NaviSearchData()
        data.routes.add(NaviSearchData.NaviRouteData().apply {
            edges.addAll(listOf(edge("1", "3", null, transfer), edge("3", "2", at(75), arrival)))
            addGoalEdge()
        })
        for ((target, name) in listOf("1" to "Station A", "3" to "Station M", "2" to "Terminal B")) {
            data.points[target] = NaviSearchData.NaviPointData().apply { stationName = name }
        }
        val set = Robolectric.buildActivity(AlarmSet::class.java,
            Intent(app, AlarmSet::class.java).putExtra(app.getString(R.string.key_search_results), data))
            .setup().also { screens.add(it) }.get()

        fun hhmm(time: String) = time.substring(8, 10) + ":" + time.substring(10, 12)
        assertEquals(listOf("Station A", hhmm(transfer) + " Station M", hhmm(arrival) + " Terminal B"), set.alarmListView.itemLabels)
        assertEquals(listOf(false, true, true), set.alarmListView.itemStates)
    }

    @Test
    fun aRouteAlreadyArrivedSetsNoAlarmAndSaysSo() {
        startIn = -60
        confirmTheRoutesAlarmDialog()
        // The route's arrival (30 minutes ago) is past: an error dialog, and no alarm screen.
        val dialog = ShadowDialog.getLatestDialog()
        val texts = views(dialog.window!!.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.contains(RuntimeEnvironment.getApplication().getString(R.string.error_alarm_after)))
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
