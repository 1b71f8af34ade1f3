package w9

import java.text.SimpleDateFormat
import java.util.Locale

/** The place tabs' date format. */
object DateFormatHolder {
    val formatter = SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN)
}
