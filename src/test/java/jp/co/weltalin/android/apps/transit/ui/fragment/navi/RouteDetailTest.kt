package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import apiserver.TransitApiServer
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.PushUserServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.db.AlarmDatabase
import jp.co.weltalin.android.apps.transit.letComposePostFrames
import jp.co.weltalin.android.apps.transit.ui.activity.AlarmSet
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.SearchResultListItemView
import jp.co.weltalin.android.apps.transit.util.AppEventBus
import jp.co.weltalin.cybevio.core.oauth2.BearerToken
import jp.co.weltalin.cybevio.data.DataManager
import jp.co.weltalin.cybevio.sso.IssueRefreshTokenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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
import java.time.Duration

/**
 * The route detail page of a search on Transit, with the back end's stand-in (apiserver.TransitApiServer) and the
 * push platform on local servers: its reload, its report link and its header's alarm dialog (the route's alarm, the
 * line's operation-info alarm, which waits for a login, and the replacing of a kept alarm).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class RouteDetailTest {

    @get:Rule
    val api = LocalApiServer()

    @get:Rule
    val push = PushUserServer()

    private val context = RuntimeEnvironment.getApplication()
    private var started: ActivityController<Transit>? = null

    @Before
    fun start() {
        letComposePostFrames()
        TransitApiServer(api.server)
        push.serve("/push/v1/usersTopicid/auth/") { 200 to """{"ResultSet":{"@totalResultsAvailable":0}}""" }
    }

    @After
    fun close() {
        started?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun nodes(view: View): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return views(view).filterIsInstance<RootForTest>().flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    /**
     * Transit started; Ikebukuro to Yotsuya searched from the home form, leaving after 08:00 on Monday 5 January
     * 2099 (the data set's weekday timetable); the first route tapped. Its detail page, with its rows built.
     */
    private fun openDetail(): SearchResultDetailFragment {
        StartProgram.installProviders(context)
        started = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val transit = started!!.get()
        idle()
        val list = searchOnTheStandIn(transit, "Ikebukuro" to "22513", "Yotsuya" to "22900", 2099, 1, 5, 8, 0)
        idleUntil { views(list.binding!!.routeList).any { it is SearchResultListItemView } }
        views(list.binding!!.routeList).filterIsInstance<SearchResultListItemView>().first().performClick()
        idle()
        val tab = transit.supportFragmentManager.findFragmentById(R.id.main_content) as SearchResultTabFragment
        val detail = tab.childFragmentManager.fragments.filterIsInstance<SearchResultDetailFragment>().single { it.featureIndex == 0 }
        idleUntil { detail.edgeDetailCreator != null }
        // Screens that Transit's start opened (a first start's login) are not the page's.
        while (shadowOf(context).nextStartedActivity != null) continue
        return detail
    }

    /** Taps the detail header's alarm button (its content description) once composed; the alarm dialog it shows. */
    private fun openAlarmDialog(detail: SearchResultDetailFragment): AlertDialog {
        fun button() = nodes(detail.binding!!.headerButtonsView).singleOrNull {
            SemanticsActions.OnClick in it.config &&
                it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(detail.getString(R.string.label_search_result_alarm))
        }
        idleUntil { button() != null }
        button()!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun list(dialog: AlertDialog) = views(dialog.window!!.decorView).filterIsInstance<ListView>().single()

    @Test
    fun theReloadButtonShowsTheRouteSearchedAgainAndARoutelessAnswerShowsTheErrorOverTheShownRoute() {
        val detail = openDetail()
        // The summary header shows the route's departure and arrival.
        idleUntil { nodes(detail.binding!!.headerView).isNotEmpty() }
        val header = nodes(detail.binding!!.headerView).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        assertTrue(header.toString(), header.containsAll(listOf("8:05", "8:26")))

        val shown = detail.edgeDetailCreator
        detail.binding!!.searchButtonView.researchButton.performClick()
        assertTrue(detail.isNaviRequesting)
        idleUntil { !detail.isNaviRequesting }
        assertNotSame(shown, detail.edgeDetailCreator)
        assertEquals(View.GONE, detail.binding!!.loadingView.visibility)

        // An answer without routes: the error, and the route shown stays.
        api.serve("/v1/naviSearch") { 200 to """{"ResultInfo":{"Status":200,"Count":"0"},"Feature":[]}""" }
        val again = detail.edgeDetailCreator
        val earlier = ShadowDialog.getLatestDialog()
        detail.binding!!.searchButtonView.researchButton.performClick()
        idleUntil { ShadowDialog.getLatestDialog().let { it != earlier && it is AlertDialog && it.isShowing } }
        assertTrue(views(ShadowDialog.getLatestDialog().window!!.decorView).any {
            it is android.widget.TextView && it.text.toString() == context.getString(R.string.err_msg_basic)
        })
        assertSame(again, detail.edgeDetailCreator)
        assertFalse(detail.isNaviRequesting)
    }

    @Test
    fun theReportLinkOpensTheReportFormForTheSearchResult() {
        val browser = ComponentName("com.example.browser", "com.example.browser.Main")
        shadowOf(context.packageManager).addActivityIfNotPresent(browser)
        shadowOf(context.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        val detail = openDetail()

        detail.binding!!.titleText.performClick()
        val opened = Uri.parse(shadowOf(context).nextStartedActivity.dataString)
        assertEquals("https://support.transit.example/voc/s/transit-appandroid-report", opened.buildUpon().clearQuery().toString())
        assertTrue(opened.getQueryParameter("id")!!.startsWith("searchresult,"))
    }

    @Test
    fun theAlarmDialogsLineRowRegistersTheLinesOperationInfoPushAfterTheLoginItWaitsFor() {
        DataManager.getInstance().deleteAccessToken(context)
        val detail = openDetail()

        // The route's first line with operation info, the Loop Line, is offered unchecked: its button then does nothing.
        var dialog = openAlarmDialog(detail)
        assertEquals(context.getString(R.string.notification_msg_appeal_melribex, "Loop Line"), list(dialog).adapter.getItem(0))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertNull(shadowOf(context).nextStartedActivity)

        // Checked, logged out: the login, which the alarm waits for.
        dialog = openAlarmDialog(detail)
        list(dialog).setItemChecked(0, true)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(IssueRefreshTokenActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
        assertTrue(push.subscriptions.isEmpty())

        // The login ends (its event, as the login's success sends it): the line's push topic is registered.
        DataManager.getInstance().saveAccessToken(context, BearerToken("token", System.currentTimeMillis() / 1000 + 3600, "refresh"))
        GlobalScope.launch(Dispatchers.Default) { AppEventBus.emitStartupEvents() }
        idleUntil { push.subscriptions.isNotEmpty() }
        assertEquals("melribex_01040001", push.subscriptions.single()["topic_id"])
        assertEquals("1", push.subscriptions.single()["subflag"])
        assertFalse(detail.pendingThirdLoginAction)
    }

    @Test
    fun withFiveRouteAlarmsKeptTheAlarmDialogReplacesTheCheckedOneByThisRoutesAlarm() {
        val detail = openDetail()
        // Five route alarms kept (AlarmSet's limit), each with one setting.
        val db = AlarmDatabase(context)
        val ids = (1..5).map { n ->
            val write = db.writableDatabase
            val id = write.insert("alarm_data_ver2", null, android.content.ContentValues().apply {
                put("conditions", """{"startName":"From $n","goalName":"To $n"}""")
                put("results", """{"Dictionary":{"Station":[]},"Feature":[]}""")
                put("savedate", "2098/12/0$n 10:00:00")
            }).toInt()
            write.close()
            db.saveBundles(listOf(Bundle()), id)
            id
        }

        val dialog = openAlarmDialog(detail)
        val list = list(dialog)
        assertEquals((1..5).map { "From $it - To $it" }, (0 until list.count).map { list.adapter.getItem(it) })
        list.setItemChecked(1, true)
        idle()
        // The checked row shows its check mark.
        assertTrue((list.getChildAt(1) as android.widget.CheckedTextView).let { it.isChecked && it.checkMarkDrawable != null })
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertEquals(ids - ids[1], db.loadAllAlarms().map { it.getInt(context.getString(R.string.key_id)) })
        assertEquals(AlarmSet::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
    }
}
