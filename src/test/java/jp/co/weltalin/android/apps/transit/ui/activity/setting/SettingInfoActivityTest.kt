package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import apiserver.TransitApiServer
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import org.junit.After
import org.robolectric.android.controller.ActivityController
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
import org.robolectric.annotation.Config

/**
 * The info screen as the settings screen's info row opens it, with the articles of the blog feed that the settings
 * screen fetched (a local server, or the back end's stand-in): its layout bound through SettingInfoBindingImpl.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class SettingInfoActivityTest {

    @get:Rule
    val api = LocalApiServer()

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        StartProgram.installProviders(context)
    }

    private val started = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        started.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The settings screen as Transit's menu opens it. */
    private fun openSettings(): SettingActivity {
        val transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        started.add(transit)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(transit.get()).clickMenuItem(R.id.action_settings)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(transit.get()).nextStartedActivity).setup()
        started.add(settings)
        return settings.get()
    }

    /** Serves the blog feed with [items] (RSS item elements), then opens the settings and their info row. */
    private fun openInfoFromSettings(items: String): SettingInfoActivity {
        api.serve("/feed.xml") {
            200 to """<?xml version="1.0" encoding="UTF-8"?><rss version="2.0"><channel><title>Info</title>$items</channel></rss>"""
        }
        return openInfoFromSettings()
    }

    /** Opens the settings and, once they hold the feed they fetched, their info row. */
    private fun openInfoFromSettings(): SettingInfoActivity {
        val settings = openSettings()
        val end = System.currentTimeMillis() + 10_000
        while (settings.infoBlogData == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        settings.binding.infoContainer.performClick()
        val started = shadowOf(settings).nextStartedActivity
        val info = Robolectric.buildActivity(SettingInfoActivity::class.java, started).setup().get()
        // The binding wires its listeners on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return info
    }

    @Test
    fun infoRowOpensTheArticlesTheSettingsScreenHolds() {
        val info = openInfoFromSettings("""<item><title>Timetable revision</title><link>https://blog.app.example/a/1</link>
            <pubDate>Tue, 14 Nov 2023 22:13:20 +0000</pubDate><category>tips</category></item>
            <item><title>Draft</title><pubDate>Tue, 14 Nov 2023 22:13:20 +0000</pubDate><category>info</category></item>""")
        // The draft has no link: left out.
        val list = info.binding.contentLayout
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, info.binding.footerLayout.visibility)
        // One row and its divider.
        assertEquals(2, list.childCount)
        assertEquals("Timetable revision", list.getChildAt(0).findViewById<TextView>(R.id.maintext).text.toString())
    }

    @Test
    fun theInfoRowListsTheArticlesOfTheStandInsFeedNewestFirst() {
        TransitApiServer(api.server)
        val list = openInfoFromSettings().binding.contentLayout
        assertEquals(listOf("Congestion reports on the Chuo and Marunouchi lines", "Timetables revised on 15 March",
            "Route memos now keep the distance"),
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.maintext)?.text?.toString() })
    }

    @Test
    fun pushOptionSwitchesAreStored() {
        val info = openInfoFromSettings("")
        // An empty feed shows the error row in place of the list.
        assertEquals(View.VISIBLE, info.binding.topLayout.visibility)
        val prefs = info.getSharedPreferences("push_info", Context.MODE_PRIVATE)
        info.binding.thirdSwitch.isChecked = true
        info.binding.fourthSwitch.isChecked = true
        assertTrue(prefs.getBoolean("push_sound", false))
        assertTrue(prefs.getBoolean("push_vibration", false))
        info.binding.thirdSwitch.isChecked = false
        assertEquals(false, prefs.getBoolean("push_sound", true))
    }

    @Test
    fun anInfoScreenLeftWhileItsArticlesLoadShowsThemOnReturn() {
        // The feed answers only once the screen is left; the settings have none yet when their info row is tapped.
        val left = CountDownLatch(1)
        api.serve("/feed.xml") {
            left.await(10, TimeUnit.SECONDS)
            200 to """<?xml version="1.0" encoding="UTF-8"?><rss version="2.0"><channel><title>Info</title>
                <item><title>Timetable revision</title><link>https://blog.app.example/a/1</link>
                <pubDate>Tue, 14 Nov 2023 22:13:20 +0000</pubDate></item></channel></rss>"""
        }
        val settings = openSettings()
        shadowOf(Looper.getMainLooper()).idle()
        settings.binding.infoContainer.performClick()
        val info = Robolectric.buildActivity(SettingInfoActivity::class.java, shadowOf(settings).nextStartedActivity).setup()
        started.add(info)
        val binding = info.get().binding
        assertEquals(View.VISIBLE, binding.footerLayout.visibility)

        info.pause()
        left.countDown()
        info.resume()
        val end = System.currentTimeMillis() + 10_000
        while (binding.footerLayout.visibility == View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.GONE, binding.footerLayout.visibility)
        assertEquals(View.VISIBLE, binding.contentLayout.visibility)
        assertEquals("Timetable revision", binding.contentLayout.getChildAt(0).findViewById<TextView>(R.id.maintext).text.toString())
    }
}
