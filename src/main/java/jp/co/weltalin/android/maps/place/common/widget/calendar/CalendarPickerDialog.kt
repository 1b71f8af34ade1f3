/*
 * Shows a bottom-sheet calendar in a 7-column grid, running from today to the same day of the
 * month three months later. Each month has a header row, blank spacer cells before its first day
 * and one cell per day. setupViews builds the grid, starts a holiday fetch covering four months
 * and draws the calendar once; when holidays arrive, observeViewModel stores them and redraws.
 * Tapping a day stores it in selectedDate, shows the send button and redraws. Sending posts
 * selectedDate as a fragment result under requestKey and closes the dialog.
 */
package jp.co.weltalin.android.maps.place.common.widget.calendar

import android.view.View
import android.view.View.OnClickListener
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseBindingDialog
import com.xwray.groupie.GroupieAdapter
import databinding.BottomsheetCalendarPickerBinding
import item.DayItem
import item.MonthHeaderItem
import item.SpacerItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import jp.co.weltalin.android.apps.transit.R
import kotlinx.coroutines.launch
import loading.LoadingDialog
import state.ResourceState
import util.FragmentArgumentProperty
import util.NullableFragmentArgumentProperty
import util.formatWith0
import util.toCalendar
import util.toDateString
import viewmodel.CalendarViewModel

class CalendarPickerDialog : BaseBindingDialog<BottomsheetCalendarPickerBinding>() {

    private val viewModel: CalendarViewModel by viewModels()

    private val requestKey: String by FragmentArgumentProperty(null)
    /**
     * Backed by a fragment argument; null means no day is picked yet, and the send button stays
     * hidden until one is.
     */
    private var selectedDate: Date? by NullableFragmentArgumentProperty(0)

    private val currentDate = Date()
    private val monthNames by lazy {
        listOf(
            getString(R.string.common_month_january),
            getString(R.string.common_month_february),
            getString(R.string.common_month_march),
            getString(R.string.common_month_april),
            getString(R.string.common_month_may),
            getString(R.string.common_month_june),
            getString(R.string.common_month_july),
            getString(R.string.common_month_august),
            getString(R.string.common_month_september),
            getString(R.string.common_month_october),
            getString(R.string.common_month_november),
            getString(R.string.common_month_december),
        )
    }
    /**
     * Formats the from/to bounds passed to the holiday fetch as yyyyMMdd strings.
     */
    private val apiDateFormat = SimpleDateFormat("yyyyMMdd", Locale.JAPAN)
    /**
     * Keyed by the fetched Date, so a repeated date overwrites its entry; only the values are read
     * when drawing.
     */
    private val holidays = mutableMapOf<Date, YearMonthDay>()

    override fun getLayoutId() = R.layout.bottomsheet_calendar_picker

    override fun setupViews(binding: BottomsheetCalendarPickerBinding) {
        behavior?.isDraggable = false

        this.binding?.let {
            it.days.itemAnimator = null
            // カレンダーは7列のグリッドレイアウトで表示する
            it.days.adapter = GroupieAdapter().apply {
                spanCount = 7
            }
            it.days.context?.let { context ->
                val layoutManager = GridLayoutManager(context, (it.days.adapter as GroupieAdapter).spanCount)
                layoutManager.spanSizeLookup = (it.days.adapter as GroupieAdapter).spanSizeLookup
                it.days.layoutManager = layoutManager
            }
        }

        // 今日から4ヶ月後までの祝日情報を取得する
        val from = currentDate.toDateString(apiDateFormat)
        // The fetch ends four months after today, one month past the last day the calendar shows.
        val calendar = currentDate.toCalendar().apply { add(Calendar.MONTH, 4) }
        val to = calendar.time.toDateString(apiDateFormat)
        // Results do not come back here; they arrive through holidayState, which observeViewModel
        // watches.
        viewModel.viewModelScope.launch { viewModel.HolidayFetch(from, to) }

        // This first draw happens before any holidays are loaded, so holidays are only marked
        // after the Success redraw.
        refreshCalendar()

        binding.removeDate.setOnClickListener { dismiss() }
        binding.removeDateText.setOnClickListener { dismiss() }
        binding.sendDate.setOnClickListener { sendResultAndDismiss() }
        binding.sendDate.isVisible = selectedDate != null
    }

    override fun observeViewModel() {
        viewModel.holidayState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ResourceState.Loading -> {
                    // The loading dialog shows while fetching and is closed on success and on
                    // every other state.
                    context?.let { LoadingDialog.show(it) }
                }
                is ResourceState.Success -> {
                    LoadingDialog.dismiss()
                    state.resource.forEach {
                        val date = it.date
                        // Calendar.MONTH is zero-based, which matches the year/month/day
                        // comparison in buildDaysOfMonth.
                        val holiday = date.toCalendar().run {
                            YearMonthDay(
                                get(Calendar.YEAR),
                                get(Calendar.MONTH),
                                get(Calendar.DATE)
                            )
                        }
                        holidays[date] = holiday
                    }
                    refreshCalendar()
                }
                else -> {
                    LoadingDialog.dismiss()
                }
            }
        }
    }

    /**
     * 対象月の日表示の一覧を作成する
     *
     * @param calendar カレンダーインスタンス
     * @param toDay 最大表示日
     */
    fun buildDaysOfMonth(calendar: Calendar, toDay: Int?): ArrayList<Any> {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val selectedDay = calendar.get(Calendar.DAY_OF_MONTH)
        // Shadows the field; only year, month and day are compared, so the time of day in a
        // fetched Date has no effect.
        val holidays = holidays.values

        val list = ArrayList<Any>()
        // 指定年月の1週目の開始曜日を取得
        val firstDayOfWeek = GregorianCalendar(year, month, 1).get(Calendar.DAY_OF_WEEK)
        // 指定年月の最終日を取得
        val lastDayOfMonth = GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DATE)
        // カレンダーのオフセットを設定
        for (dayOfWeek in 1..7) {
            // DAY_OF_WEEK counts Sunday as 1, so a month starting on Wednesday (4) gets 3 spacers
            // before day 1.
            if (dayOfWeek < firstDayOfWeek) list.add(SpacerItem())
        }

        // 月の最終日まで表示用モデルを追加する
        (1..lastDayOfMonth).forEach { day ->
            // 表示対象外の日
            if (day < selectedDay || (toDay != null && day > toDay)) {
                list.add(DayItem(day))
                return@forEach
            }
            val offset = firstDayOfWeek - 1
            // Gives the day's grid position, counting from 1 at Sunday. For a month starting on
            // Wednesday the offset is 3, so day 4 gives 7 (7 % 7 == 0, Saturday) and day 5 gives 8
            // (8 % 7 == 1, Sunday).
            val currentDay = day + offset

            // 表示対象日
            val isSelected = selectedDate?.let {
                val selectedCalendar = it.toCalendar()
                val checkYear = selectedCalendar.get(Calendar.YEAR)
                val checkMonth = selectedCalendar.get(Calendar.MONTH)
                val checkDay = selectedCalendar.get(Calendar.DAY_OF_MONTH)

                year == checkYear && month == checkMonth && day == checkDay
            } ?: false

            // A holiday that falls on a weekend is shown as a holiday, because that case is
            // checked first.
            val dayType = when {
                // 祝日
                holidays.any { year == it.year && month == it.month && day == it.day } -> DayType.Holiday
                // 日曜日
                currentDay % 7 == 1 -> DayType.Sunday
                // 土曜日
                currentDay % 7 == 0 -> DayType.Saturday
                // 平日
                else -> DayType.Weekday
            }

            list.add(
                DayItem(
                    day = day,
                    dayType = dayType,
                    isSelected = isSelected,
                    onDayClickListener = DayClickListener(year, month, day)
                )
            )
        }
        return list
    }

    fun sendResultAndDismiss() {
        // The result goes to the parent fragment's parent FragmentManager; the bundle value is the
        // picked Date, or null if none was chosen.
        parentFragment?.parentFragmentManager?.setFragmentResult(
            requestKey, bundleOf("CALENDAR_PICKER_SELECTION_RESULT" to selectedDate)
        )
        dismiss()
    }

    /**
     * カレンダー表示用のモデルを作成してセットする
     */
    fun refreshCalendar() {
        val calendar = currentDate.toCalendar()
        val list = mutableListOf<Any>()
        // Today's day of month is captured before the calendar moves ahead, so it can limit the
        // last month.
        val toDay = calendar.get(Calendar.DAY_OF_MONTH)
        // 当月から3ヶ月後の同日までを表示
        for (monthPosition in 0..2) {
            list.add(MonthHeaderItem(monthNames[calendar.get(Calendar.MONTH)]))
            list.addAll(buildDaysOfMonth(calendar, null))
            calendar.add(Calendar.MONTH, 1)
            // The month is advanced first and then set to day 1, so months after the first show
            // every day from 1. Example: on the 31st, adding a month clamps to a shorter month's
            // last day, and resetting to 1 undoes that.
            if (monthPosition == 0) calendar.set(Calendar.DAY_OF_MONTH, 1)
        }
        list.add(MonthHeaderItem(monthNames[calendar.get(Calendar.MONTH)]))
        // The fourth month stops at today's day number; on the 20th, only days 1 to 20 can be
        // tapped.
        list.addAll(buildDaysOfMonth(calendar, toDay))

        val adapter = binding?.days?.adapter as? GroupieAdapter
        // If the view has no GroupieAdapter, a new 7-column one is created and filled with the
        // list.
        adapter?.h(list) ?: binding?.days?.let { recyclerView ->
            recyclerView.adapter = GroupieAdapter().apply {
                spanCount = 7
                h(list)
            }
        }
    }

    /**
     * カレンダータップイベント
     *
     * @param year 年
     * @param month 年第1月の場合が0、最後の12月の場合が11
     * @param day 日（1始まり）
     */
    private inner class DayClickListener(
        private val year: Int,
        private val month: Int,
        private val day: Int
    ) : OnClickListener {
        override fun onClick(v: View?) {
            SimpleDateFormat("yyyyMMddHHmm", Locale.JAPAN).apply {
                // Calendar months are zero-based, so one is added before the yyyyMMddHHmm string
                // is built; the trailing 0000 sets the time to 00:00.
                val dateString = "$year${(month + 1).formatWith0()}${day.formatWith0()}0000"
                selectedDate = parse(dateString)
            }
            binding?.sendDate?.isVisible = true
            // Redrawing moves the highlight to the newly picked day.
            refreshCalendar()
        }
    }

    companion object
}
