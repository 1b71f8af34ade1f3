package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import org.junit.After
import org.robolectric.android.controller.ActivityController
import jp.co.weltalin.android.apps.transit.api.data.InfoBlogData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The info screen as the settings screen's info row opens it: its layout bound through SettingInfoBindingImpl. */
@RunWith(RobolectricTestRunner::class)
class SettingInfoActivityTest {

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

    private fun openInfoFromSettings(data: InfoBlogData): SettingInfoActivity {
        val settings = openSettings()
        settings.infoBlogData = data
        settings.binding.infoContainer.performClick()
        val started = shadowOf(settings).nextStartedActivity
        val info = Robolectric.buildActivity(SettingInfoActivity::class.java, started).setup().get()
        // The binding wires its listeners on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return info
    }

    @Test
    fun infoRowOpensTheArticlesTheSettingsScreenHolds() {
        val info = openInfoFromSettings(InfoBlogData(listOf(
            InfoBlogData.Item("Timetable revision", "https://blog.app.example/a/1", 1_700_000_000_000L, "tips"),
            // No link: left out.
            InfoBlogData.Item("Draft", null, 1_700_000_000_000L, "info"))))
        val list = info.binding.contentLayout
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, info.binding.footerLayout.visibility)
        // One row and its divider.
        assertEquals(2, list.childCount)
        assertEquals("Timetable revision", list.getChildAt(0).findViewById<TextView>(R.id.maintext).text.toString())
    }

    @Test
    fun pushOptionSwitchesAreStored() {
        val info = openInfoFromSettings(InfoBlogData(emptyList()))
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
}
