package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.app.DatePickerDialog
import android.widget.DatePicker

/** The timetable detail's date picker: the timetable is loaded again for the chosen date. */
class DateSetListener(private val fragment: TimeTableDetailFragment) : DatePickerDialog.OnDateSetListener {
    /** The month is 0-based, as DatePicker gives it. */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        fragment.onDateSelected(year, month, dayOfMonth)
    }
}
