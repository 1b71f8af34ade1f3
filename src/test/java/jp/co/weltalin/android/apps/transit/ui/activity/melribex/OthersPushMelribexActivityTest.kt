package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import app.databinding.ActivityMelribexPushDataBinding
import app.databinding.OthersPushMelribexBindingImpl
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.PushUserServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.db.SsoDatabaseCleaner
import jp.co.weltalin.android.apps.transit.ui.activity.setting.LoggedInPath
import jp.co.weltalin.android.apps.transit.ui.activity.setting.PushSettingsPath
import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingDayOfWeekActivity
import jp.co.weltalin.android.apps.transit.ui.view.melribex.SliderView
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
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * The immediate push settings, opened from the registration hub's immediate-notification row (PushSettingsPath): the
 * registered lines come from the registration API (the back end's stand-in), and saving with push on and a line chosen
 * registers the line's topic at the push platform (a local server through the setting push.server); the device keeps
 * the line as on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class OthersPushMelribexActivityTest {

    @get:Rule
    val api = LocalApiServer()

    @get:Rule
    val push = PushUserServer()

    private val path = PushSettingsPath(api, push)
    private var started: ActivityController<OthersPushMelribexActivity>? = null
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StartProgram.installProviders(context)
        push.serve("/push/v1/usersTopicid/auth/") { 200 to """{"ResultSet":{"@totalResultsAvailable":0}}""" }
    }

    @After
    fun tearDown() {
        started?.pause()?.stop()?.destroy()
        path.close()
    }

    @Test
    fun savingWithPushOnAndALineChosenRegistersTheLinesTopic() {
        path.serveAndLogIn()
        val activity = path.openPushSettings()
        val binding = activity.binding
        val rows = binding.popupLayout
        path.idleUntil { rows.getChildAt(rows.childCount - 1) is CheckBox && ShadowDialog.getLatestDialog()?.isShowing == false }
        val line = rows.getChildAt(rows.childCount - 1) as CheckBox
        assertEquals("Marunouchi Line", line.text.toString())

        binding.pushEnabledSwitch.performClick()
        line.performClick()
        binding.saveButton.performClick()
        path.idleUntil { SsoDatabaseCleaner(context).all["melribex_01020001"] == true && ShadowDialog.getLatestDialog()?.isShowing == true }

        val sent = push.subscriptions.single()
        assertEquals("melribex_01020001", sent["topic_id"])
        assertEquals("1", sent["subflag"])
        // Closing the completion message returns to the hub with RESULT_OK.
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aLineRegisteredFromTheNoLineTextIsListed() {
        // A user without registered lines.
        path.logIn()
        val activity = path.openPushSettings()
        assertEquals(View.VISIBLE, activity.binding.noRegist.visibility)

        (activity.binding as OthersPushMelribexBindingImpl).allCategoryView.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MelribexAllCategory::class.java.name, picker.intent.component!!.className)
        // The picker registers the Chuo Line and closes with RESULT_OK.
        path.register("rail2", LoggedInPath.rail("101"))
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, null)
        val rows = activity.binding.popupLayout
        path.idleUntil { rows.getChildAt(rows.childCount - 1) is CheckBox }

        assertEquals("Chuo Line", (rows.getChildAt(rows.childCount - 1) as CheckBox).text.toString())
        assertEquals(View.GONE, activity.binding.noRegist.visibility)
    }

    @Test
    fun theLevelSliderMovesToTheTappedStopOnlyWhileTheLevelSwitchIsOn() {
        started = Robolectric.buildActivity(OthersPushMelribexActivity::class.java).setup()
        val activity = started!!.get()
        path.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == false }
        activity.binding.pushEnabledSwitch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val slider = activity.binding.pushLevelSlider
        fun tapTheEnd() = slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, slider.width - 1f, slider.height / 2f, 0))

        tapTheEnd()
        assertEquals(OthersPushMelribexActivity.DEFAULT_INDEX, slider.sliderPosition)
        activity.binding.pushLevelSwitch.performClick()
        tapTheEnd()
        assertEquals(SliderView.MAX_POSITION, slider.sliderPosition)
    }

    @Test
    fun theDaysPickedOnTheDaysScreenAreShownBack() {
        started = Robolectric.buildActivity(OthersPushMelribexActivity::class.java).setup()
        val activity = started!!.get()
        // The push settings fetch ends before the test goes on.
        path.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == false }
        val sunday = DateFormatSymbols.getInstance().shortWeekdays[Calendar.SUNDAY]
        assertTrue(activity.binding.pushDayOfWeekText.text.contains(sunday))

        activity.binding.dayOfWeekView.performClick()
        val opened = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SettingDayOfWeekActivity::class.java.name, opened.intent.component!!.className)
        val days = Robolectric.buildActivity(SettingDayOfWeekActivity::class.java, opened.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        days.binding.sundaySwitch.isChecked = false
        days.binding.clearDaysButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity).receiveResult(opened.intent, shadowOf(days).resultCode, shadowOf(days).resultIntent)

        assertFalse(activity.binding.pushDayOfWeekText.text.contains(sunday))
        assertTrue(activity.binding.pushDayOfWeekText.text.contains(DateFormatSymbols.getInstance().shortWeekdays[Calendar.MONDAY]))
    }
}
