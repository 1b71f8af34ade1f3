package item

import adapter.Item
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.common.widget.calendar.DayType

/**
 * A day of the date picker's grid, in its [dayType]'s colour; a day with [onDayClickListener] can be picked and
 * shows whether it is picked ([isSelected]), one without is shown disabled.
 */
class DayItem(
    private val day: Int,
    private val dayType: DayType = DayType.Weekday,
    private val isSelected: Boolean = false,
    private val onDayClickListener: View.OnClickListener? = null
) : Item() {
    override val layoutId: Int = R.layout.item_calendar_day

    override fun getSpanSize(spanCount: Int, position: Int): Int = 1

    override fun bind(view: View) {
        view as TextView
        view.text = day.toString()
        view.isEnabled = onDayClickListener != null
        view.isSelected = isSelected
        view.setOnClickListener(onDayClickListener)
        val color = when (dayType) {
            DayType.Holiday, DayType.Sunday -> R.color.calendar_holiday
            DayType.Saturday -> R.color.calendar_saturday
            DayType.Weekday -> R.color.calendar_weekday
        }
        view.setTextColor(ContextCompat.getColor(view.context, color))
    }
}

/** The name of a month over its days, across the whole grid. */
class MonthHeaderItem(private val name: String) : Item() {
    override val layoutId: Int = R.layout.item_calendar_month

    override fun bind(view: View) {
        (view as TextView).text = name
    }
}

/** An empty cell before a month's first day. */
class SpacerItem : Item() {
    override val layoutId: Int = R.layout.item_calendar_empty_day

    override fun getSpanSize(spanCount: Int, position: Int): Int = 1
}
