package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityOthersMelreNoMelribexBinding
import app.melreno.melribex.OthersMelreNoMelribexViewModel
import app.weather.ui.IntervalHourChangeListener
import jp.co.weltalin.android.apps.transit.PushUserServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.util.MelreNoSharedPrefUtil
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
 * The daily operation-info notice screen, opened as the rail/push screen opens it (the going slot): the switch is
 * enabled once the push platform (a local server here, through the setting push.server) answers the topics fetch;
 * switching on and picking a time subscribes the time's topic and the going slot keeps it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class DailyNoticeSettingTest {

    @get:Rule
    val push = PushUserServer()

    private var started: ActivityController<OthersMelreNoMelribexActivity>? = null
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        StartProgram.installProviders(context)
    }

    @After
    fun tearDown() {
        started?.pause()?.stop()?.destroy()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        shadowOf(Looper.getMainLooper()).idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Opens the going slot as the rail/push screen does, and waits for the topics fetch to end. */
    private fun open(): ActivityOthersMelreNoMelribexBinding {
        val intent = Intent(context, OthersMelreNoMelribexActivity::class.java)
            .putExtra(context.getString(R.string.key_is_going), true)
        started = Robolectric.buildActivity(OthersMelreNoMelribexActivity::class.java, intent).setup()
        val binding = DataBindingUtil.findBinding<ActivityOthersMelreNoMelribexBinding>(started!!.get().findViewById<View>(R.id.time_picker))!!
        idleUntil { binding.viewModel!!.topicCheck.replayCache.firstOrNull()?.let { it !is OthersMelreNoMelribexViewModel.TopicCheckState.Loading } == true }
        return binding
    }

    /** Switches the notice on and turns the hour wheel to [hour], as the picker's own listener reports it. */
    private fun switchOnAt(binding: ActivityOthersMelreNoMelribexBinding, hour: Int) {
        binding.switchCompat.performClick()
        val hours = binding.timePicker.binding.hourPicker
        val old = hours.value
        hours.value = hour
        IntervalHourChangeListener(binding.timePicker, binding.timePicker.binding).onValueChange(hours, old, hour)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun slot(name: Int) = MelreNoSharedPrefUtil(
        context.getSharedPreferences(context.getString(name), Context.MODE_PRIVATE), "ALICE"
    )

    @Test
    fun switchingTheNoticeOnAtATimeSubscribesItsTopicAndTheSlotKeepsIt() {
        push.serve("/push/v1/usersTopicid/auth/") { 200 to """{"ResultSet":{"@totalResultsAvailable":0}}""" }
        val binding = open()
        assertTrue(binding.switchCompat.isEnabled)

        switchOnAt(binding, 7)
        // The time row shows only while the notice is on.
        assertEquals(View.VISIBLE, binding.groupTime.visibility)
        assertTrue(binding.okButton.isEnabled)
        binding.okButton.performClick()
        val activity = started!!.get()
        idleUntil { activity.isFinishing }

        // Saving picks the user's split number once and keeps it for every later topic id.
        val split = context.getSharedPreferences(context.getString(R.string.prefs_daily_push_split_num), Context.MODE_PRIVATE)
            .getString("key_split_num", null)!!
        assertTrue(split, split.matches(Regex("_[0-9]")))
        val sent = push.subscriptions.single()
        assertEquals("daily_melribex_0700$split", sent["topic_id"])
        assertEquals("1", sent["subflag"])
        assertEquals("daily_melribex_0700$split", slot(R.string.pref_name_daily_push_going).getSubscribedTopicId())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun theReturningSlotsTimeIsRefusedWithoutARequest() {
        push.serve("/push/v1/usersTopicid/auth/") { 200 to """{"ResultSet":{"@totalResultsAvailable":0}}""" }
        slot(R.string.pref_name_daily_push_returning).save("daily_melribex_0700_4", true, true)
        val binding = open()

        switchOnAt(binding, 7)
        binding.okButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(push.subscriptions.isEmpty())
        assertEquals("", slot(R.string.pref_name_daily_push_going).getSubscribedTopicId())
        assertFalse(started!!.get().isFinishing)
    }

    @Test
    fun aFailedTopicsFetchLeavesTheSwitchOff() {
        push.serve("/push/v1/usersTopicid/auth/") { 500 to "" }
        val binding = open()

        assertFalse(binding.switchCompat.isEnabled)
        assertFalse(binding.switchCompat.isChecked)
        assertFalse(binding.okButton.isEnabled)
    }
}
