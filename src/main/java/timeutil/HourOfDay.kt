package timeutil

import java.util.Calendar

/**
 * 時刻表の時（0〜26 など 24 以上を含む）を calendar に設定する。24 以上は翌日の hour - 24 時とし、
 * 現在が 3 時以降のときだけ日付を 1 日進める（0〜2 時はすでに翌日側にいるため）。
 * 例: 14 時に 25 を設定すると翌日の 1 時。
 */
fun setHourOfDay(hour: Int, calendar: Calendar) {
    if (hour > 23) {
        if (calendar.get(Calendar.HOUR_OF_DAY) > 2) {
            calendar.add(Calendar.DATE, 1)
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour - 24)
    } else {
        calendar.set(Calendar.HOUR_OF_DAY, hour)
    }
}
