/*
 * Fills the guidance card inside a YWNaviView with the remaining travel time, the remaining
 * distance and the expected arrival time. The TextViews are looked up by id lazily on first use,
 * so the view hierarchy must already contain them when updateCard is first called.
 */
package qualavio

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.gms.internal.ads.jp0
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.walk.navi.view.YWNaviView
import kotlin.math.ceil
import kotlin.math.floor

class NoticeCard(
    private val context: Context,
    private val naviView: YWNaviView
) {
    /** 案内カードの所要時間時（時）部分 */
    private val hourView by lazy { naviView.findViewById<TextView>(R.id.noticeCardTransitHour) }

    /** 案内カードの所要時間時単位部分 */
    private val hourUnitView by lazy { naviView.findViewById<TextView>(R.id.noticeCardTransitHourUnit) }

    /** 案内カードの所要時間分部分 */
    private val minuteView by lazy { naviView.findViewById<TextView>(R.id.noticeCardTransitMinute) }

    /** 案内カードの所要時間分単位部分 */
    private val minuteUnitView by lazy { naviView.findViewById<TextView>(R.id.noticeCardTransitMinuteUnit) }

    /** 案内カードの残り距離 */
    private val distanceView by lazy { naviView.findViewById<TextView>(R.id.noticeCardDistance) }

    /** 案内カードの残り距離単位 */
    private val distanceUnitView by lazy { naviView.findViewById<TextView>(R.id.noticeCardDistanceUnit) }

    /** 案内カードの到着予想時刻 */
    private val arriveTimeView by lazy { naviView.findViewById<TextView>(R.id.noticeCardArriveTime) }

    /**
     * 常時カードを更新する
     * @param time 目的地までの残り時間(秒)
     * @param distance 目的地までの残り距離(m)
     */
    fun updateCard(time: Int, distance: Int) {
        // Seconds are rounded up to whole minutes before splitting: 3725 s gives 63 minutes, shown
        // as 1 hour 3 minutes, while 3600 s gives 60, so the hour shows and the minute part is
        // hidden.
        val minute = ceil(time / 60.0).toInt()
        val min = minute % 60
        val hour = floor(minute / 60.0).toInt()
        val hourVisibility = if (hour > 0) View.VISIBLE else View.GONE
        val minuteVisibility = if (min > 0 || hour <= 0) View.VISIBLE else View.GONE

        hourView.text = "${hour}"
        hourView.visibility = hourVisibility
        hourUnitView.visibility = hourVisibility
        // A zero minute value is shown as 1, so anything from 0 to 59 s displays 1 with the
        // less-than-a-minute unit.
        minuteView.text = "${if (min < 1) 1 else min}"
        minuteUnitView.text = if (time >= 60)
            context.getString(R.string.yw_navi_minute_unit_text)
        else
            context.getString(R.string.yw_navi_less_than_minute_unit_text)
        minuteView.visibility = minuteVisibility
        minuteUnitView.visibility = minuteVisibility
        // The flag passed is true from 10000 m up; the returned pair supplies the number text and
        // the unit text.
        jp0.b(distance, distance >= 10000).let {
            distanceView.text = it.first
            distanceUnitView.text = it.second
        }
            // 到着予想時刻
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            // Arrival is now plus the remaining seconds in the default time zone, formatted
            // without a leading zero, so 23:50 plus 1200 s shows 0:10.
            calendar.add(Calendar.SECOND, time)
            arriveTimeView.text = SimpleDateFormat(
                "H:mm",
                Locale.getDefault()
            ).format(
                calendar.time
            )
        }
}
