package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.app.Activity
import android.content.Context
import java.text.DateFormatSymbols
import java.util.Calendar
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager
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
import org.robolectric.annotation.Config

/**
 * The push days-of-week screen, as the immediate push settings' days row opens it (PushSettingsPath): the stored days
 * come up switched on, and its save button stores the switched-on days where the push settings read them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class SettingDayOfWeekActivityTest {

    @get:Rule
    val api = LocalApiServer()

    @get:Rule
    val push = LocalApiServer("push.server")

    private val path = PushSettingsPath(api, push)

    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val prefs get() = context.getSharedPreferences(context.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE)

    @Before
    fun start() {
        StartProgram.installProviders(context)
    }

    @After
    fun close() = path.close()

    @Test
    fun theSaveButtonStoresTheSwitchedOnDaysForThePushSettings() {
        path.serveAndLogIn()
        val pushSettings = path.openPushSettings()
        pushSettings.binding.dayOfWeekView.performClick()
        val opened = shadowOf(pushSettings).nextStartedActivityForResult
        val screen = path.start(SettingDayOfWeekActivity::class.java, opened.intent)
        // Nothing stored yet: every day is on.
        assertTrue(screen.daySwitches.values.all { it.isChecked })
        screen.binding.saturdaySwitch.performClick()
        screen.binding.sundaySwitch.performClick()

        screen.binding.clearDaysButton.performClick()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("2,3,4,5,6", PushSettingsManager(context).dayOfWeekPref)
        shadowOf(pushSettings).receiveResult(opened.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        val shown = pushSettings.binding.pushDayOfWeekText.text.toString()
        assertFalse(shown, shown.contains(DateFormatSymbols.getInstance().shortWeekdays[Calendar.SUNDAY]))
        assertTrue(shown, shown.contains(DateFormatSymbols.getInstance().shortWeekdays[Calendar.MONDAY]))
    }

    @Test
    fun theStoredDaysComeUpSwitchedOnAndBackLeavesThemStored() {
        prefs.edit().putString("push_day_of_week", "2,4,1").commit()
        val screen = Robolectric.buildActivity(SettingDayOfWeekActivity::class.java).setup().get()
        assertEquals(listOf(true, false, true, false, false, false, true), screen.daySwitches.values.map { it.isChecked })
        screen.binding.mondaySwitch.performClick()

        screen.binding.allDaysButton.performClick()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertEquals("2,4,1", PushSettingsManager(context).dayOfWeekPref)
    }
}
