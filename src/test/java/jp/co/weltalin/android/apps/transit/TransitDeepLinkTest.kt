package jp.co.weltalin.android.apps.transit

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import jp.co.weltalin.android.apps.transit.alarm.notification.AlarmReceiverForMyRouteNotification
import jp.co.weltalin.android.apps.transit.alarm.notification.AlarmReceiverForNotification
import jp.co.weltalin.android.apps.transit.alarm.push_manager.FrequentlyUsedRoutePushManager
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.db.DbHelper
import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexTabFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.MyRouteFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.StationInfoListFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableTabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Transit's deep links: the manifest's filters bring the link to Transit, which opens the screen it names. */
@RunWith(RobolectricTestRunner::class)
class TransitDeepLinkTest {

    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        .addCategory(Intent.CATEGORY_BROWSABLE)

    private fun start(intent: Intent): ActivityController<Transit> {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(Transit::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    private fun shown(transit: Transit): Fragment? =
        transit.supportFragmentManager.findFragmentById(R.id.main_content)

    private fun resolves(uri: String): Boolean {
        val app = RuntimeEnvironment.getApplication()
        return app.packageManager.queryIntentActivities(link(uri), 0)
            .any { it.activityInfo.name == Transit::class.java.name }
    }

    @Test
    fun timetableMemoLinkOpensTheTimetableTabOnItsMemoPage() {
        assertTrue(resolves("yjtransit://timetable/memo"))
        val transit = start(link("yjtransit://timetable/memo")).get()

        val page = shown(transit)
        assertTrue(page is TimeTableTabFragment)
        assertEquals(1, page!!.requireView().findViewById<ViewPager>(R.id.view_pager).currentItem)
        assertEquals(R.id.time_table, transit.binding.radioGroupBinding.radioGroup.checkedRadioButtonId)
    }

    @Test
    fun manifestBringsOnlyTheListedLinksToTransit() {
        assertTrue(resolves("ytransit://melribex"))
        assertTrue(resolves("ytransit://station"))
        assertTrue(resolves("yjtransit://search"))
        assertTrue(resolves("yjtransit://idfederation?url=https%3A%2F%2Fid.weltalin.co.jp%2F"))
        assertTrue(resolves("yjtransit://timetable/list?cont=direction"))
        // Timetable links name their page; the other hosts and schemes are not Transit's.
        assertFalse(resolves("yjtransit://timetable/other"))
        assertFalse(resolves("ytransit://search"))
        assertFalse(resolves("https://weltalin.co.jp/"))
    }

    @Test
    fun linkArrivingWhileRunningOpensTheScreenItNames() {
        val controller = start(Intent(Intent.ACTION_MAIN))
        val transit = controller.get()
        fun open(uri: String): Fragment? {
            controller.newIntent(link(uri))
            shadowOf(Looper.getMainLooper()).idle()
            return shown(transit)
        }
        assertTrue(open("ytransit://melribex") is MelribexTabFragment)
        assertEquals(R.id.melribex, transit.naviManager.currentId)
        assertTrue(open("ytransit://station") is StationInfoFragment)
        assertTrue(open("yjtransit://timetable/list?cont=station") is StationInfoListFragment)
        assertTrue(open("yjtransit://melribex") is MelribexTabFragment)
        assertTrue(open("yjtransit://search") is HomeTabFragment)
        assertEquals(R.id.home, transit.naviManager.currentId)
    }

    @Test
    fun timetableLinksPickTheirPageAndOnlyMelribexCountsAsAPlainStart() {
        val transit = start(Intent(Intent.ACTION_MAIN)).get()
        fun route(uri: String): Pair<Boolean, Int> {
            val intent = link(uri)
            val plainStart = transit.handleLaunchIntent(intent)
            return plainStart to intent.getIntExtra("key_fragment_id", -1)
        }
        assertEquals(false to 15, route("yjtransit://timetable/list?cont=direction"))
        assertEquals(false to 17, route("yjtransit://timetable/list?cont=station"))
        assertEquals(false to 14, route("yjtransit://timetable/list"))
        assertEquals(false to 19, route("yjtransit://timetable/train"))
        assertEquals(false to 16, route("yjtransit://timetable/detail"))
        assertEquals(false to 13, route("ytransit://station"))
        // A melribex link is routed and still runs the start's first-launch steps.
        assertEquals(true to 23, route("ytransit://melribex"))
        assertEquals(true to 20, route("yjtransit://melribex"))
    }

    @Test
    fun idFederationLinkOpensOnlyTrustedPagesInTheWebView() {
        val transit = start(Intent(Intent.ACTION_MAIN)).get()
        val started = shadowOf(transit)
        while (started.nextStartedActivity != null) Unit

        transit.handleLaunchIntent(link("yjtransit://idfederation?url=https%3A%2F%2Fid.weltalin.co.jp%2Fdone"))
        val web = started.nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("https://id.weltalin.co.jp/done", web.getStringExtra(transit.getString(R.string.key_webview_url)))
        assertFalse(web.getBooleanExtra(transit.getString(R.string.key_webview_is_post_method), true))

        // Plain http, or a host outside the domain, does not open.
        transit.handleLaunchIntent(link("yjtransit://idfederation?url=http%3A%2F%2Fid.weltalin.co.jp%2Fdone"))
        transit.handleLaunchIntent(link("yjtransit://idfederation?url=https%3A%2F%2Fweltalin.co.jp.example.com%2F"))
        assertNull(started.nextStartedActivity)
    }

    /** Runs the main looper until cond holds (work done on other threads posts back). */
    private fun idleUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun myRouteNotificationOpensTheMyRoutePageWhichSavesItsRoute() {
        val app = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(app)
        app.getSharedPreferences("push_info", Context.MODE_PRIVATE).edit().putBoolean("push_setting", true).commit()
        val record = FrequentlyUsedRoutePushManager.RoutePushRecord(ConditionData().apply {
            startName = "Ueno"; startCode = "S-Ueno"; goalName = "Shibuya"; goalCode = "S-Shibuya"
            year = 2024; month = 5; day = 1; hour = 8; minite = 30; type = 0
        })
        // Room refuses the main thread.
        Thread { FrequentlyUsedRoutePushManager.dbPushMyRoute.dao().insert(record) }.apply { start(); join() }

        // The alarm's broadcast goes to the manifest's receiver; an ordered one reports back once
        // the receiver's thread has finished it, so no work of the receiver outlives the test.
        var finished = false
        app.sendOrderedBroadcast(
            Intent(app, AlarmReceiverForMyRouteNotification::class.java).putExtra("alarm_myroute_db_time", record.time),
            null, object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) { finished = true }
            }, null, 0, null, null)
        idleUntil("the receiver's work") { finished }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertEquals(1, notifications.allNotifications.size)
        val tap = shadowOf(notifications.allNotifications[0].contentIntent).savedIntent

        val controller = start(tap)
        val home = shown(controller.get()) as HomeTabFragment
        assertEquals(2, home.binding.viewPager.currentItem)
        assertTrue(home.pagerAdapter.getItem(2) is MyRouteFragment)
        idleUntil("the saved my route") { DbHelper(app).getConditionBundles().size == 1 }
        val saved = DbHelper(app).getConditionBundles()[0].getSerializable(app.getString(R.string.key_search_conditions)) as ConditionData
        assertEquals("Ueno" to "Shibuya", saved.startName to saved.goalName)
        controller.pause().stop().destroy()
    }

    /** The next day's push alarm that a first start schedules, with the train list unused, posts the notice whose tap opens Transit with NotificationKind 1. */
    @Test
    fun nextDayPushAlarmPostsTheNoticeThatOpensTransitForTheTrainList() {
        val app = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(app)
        app.getSharedPreferences("push_info", Context.MODE_PRIVATE).edit().putBoolean("push_setting", true).commit()

        // The alarm's intent as Transit's first start schedules it: the receiver alone, no action.
        app.sendBroadcast(Intent(app, AlarmReceiverForNotification::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        val manager = app.getSystemService(NotificationManager::class.java)
        val notifications = shadowOf(manager).allNotifications
        assertEquals(1, notifications.size)
        // Android shows a notice only on a channel that the app has created.
        assertNotNull("the channel of the notice", notifications[0].channelId?.let { manager.getNotificationChannel(it) })
        val tap = shadowOf(notifications[0].contentIntent).savedIntent
        assertEquals(Transit::class.java.name, tap.component!!.className)
        assertEquals(1, tap.getIntExtra("NotificationKind", 0))
    }
}
