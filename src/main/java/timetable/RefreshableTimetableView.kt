package timetable

import android.view.LayoutInflater
import android.widget.BaseAdapter
import android.widget.HeaderViewListAdapter
import android.widget.LinearLayout
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.api.data.TimeTableTimeData
import jp.co.weltalin.android.apps.transit.api.data.location.LocationBusData
import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableDetailFragment
import jp.co.weltalin.android.apps.transit.ui.view.custom.GrayTitleBar
import jp.co.weltalin.android.apps.transit.ui.view.custom.SectionListView
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

/**
 * A tab's view of [TimeTableDetailFragment]'s departures (its adapter): a sectioned list, an hour a section, of
 * the departures the screen hands it ([updateDepartures]). The departure at or after the time to select (now,
 * when none is picked) is the selected one; the screen moves it as time passes ([onTimeSelected]) and feeds the
 * live train or bus positions of the rows' trips, keyed by their [tagOf] tags; [refresh] shows them.
 */
abstract class RefreshableTimetableView(val fragment: TimeTableDetailFragment) :
    LinearLayout(fragment.requireContext()), TimeTableHelper.TimeTableCallback {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    val listView: SectionListView

    val timeTableHelper = TimeTableHelper()

    /** The timetable whose departures are shown (its kinds, destinations and cars name the rows). */
    var timeTableData: TimeTableData? = null

    /** The departures shown, by hour (after midnight 24 and on), in the order shown; a section an hour. */
    var departures = LinkedHashMap<Int, ArrayList<TimeTableData.TimeData>>()

    /** The live positions of the rows' trips, by row tag; null while none are polled. */
    var trainEntities: HashMap<String, LocationTrainData.Location.Entities>? = null
    var busEntities: HashMap<String, LocationBusData.Location.Entities>? = null

    /** False when the screen's departures for this view have changed (a filter) and are to be handed again. */
    var isRefreshed = false

    /** The selected departure: its section and row (as [getTimeItem] places it), its hour and minute; -1 when none. */
    var selectedSection = -1
    var selectedRow = -1
    var selectedHour = -1
    var selectedMinute = -1

    /** The time to select (hour as [departures] key it, minute); (-1, -1) selects the next departure from now. */
    var currentSelectTime = TimeTableTimeData(-1, -1)

    private var calendar: Calendar = Calendar.getInstance()

    init {
        orientation = VERTICAL
        inflater.inflate(R.layout.view_timetable_list, this)
        listView = findViewById(R.id.timetable_list_view)
    }

    val kindTypes: Map<String, TimeTableData.TypeInfo>
        get() = timeTableData?.let { it.getMappedTypeInfo(it.kindInfo) } ?: emptyMap()

    val destTypes: Map<String, TimeTableData.TypeInfo>
        get() = timeTableData?.let { it.getMappedTypeInfo(it.destInfo) } ?: emptyMap()

    val carTypes: Map<String, TimeTableData.CarInfo>?
        get() = timeTableData?.carInfo?.associateBy { it.id }

    /** A new section header. */
    val sectionView: GrayTitleBar
        get() = GrayTitleBar(context)

    /** Whether the view is on screen (its tab is shown). */
    val isShowing: Boolean
        get() = isShown

    /** The time the view selects, as the user sees it: the selected departure's, or while scrolling the first row's. */
    abstract fun getSelectTime(): TimeTableTimeData

    /** Where the [item]th departure of [section] stands in the list: (section, row). */
    open fun getTimeItem(section: Int, item: Int): TimeTableTimeData = TimeTableTimeData(section, item)

    /** Shows [aryDeparture], selecting the departure at or after [selectTime] ([currentTime] when none), and scrolls to it. */
    open fun updateDepartures(
        aryDeparture: LinkedHashMap<Int, ArrayList<TimeTableData.TimeData>>,
        selectTime: TimeTableTimeData,
        currentTime: Calendar
    ) {
        departures = aryDeparture
        currentSelectTime = selectTime
        updateCalendar(currentTime, true)
        refreshTimes()
        scrollToSelection()
        isRefreshed = true
    }

    /** Takes [currentTime] (null: now) as the time of day; [redraw] redraws the rows (else the caller repaints them). */
    fun updateCalendar(currentTime: Calendar?, redraw: Boolean) {
        calendar = currentTime ?: Calendar.getInstance()
        if (redraw) {
            refresh()
        }
    }

    /** Keeps [selectTime] as the time to select from then on, and [now] as the time of day. */
    fun updateSelectTime(selectTime: TimeTableTimeData, now: Calendar) {
        currentSelectTime = selectTime
        calendar = now
    }

    /** Selects the first departure at or after the time to select; none when all have left. */
    fun refreshTimes() {
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        // Before 4 a.m. the day's timetable runs on, its hours counted from 24.
        val target = if (currentSelectTime.hour >= 0) currentSelectTime
            else TimeTableTimeData(if (hour < 4) hour + 24 else hour, calendar.get(Calendar.MINUTE))
        selectedSection = -1
        selectedRow = -1
        selectedHour = -1
        selectedMinute = -1
        departures.entries.forEachIndexed { section, (hourKey, times) ->
            times.forEachIndexed { index, time ->
                if (hourKey > target.hour || (hourKey == target.hour && time.minute >= target.minute)) {
                    val item = getTimeItem(section, index)
                    selectedSection = item.hour
                    selectedRow = item.minute
                    selectedHour = hourKey
                    selectedMinute = time.minute
                    return
                }
            }
        }
    }

    /** Scrolls the list to the selected row. */
    fun scrollToSelection() {
        val source = adapter() as? SectionListView.SectionItemSource ?: return
        if (selectedSection >= 0 && selectedRow >= 0) {
            listView.setSelection(source.getSectionStart(selectedSection) + 1 + selectedRow)
        }
    }

    /** Opens the stops of the train leaving at [hour]:[time]. */
    fun showTrainDetail(hour: Int, time: TimeTableData.TimeData?) {
        time?.let { fragment.showNormalDetail(hour, it) }
    }

    /** Opens the stops of the bus leaving at [hour]:[time]. */
    fun showBusDetail(hour: Int, time: TimeTableData.TimeData?) = showTrainDetail(hour, time)

    private fun adapter() = listView.adapter.let { if (it is HeaderViewListAdapter) it.wrappedAdapter else it }

    /** Redraws the rows with the departures and positions fed in last. */
    fun refresh() {
        (adapter() as? BaseAdapter)?.notifyDataSetChanged()
    }

    companion object {
        /** A row's tag: its section in two digits and its row in three ("03012": section 3, row 12). */
        @JvmStatic
        fun tagOf(section: Int, row: Int): String = String.format(Locale.JAPAN, "%02d%03d", section, row)
    }
}
