/*
 * Rewrites the label whenever the DatePicker's date changes: it shows the year, month and day in
 * Japanese, with the Japanese weekday abbreviation in full-width parentheses.
 */
package app.dialogs;

import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * DatePickerの日付が変更された時に日付ラベル文字列を更新するリスナー。
 */
public final class DateLabelUpdater implements DatePicker.OnDateChangedListener {
    public final TextView dateLabel;

    public DateLabelUpdater(TextView dateLabel) {
        this.dateLabel = dateLabel;
    }

    @Override
    public final void onDateChanged(DatePicker datePicker, int year, int monthOfYear,
            int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // monthOfYear is zero-based like Calendar's month field, so index 0 prints as month 1
        // through the M pattern.
        c.set(year, monthOfYear, dayOfMonth);
        String label = new SimpleDateFormat("yyyy年M月d日（E）", Locale.JAPANESE).format(
                c.getTime());
        this.dateLabel.setText(label);
    }
}
