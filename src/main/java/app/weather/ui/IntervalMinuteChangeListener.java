/*
 * When the minute picker changes, the picker's interval listener, if set, is told the hour
 * picker's current value as text, paired with the new minute mapped through
 * MinuteInterval.fromValue.
 */
package app.weather.ui;

import android.widget.NumberPicker;

import app.databinding.TimePickerBinding2;
import jp.co.weltalin.android.apps.transit.ui.view.custom.CustomIntervalTimePicker;

public final class IntervalMinuteChangeListener implements NumberPicker.OnValueChangeListener {
    public final CustomIntervalTimePicker picker;
    public final TimePickerBinding2 state;

    public IntervalMinuteChangeListener(CustomIntervalTimePicker picker, TimePickerBinding2 state) {
        this.picker = picker;
        this.state = state;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // Unlike the hour path, nothing is stored on the picker here. With no listener, the change
        // is not reported at all.
        CustomIntervalTimePicker.OnIntervalChangeListener listener = this.picker.intervalChangeListener;
        if (listener != null) {
            String hourStr = String.valueOf(this.state.hourPicker.getValue());
            listener.onIntervalChange(hourStr, CustomIntervalTimePicker.MinuteInterval.Companion.fromValue(newVal));
        }
    }
}
