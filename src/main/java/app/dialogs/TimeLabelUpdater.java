/*
 * Shows the TimePicker's time in the label as two-digit hours and minutes joined by a full-width
 * colon.
 */
package app.dialogs;

import android.widget.TextView;
import android.widget.TimePicker;

/**
 * TimePickerの時刻が変更された時に時刻ラベルを変更するリスナー。
 */
public final class TimeLabelUpdater implements TimePicker.OnTimeChangedListener {
    public final TextView timeLabel;

    public TimeLabelUpdater(TextView timeLabel) {
        this.timeLabel = timeLabel;
    }

    @Override
    public final void onTimeChanged(TimePicker timePicker, int hour, int minute) {
        // For example, hour 9 and minute 5 give "09：05".
        this.timeLabel.setText(
                String.format("%02d：%02d", Integer.valueOf(hour), Integer.valueOf(minute)));
    }
}
