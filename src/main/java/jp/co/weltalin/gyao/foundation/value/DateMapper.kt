/*
 * Moshi adapter that reads date strings into LocalDateTime; a null input or a string that fails
 * the pattern becomes null.
 */
package jp.co.weltalin.gyao.foundation.value

import com.squareup.moshi.FromJson
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

class DateMapper {
    companion object {
        private val rfc3339Formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
    }

    @FromJson
    fun fromJson(dateTime: String?): LocalDateTime? {
        return dateTime?.let {
            try {
                // The parsed offset is checked but dropped, so the wall-clock time is kept as
                // written.
                LocalDateTime.parse(it, rfc3339Formatter)
            } catch (e: DateTimeParseException) {
                null
            }
        }
    }
}
