package core

import java.text.SimpleDateFormat
import java.util.Locale

/** The place screens' date formats. */
object DateFormatHolder {
    val SHORT_DATE_FORMAT = SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN)
}
