/*
 * Dialog button listener that hides the soft keyboard for the time picker, then reports the
 * picker's hour and minute to an optional time-set listener.
 */
package app.dialogs;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.TimePicker;

public final class TimePickerClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final TimePickerDialog.OnTimeSetListener listener;
    public final TimePicker timePicker;

    public TimePickerClickListener(Activity activity, TimePicker timePicker, TimePickerDialog.OnTimeSetListener onTimeSetListener) {
        this.activity = activity;
        this.timePicker = timePicker;
        this.listener = onTimeSetListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.timePicker.getWindowToken(), 2);
        TimePickerDialog.OnTimeSetListener onTimeSetListener = this.listener;
        if (onTimeSetListener != null) {
            // The view argument is null, so listeners must not rely on it; getHour gives 0 to 23
            // whatever the display format.
            onTimeSetListener.onTimeSet(null, this.timePicker.getHour(), this.timePicker.getMinute());
        }
    }
}
