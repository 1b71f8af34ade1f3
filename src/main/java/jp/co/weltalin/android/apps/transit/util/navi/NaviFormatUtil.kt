/*
 * Formats navigation values for display. Distances are rounded away from zero into scaled or whole
 * numbers, and compact time strings become HH:mm text, or empty text when they can't be parsed.
 */
package jp.co.weltalin.android.apps.transit.util.navi

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

import jp.co.weltalin.android.apps.transit.util.CalendarUtil.CalendarFormat
import jp.co.weltalin.android.apps.transit.util.TextUtil

object NaviFormatUtil {
    /**
     * 距離を表示用の文字列に変換する
     * <ul>
     * <li>絶対値が1000以上10000未満の場合は、1/1000にして小数第1位まで絶対値を切り上げる
     * (絶対値が10以上になった場合は整数まで絶対値を切り上げる)
     * <li>絶対値が10000以上の場合は、1/1000にして整数まで絶対値を切り上げる
     * <li>それ以外は小数点以下を四捨五入して整数で表示する
     * </ul>
     * @param distance 距離
     * @return 画面表示用の文字列
     */
    fun formatDistance(distance: Double): String {
        var distance = distance
        // Both scaled branches round away from zero, using floor for negatives and ceil otherwise.
        // Example: 1234 goes 12.34, 13, then "1.3" via toString. 9960 reaches 10.0, which is not
        // below 10, so it falls through and prints "10". 12345 gives "13".
        if (1000.0 <= abs(distance) && abs(distance) < 10000.0) {
            // 絶対値が1000.0以上、10,000未満
            // 小数第1位まで
            distance /= 100
            if (distance < 0.0) {
                distance = floor(distance)
            } else {
                distance = ceil(distance)
            }
            distance /= 10
            if (!(10.0 <= abs(distance))) {
                return distance.toString()
            }
            if (distance < 0.0) {
                distance = floor(distance)
            } else {
                distance = ceil(distance)
            }
        } else if (10000.0 <= abs(distance)) {
            // 絶対値が10,000.0以上
            if (distance < 0.0) {
                distance = floor(distance / 1000)
            } else {
                distance = ceil(distance / 1000)
            }
        }
        // Values below 1000 in absolute size reach here unscaled and become whole numbers through
        // %.0f with the default locale.
        return String.format("%.0f", distance)
    }

    /**
     * 時分文字列フォーマット
     */
    fun formatDepartureTime(text: String): String {
        var calendar: Calendar? = null
        val timeFormat = CalendarFormat.HHmm
        // Only text whose length equals the CalendarFormat.HHmm pattern and that passes
        // TextUtil.isDigits is parsed. Anything else, or a parse failure, returns an empty string.
        if (text.length == timeFormat.pattern.length
            && TextUtil.isDigits(text)
        ) {
            try {
                val sdf = SimpleDateFormat(timeFormat.pattern, Locale.getDefault())
                val date = sdf.parse(text)
                if (date != null) {
                    val formatCal = Calendar.getInstance()
                    formatCal.time = date
                    calendar = formatCal
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return calendar?.let {
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(
                it.time
            )
        } ?: ""
    }
}
