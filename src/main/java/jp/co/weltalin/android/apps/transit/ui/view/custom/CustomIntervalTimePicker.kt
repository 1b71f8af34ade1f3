package jp.co.weltalin.android.apps.transit.ui.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.TimePickerBinding2
import app.weather.ui.IntervalHourChangeListener
import app.weather.ui.IntervalMinuteChangeListener
import jp.co.weltalin.android.apps.transit.R

/**
 * An hour picker beside a minute picker that offers only the minutes of [Option.options]. A change
 * of either is told as the hour text and the minute key.
 */
class CustomIntervalTimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnIntervalChangeListener {
        fun onIntervalChange(hour: String, minute: MinuteInterval)
    }

    interface OnTimeChangedListener {
        fun onTimeChanged(hour: String, minute: String?)
    }

    enum class MinuteInterval(val key: String) {
        ZERO("00"), THIRTY("30");

        companion object {
            /** The minute picker's value is the index of the interval. */
            fun fromValue(value: Int): MinuteInterval = entries[value.coerceIn(0, entries.size - 1)]
        }
    }

    data class Option(val key: String, val value: Int) {
        companion object {
            val options = MinuteInterval.entries.map { Option(it.key, it.ordinal) }
        }
    }

    val binding: TimePickerBinding2 =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_interval_time_picker, this, true)

    @JvmField
    var intervalChangeListener: OnIntervalChangeListener? = null

    var hour: Int = 0

    init {
        binding.hourPicker.minValue = 0
        setHourMode(23)
        binding.minutePicker.minValue = 0
        binding.minutePicker.maxValue = MinuteInterval.entries.size - 1
        binding.minutePicker.displayedValues = MinuteInterval.entries.map { it.key }.toTypedArray()
        binding.hourPicker.setOnValueChangedListener(IntervalHourChangeListener(this, binding))
        binding.minutePicker.setOnValueChangedListener(IntervalMinuteChangeListener(this, binding))
    }

    /** The hour picker runs from 0 to maxHour (24 for a day that ends at midnight). */
    fun setHourMode(maxHour: Int) {
        binding.hourPicker.maxValue = maxHour
    }

    fun setOnTimeChangedListener(listener: OnTimeChangedListener) {
        intervalChangeListener = object : OnIntervalChangeListener {
            override fun onIntervalChange(hour: String, minute: MinuteInterval) {
                listener.onTimeChanged(hour, minute.key)
            }
        }
    }
}
