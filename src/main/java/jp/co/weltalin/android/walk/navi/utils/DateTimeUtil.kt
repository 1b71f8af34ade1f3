/*
 * Turns a duration given as a Double into Japanese text with hour and minute parts, in one of
 * three layouts. A null value yields "-", and when both parts come out zero every layout yields
 * "1分未満".
 */
package jp.co.weltalin.android.walk.navi.utils

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * 日時関連のUtil
 */
object DateTimeUtil {

    enum class FormatType {
        FULL, SHORT, DECIMAL
    }

    /**
     * 時間を XX時間YY分 (full)/XX時間YY分 (short)/XX.Y時間 (decimal) 形式にフォーマット化する。
     *
     * @param value 時間 (Double, 時間単位)
     * @param formatType フォーマットタイプ
     * @return フォーマットされた文字列
     */
    @JvmStatic
    @JvmOverloads
    fun formatDuration(
        value: Double?,
        formatType: FormatType = FormatType.FULL
    ): String {
        if (value == null) {
            return "-"
        }
        val m = (60 * value).toInt()
        val time = ceil(m / 60.0).toInt()

        var returnValue = "1分未満"
        val min = time % 60
        var hour = floor(time / 60.0).toInt()
        var minStr = ""
        var hourStr = ""
        // A zero part is left out, so hour 1 with minute 0 gives "1時間", not "1時間0分".
        if (min > 0) {
            minStr = String.format("%d分", min)
        }
        if (hour > 0) {
            hourStr = String.format("%d時間", hour)
        }
        when (formatType) {
            FormatType.FULL -> {
                if (hour > 0 || min > 0) {
                    returnValue = hourStr + minStr
                }
            }
            // Gives the same text as FULL for every hour and minute pair, because hourStr is empty
            // whenever hour is 0.
            FormatType.SHORT -> {
                returnValue = when {
                    hour > 0 -> hourStr + minStr
                    min > 0 -> minStr
                    else -> "1分未満"
                }
            }
            FormatType.DECIMAL -> {
                returnValue = when {
                    hour > 0 -> {
                        // Rounds the total to tenths of an hour: hour 1, min 30 gives round(15.0)
                        // = 15, a nonzero tenth, so the result is "1.5時間".
                        val newTime = ((hour * 60 + min) / 60.0 * 10).roundToInt()
                        if (newTime % 10 > 0) {
                            String.format("%.1f時間", newTime / 10.0)
                        } else {
                            // Rounding can carry into the next hour: hour 1, min 58 gives
                            // round(19.67) = 20, so the result is "2時間".
                            hour = newTime / 10
                            String.format("%d時間", hour)
                        }
                    }
                    min > 0 -> {
                        minStr
                    }
                    else -> "1分未満"
                }
            }
        }
        return returnValue
    }
}
