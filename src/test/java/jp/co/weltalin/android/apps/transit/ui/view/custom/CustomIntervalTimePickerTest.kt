package jp.co.weltalin.android.apps.transit.ui.view.custom

import app.databinding.TimePickerBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CustomIntervalTimePickerTest {

    @Test
    fun tellsThePickedHourAndMinuteKey() {
        val picker = CustomIntervalTimePicker(RuntimeEnvironment.getApplication())
        assertTrue(picker.binding is TimePickerBindingImpl)

        val times = mutableListOf<Pair<String, String?>>()
        picker.setOnTimeChangedListener(object : CustomIntervalTimePicker.OnTimeChangedListener {
            override fun onTimeChanged(hour: String, minute: String?) {
                times += hour to minute
            }
        })
        picker.binding.minutePicker.value = 1
        shadowOf(picker.binding.hourPicker).onValueChangeListener.onValueChange(picker.binding.hourPicker, 0, 7)
        assertEquals(listOf("7" to "30"), times)
        assertEquals(7, picker.hour)

        picker.setHourMode(24)
        picker.binding.hourPicker.value = 24
        assertEquals(24, picker.binding.hourPicker.value)
    }
}
