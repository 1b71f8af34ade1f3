package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityOthersMelreNoMelribexBinding
import app.weather.ui.IntervalHourChangeListener
import java.time.Duration
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The daily operation-info notice screen, opened as the rail/push screen opens it (the going slot). */
@RunWith(RobolectricTestRunner::class)
class DailyNoticeSettingTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        StartProgram.installProviders(context)
    }

    @Test
    fun switchingTheNoticeOnAndPickingATimeIsHeldForSaving() {
        val intent = Intent(context, OthersMelreNoMelribexActivity::class.java)
            .putExtra(context.getString(R.string.key_is_going), true)
        val activity = Robolectric.buildActivity(OthersMelreNoMelribexActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val binding = DataBindingUtil.findBinding<ActivityOthersMelreNoMelribexBinding>(activity.findViewById<View>(R.id.time_picker))!!
        // The switch is enabled once the push service answers the topics fetch; no push service answers here.
        binding.switchCompat.performClick()
        // The hour wheel turned to 7, as the picker's own listener reports it.
        val hours = binding.timePicker.binding.hourPicker
        hours.value = 7
        IntervalHourChangeListener(binding.timePicker, binding.timePicker.binding).onValueChange(hours, 8, 7)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val state = binding.viewModel!!.uiState.value
        assertTrue(state.isPushToggleChecked)
        assertEquals("7" to "00", state.hour to state.minute)
        // The time row shows only while the notice is on.
        assertEquals(View.VISIBLE, binding.groupTime.visibility)

        binding.okButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Saving picks the user's split number once and keeps it for every later topic id.
        val split = context.getSharedPreferences(context.getString(R.string.prefs_daily_push_split_num), Context.MODE_PRIVATE)
            .getString("key_split_num", null)
        assertTrue(split, split!!.matches(Regex("_[0-9]")))
    }
}
