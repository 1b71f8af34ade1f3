package util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/** The number in two digits at least ("05"). */
fun Int.formatWith0(): String = "%02d".format(this)

/** A calendar at this date. */
fun Date.toCalendar(): Calendar = Calendar.getInstance().also { it.time = this }

/** This date written by [format]. */
fun Date.toDateString(format: SimpleDateFormat): String = format.format(this)
