/*
 * When the hour picker changes, the new hour is stored on the CustomIntervalTimePicker. If an
 * interval listener is set, it is then told the hour as text, paired with the minute picker's
 * current value mapped through MinuteInterval.fromValue.
 */
package app.weather.ui;

import android.widget.NumberPicker;

import app.databinding.TimePickerBinding2;
import jp.co.weltalin.android.apps.transit.ui.view.custom.CustomIntervalTimePicker;

public final class IntervalHourChangeListener implements NumberPicker.OnValueChangeListener {
    public final CustomIntervalTimePicker picker;
    public final TimePickerBinding2 state;

    public IntervalHourChangeListener(CustomIntervalTimePicker picker, TimePickerBinding2 state) {
        this.picker = picker;
        this.state = state;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // setHour runs before the listener check, so the hour is stored even when no listener is
        // attached.
        this.picker.setHour(newVal);
        CustomIntervalTimePicker.OnIntervalChangeListener listener = this.picker.intervalChangeListener;
        if (listener != null) {
            String hourStr = String.valueOf(newVal);
            int currentMinute = this.state.minutePicker.getValue();
            listener.onIntervalChange(hourStr, CustomIntervalTimePicker.MinuteInterval.Companion.fromValue(currentMinute));
        }
    }
}
