package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** How the place screens write a date. */
enum class DateFormatType(val pattern: String) {
    DEFAULT("yyyy/MM/dd"),
}

fun Date.toDateText(type: DateFormatType): String = SimpleDateFormat(type.pattern, Locale.JAPAN).format(this)
