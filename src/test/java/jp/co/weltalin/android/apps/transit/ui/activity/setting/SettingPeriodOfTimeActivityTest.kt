package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import appeal.dialog.TimeSelectDialogFragment
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The push hours screen, as the immediate push settings' hours row opens it (PushSettingsPath): the chosen hours are
 * stored for the push settings and shown back there; custom hours need a range, and a range may not overlap another.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class SettingPeriodOfTimeActivityTest {

    @get:Rule
    val api = LocalApiServer()

    @get:Rule
    val push = LocalApiServer("push.server")

    private val path = PushSettingsPath(api, push)
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @After
    fun close() = path.close()

    @Test
    fun theDaytimeHoursSavedAreStoredAndShownOnThePushSettings() {
        path.serveAndLogIn()
        val pushSettings = path.openPushSettings()
        assertEquals(context.getString(R.string.push_time_allday_label), pushSettings.binding.pushTimeText.text.toString())

        pushSettings.binding.periodOfTimeView.performClick()
        val opened = shadowOf(pushSettings).nextStartedActivityForResult
        val screen = path.start(SettingPeriodOfTimeActivity::class.java, opened.intent)
        // Nothing stored yet: all day.
        assertTrue(screen.binding.allDayRadio.isChecked)
        screen.binding.optionsLayout.performClick()
        screen.binding.secondButton.performClick()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(context.resources.getInteger(R.integer.push_time_daytime), PushSettingsManager(context).pushTime)
        shadowOf(pushSettings).receiveResult(opened.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        assertEquals(context.getString(R.string.push_time_daytime_label), pushSettings.binding.pushTimeText.text.toString())
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of the dialog on screen (the message sits in the dialog's own message view). */
    private fun shownTexts(): List<String> = texts(ShadowDialog.getLatestDialog().window!!.decorView)

    /** Taps the add row and the time dialog's set button, keeping its proposed range (07:00 to 08:00). */
    private fun addProposedRange(screen: SettingPeriodOfTimeActivity) {
        screen.binding.titleView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag("TAG_TIME_SELECT_START") as TimeSelectDialogFragment
        dialog.binding.minuteLabel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun customHoursNeedARangeAndRefuseAnOverlappingOne() {
        StartProgram.installProviders(context)
        val screen = Robolectric.buildActivity(SettingPeriodOfTimeActivity::class.java).setup().get()
        screen.binding.repeatLayout.performClick()
        // No range yet: the save explains and stores nothing.
        screen.binding.secondButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shownTexts().toString(), context.getString(R.string.err_msg_no_set_custom_time) in shownTexts())
        assertFalse(screen.isFinishing)

        addProposedRange(screen)
        assertEquals(View.VISIBLE, screen.binding.contentLayout.visibility)
        assertEquals("7:00\u301C8:00", screen.binding.dividerOne.findViewById<TextView>(R.id.time).text.toString())
        // The same range again overlaps the first: refused, and the list keeps one range.
        addProposedRange(screen)
        assertTrue(shownTexts().toString(), context.getString(R.string.err_msg_cant_set_custom_time) in shownTexts())
        assertEquals(1, screen.customTimes.size)

        screen.binding.secondButton.performClick()
        assertTrue(screen.isFinishing)
        val stored = PushSettingsManager(context)
        assertEquals(context.resources.getInteger(R.integer.push_time_custom), stored.pushTime)
        assertEquals(listOf("07:00" to "08:00"), stored.customTimes.map { it.first to it.second })
    }
}
