/*
 * On a button press, hides the soft keyboard from the picker's window, then hands the picker's
 * current year, month and day to the DateSetListener.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;

import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.DateSetListener;

/**
 * ボタンが押されたときにソフトキーボードを閉じ、DatePickerの日付を
 * 通知するリスナー。
 */
public final class DatePickerConfirmListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final DatePicker datePicker;
    public final DateSetListener dateListener;

    public DatePickerConfirmListener(Activity activity, DatePicker datePicker,
            DateSetListener dateListener) {
        this.activity = activity;
        this.datePicker = datePicker;
        this.dateListener = dateListener;
    }

    /**
     * Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, and the keyboard is hidden before the date is
     * reported.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(
                this.datePicker.getWindowToken(), 2);
        DatePicker picker = this.datePicker;
        // The month from getMonth is zero-based and is passed on unchanged. The view argument is
        // null, so the listener must not depend on it.
        this.dateListener.onDateSet(null, picker.getYear(), picker.getMonth(),
                picker.getDayOfMonth());
    }
}
