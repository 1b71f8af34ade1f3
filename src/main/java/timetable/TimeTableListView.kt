/*
 * Shows a departure timetable as a sectioned list: each section is one key of departures (an hour,
 * possibly above 23) and each row is one departure within it. Rows are tagged by section and row,
 * and that tag links the list to the bus and train position maps and to selection highlighting.
 * onTimeSelected moves the highlight and scrolls. onTrainUpdated and onBusUpdated store the new
 * position maps and post a view state on the event bus. getChildView reads the same maps through
 * bindBusStatus and the train view, and taps open bus or train detail depending on the traffic
 * flag.
 */
package timetable

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SectionIndexer
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.api.data.TimeTableTimeData
import jp.co.weltalin.android.apps.transit.api.data.location.LocationBusData
import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableDetailFragment
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeBusView
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeTrainView
import jp.co.weltalin.android.apps.transit.ui.view.custom.GrayTitleBar
import jp.co.weltalin.android.apps.transit.ui.view.custom.SectionListView
import jp.co.weltalin.android.apps.transit.ui.view.custom.SectionSelector
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.model.BusViewState
import app.model.TrainViewState
import app.transit.list.SectionAdapter
import java.util.Calendar

@SuppressLint("ViewConstructor")
internal class TimeTableListView(
    fragment: TimeTableDetailFragment
) : RefreshableTimetableView(fragment) {
    /**
     * Looked up in initView and rebound whenever the adapter's data changes; stays null if the
     * layout has no section_selector view.
     */
    private var sectionSelector: SectionSelector? = null

    /**
     * Wires the list to its adapter and click handler, then attaches the section selector to the
     * same list so it can jump between hour sections.
     */
    override fun initView() {
        listView.addFooterView(View(context))
        listView.setAdapter(TimeTableAdapter())
        listView.setOnItemClickListener(ItemClickListener())
        listView.setVerticalScrollBarEnabled(false)

        sectionSelector = findViewById(R.id.section_selector)
        sectionSelector?.apply {
            visibility = View.VISIBLE
            setListView(listView)
        }
    }

    /**
     * Runs the highlight swap only when this view is showing and the list is not being scrolled by
     * the user, but always forwards the new time to updateSelectTime afterwards.
     */
    override fun onTimeSelected(
        selectTime: TimeTableTimeData,
        calendar: Calendar?
    ) {
        if (isShowing && !listView.isScrolling) {
            // The old selection is captured before updateCalendar and refreshTimes recompute
            // selectedSection and selectedRow, so the two can be compared afterwards.
            val previousSection = selectedSection
            val previousRow = selectedRow
            updateCalendar(calendar, false)
            refreshTimes()

            if (previousSection != selectedSection || previousRow != selectedRow) {
                scrollToSelection()
                if (previousSection != -1 && previousRow != -1) {
                    // Only rows currently on screen can be found by tag; an off-screen row gets
                    // its background from getChildView when it is next bound.
                    val v = listView.findViewWithTag<View>(tagOf(previousSection, previousRow))
                    // A row can be a normal LinearLayout row or a TextView comment row, so both
                    // types are checked before their background is reset.
                    if (v != null && v is LinearLayout) {
                        v.setBackgroundResource(R.drawable.list_blue_background_selector)
                    }
                    if (v != null && v is TextView) {
                        v.setBackgroundResource(R.drawable.list_blue_background_selector)
                    }
                }
                // -1 in either index means nothing is selected, so no row is highlighted.
                if (selectedSection != -1 && selectedRow != -1) {
                    val v = listView.findViewWithTag<View>(tagOf(selectedSection, selectedRow))
                    if (v != null && v is LinearLayout) {
                        v.setBackgroundResource(R.drawable.list_timetable_background_selector)
                    }
                    if (v != null && v is TextView) {
                        v.setBackgroundResource(R.drawable.list_timetable_background_selector)
                    }
                }

            }
        }

        updateSelectTime(selectTime, Calendar.getInstance())
    }

    /**
     * Each entry is decoded into a train status, and the state counts as expanded as soon as one
     * entry can be positioned.
     */
    override fun onTrainUpdated(positions: HashMap<String, LocationTrainData.Location.Entities>?) {
        trainEntities = positions
        val data = timeTableData ?: return
        val viewState = TrainViewState()
        // any stops at the first entry whose status is not positioning-impossible. With a null map
        // the result is null, so `it == true` makes expanded false.
        positions?.entries?.any { (key, value) ->
            val code = data.code ?: return
            // the key is a two-digit section index followed by a three-digit row index
            val hour = key.substring(0, 2).toInt()
            // For the key "03012" this gives section 3 and row 12. Because the first part is a
            // section index, it is passed to getTimeData and getDepartureHour rather than used as
            // a clock hour.
            val minute = key.substring(2, 5).toInt()
            val timeData = getTimeData(hour, minute)
            val departureTime = data.getFromDepartureTime(
                getDepartureHour(hour) % 24,
                timeData.minute
            )
            val status = LocationTrainData.LocationTrainStatus.valueOf(value, code, departureTime, "")
            status != LocationTrainData.LocationTrainStatus.LocationTrainPositioningImpossible
        }.also {
            viewState.expanded = it == true
        }
        de.greenrobot.event.EventBus.getDefault().post(viewState)
    }

    /**
     * Builds a detached RealTimeBusView only to reuse bindBusStatus for the selected row, then
     * reads the resulting visibility and status into the posted state.
     */
    override fun onBusUpdated(positions: HashMap<String, LocationBusData.Location.Entities>?) {
        busEntities = positions
        val view = RealTimeBusView(context)
        bindBusStatus(view, tagOf(selectedSection, selectedRow))

        val viewState = BusViewState()
        // bindBusStatus hides the view only when there is no position map, so expanded is false
        // exactly in that case.
        viewState.expanded = view.visibility == View.VISIBLE
        viewState.status = view.viewStatus.status
        de.greenrobot.event.EventBus.getDefault().post(viewState)
    }

    /**
     * While the list is scrolling, the time comes from the first visible position instead of the
     * stored selection, so callers see the time at the top of the list.
     */
    override fun getSelectTime(): TimeTableTimeData {
        var hour = selectedHour
        var minute = selectedMinute

        if (listView.isScrolling) {
            val position = listView.firstPosition
            hour = position.hour
            if (hour == -2 || hour == -3) {
                // special marker rows keep their raw minute value
                minute = position.minute
            } else if (hour != -1 && position.minute != -1) {
                // position.hour is a section index here and is turned into the real departure
                // hour; the minute comes from the row's TimeData, not from the row index.
                hour = getDepartureHour(position.hour)
                minute = getTimeData(position.hour, position.minute).minute
            } else {
                // Any other case, such as a header position where minute is -1, yields hour -1 and
                // minute -1.
                minute = -1
                hour = minute
            }
        }

        return TimeTableTimeData(hour, minute)
    }

    /**
     * Three cases: with no map the view is hidden, with no entry for this tag it shows the
     * Unspecified trip status, and with an entry it shows the location. When the timetable has no
     * code the view is left as it was.
     */
    fun bindBusStatus(view: RealTimeBusView, tag: String) {
        val positions = busEntities
        when {
            positions == null ->
                view.visibility = View.GONE
            positions[tag] == null ->
                view.showTripStatus(LocationBusData.TripStatus.Unspecified)
            else -> {
                val code = timeTableData?.code ?: return
                view.showLocation(positions[tag]!!, code)
            }
        }
    }

    /**
     * A section index is the position of the hour in departures's key order, so that order must
     * match display order. Example: keys 5..25 make section 0 hour 5. An out-of-range section
     * throws.
     */
    fun getDepartureHour(section: Int): Int =
        departures.keys.toTypedArray()[section]

    /**
     * A hour missing from departures yields a default TimeData instead of null.
     */
    fun getTimeData(
        section: Int,
        row: Int
    ): TimeTableData.TimeData =
        departures[getDepartureHour(section)]?.get(row) ?: TimeTableData.TimeData()

    /**
     * Adapts departures to the section list. Section counts, headers, rows and index labels all go
     * through departures' key order, so that order must not change between those calls.
     */
    private inner class TimeTableAdapter : SectionAdapter(), SectionIndexer {
        override fun getHeaderView(
            section: Int,
            convertView: View?,
            parent: ViewGroup
        ): View? =
            (if (convertView is GrayTitleBar) convertView else sectionView).apply {
                // The title uses the hour modulo 24, so a key of 25 shows as 1時.
                setTitle("${getDepartureHour(section) % 24}時")
            }

        override fun getChildItem(section: Int, row: Int): Any? =
            getTimeData(section, row)

        override fun isChildSelectable(section: Int, row: Int): Boolean =
            true

        override fun isEnabled(position: Int): Boolean =
            true

        override fun computeSectionCount(): Int =
            departures.size

        // An hour with no list of departures gives an empty section instead of failing.
        override fun computeSectionItemCount(section: Int): Int =
            departures[getDepartureHour(section)]?.size ?: 0

        override fun getChildView(
            section: Int,
            row: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            val timeData = getTimeData(section, row)

            // A row with a virtualDiaComment is drawn as a plain TextView created fresh on every
            // bind. Only row 0 keeps its height; any other comment row in the section is collapsed
            // to zero height.
            if (!TextUtils.isEmpty(timeData.virtualDiaComment)) {
                val textView = TextView(context).apply {
                    text = timeData.virtualDiaComment
                    gravity = 14
                    setPadding(30, 30, 30, 30)
                    setTextColor(Color.parseColor("#FF090909"))
                    textSize = 14.0f
                    // The same selected or unselected backgrounds are applied here as in
                    // onTimeSelected, so a comment row stays highlighted correctly after
                    // rebinding.
                    if (selectedSection != -1 && selectedRow != -1 && section == selectedSection && row == selectedRow) {
                        setBackgroundResource(R.drawable.list_timetable_background_selector)
                    } else {
                        setBackgroundResource(R.drawable.list_blue_background_selector)
                    }
                    tag = tagOf(section, row)
                    if (row != 0) {
                        setHeight(0)
                    }
                }
                return textView
            }

            // Reuses a recycled row layout when possible, so the visibility branches below set
            // both states to avoid carrying over another row's settings.
            val layout =
                convertView as? LinearLayout
                    ?: getItemLayoutView()

            if (selectedSection != -1 && selectedRow != -1 && section == selectedSection && row == selectedRow) {
                layout.setBackgroundResource(R.drawable.list_timetable_background_selector)
            } else {
                layout.setBackgroundResource(R.drawable.list_blue_background_selector)
            }

            // This tag is the key into the bus and train position maps and the lookup used by
            // onTimeSelected.
            val tag = tagOf(section, row)
            layout.tag = tag

            bindBusStatus(
                layout.findViewById<View>(R.id.realtime_bus) as RealTimeBusView,
                tag
            )

            val hour = getDepartureHour(section) % 24
            val minute = getTimeData(section, row).minute
            // A null departure time skips the realtime train block altogether.
            val trainTime = timeTableData?.getFromDepartureTime(hour, minute)

            if (trainTime != null) {
                val positions = trainEntities

                val trainView = layout.findViewById<View>(R.id.realtime_train) as RealTimeTrainView
                when {
                    // The train indicator is hidden both when no map has arrived yet and when this
                    // tag has no entry.
                    positions == null ->
                        trainView.visibility = View.GONE
                    positions[tag] == null ->
                        trainView.visibility = View.GONE
                    else -> {
                        val code = timeTableData?.code
                        if (code != null) {
                            trainView.updateTrainStatus(
                                positions[tag]!!,
                                code,
                                trainTime
                            )
                        }
                    }
                }
            }

            val isGreenCar = getTimeData(section, row).greenCar?.isJreGreen ?: false
            layout.findViewById<View>(R.id.green_car)
                .setVisibility(if (isGreenCar) View.VISIBLE else View.GONE)

            val timestamp = layout.findViewById<TextView>(R.id.timetable_item_depature_time)
            val centerLine = layout.findViewById<View>(R.id.timetable_item_line)
            val arrivalTime = layout.findViewById<TextView>(R.id.timetable_item_arrival_time)
            val firstStation = layout.findViewById<View>(R.id.timetable_item_first)
            val extraLine = layout.findViewById<View>(R.id.timetable_item_extra)
            val midnightBus = layout.findViewById<View>(R.id.timetable_item_midnight_bus)
            val typeView = layout.findViewById<TextView>(R.id.timetable_item_type)
            val carType = layout.findViewById<TextView>(R.id.timetable_item_car_type)
            val carNumbers = layout.findViewById<TextView>(R.id.num_of_car)
            val depatureTrack = layout.findViewById<TextView>(R.id.timetable_home_numb)
            val depatureTrackLabel =
                layout.findViewById<TextView>(R.id.timetable_home_numb_label)
            val directions = layout.findViewById<TextView>(R.id.timetable_item_dest)
            val warning = layout.findViewById<View>(R.id.timetable_special_content)
            val warningText = layout.findViewById<TextView>(R.id.special_train_name)

            timestamp.text = String.format("%02d:%02d", getDepartureHour(section) % 24, timeData.minute)
            if (timeTableHelper.isTrafficEnabled(timeTableData?.traffic)) {
                centerLine.visibility = View.VISIBLE
                // In the traffic-enabled layout the arrival time is shown as well, wrapped to 0–23
                // hours like the departure time.
                arrivalTime.text = String.format("%02d:%02d", timeData.arrivalHour % 24, timeData.arrivalMinute)
                arrivalTime.visibility = View.VISIBLE
            } else {
                centerLine.visibility = View.GONE
                arrivalTime.visibility = View.GONE
            }

            // The first-station marker appears only outside the traffic-enabled layout.
            if (timeData.firstStation && !timeTableHelper.isTrafficEnabled(timeTableData?.traffic)) {
                firstStation.visibility = View.VISIBLE
            } else {
                firstStation.visibility = View.GONE
            }

            if (timeData.extraLine) {
                extraLine.visibility = View.VISIBLE
            } else {
                extraLine.visibility = View.GONE
            }

            // Prefers the row's own train name, then the kind type's info text, and otherwise
            // leaves no type, which hides the type label.
            val type =
                if (!TextUtils.isEmpty(timeData.trainName)) {
                    timeData.trainName
                } else {
                    val typeData = kindTypes[timeData.kindId]
                    if (!TextUtils.isEmpty(typeData?.info)) {
                        typeData?.info
                    } else {
                        null
                    }
                }
            if (!TextUtils.isEmpty(type)) {
                typeView.text = type
                typeView.setTextColor(
                    TimeTableData.getTextColor(
                        timeData.kindId,
                        kindTypes?.get(timeData.kindId)
                    )
                )
                typeView.visibility = View.VISIBLE
            } else {
                typeView.visibility = View.GONE
            }

            if (timeTableHelper.isTrafficEnabled(timeTableData?.traffic)) {
                typeView.apply {
                    maxLines = 1
                    setSingleLine()
                    ellipsize = TextUtils.TruncateAt.END
                }
            }

            // The car type text is taken only when carTypes has an entry for this carId, and it is
            // then wrapped with the text_with_bracket format.
            val carTypeText =
                carTypes?.takeIf {
                    it.get(timeData.carId) != null
                }?.get(timeData.carId)?.cartype

            if (!TextUtils.isEmpty(carTypeText)) {
                carType.text = context.getString(R.string.text_with_bracket, carTypeText)
                carType.visibility = View.VISIBLE
            } else {
                carType.visibility = View.GONE
            }

            // The separate midnight-bus marker is hidden when the type text already contains the
            // midnight mark string, so the mark is not shown twice.
            if (timeData.midNightRouteBus) {
                if (!TextUtils.isEmpty(type) && type?.indexOf(
                        ResourceTimeUtils.getStringRes(R.string.timetable_bus_mark_midnight_txt)
                    ) != -1
                ) {
                    midnightBus.visibility = View.GONE
                } else {
                    midnightBus.visibility = View.VISIBLE
                }
            } else {
                midnightBus.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(timeData.numOfCar)) {
                carNumbers.apply {
                    text = timeData.numOfCar + context.getString(R.string.label_car_num)
                    visibility = View.VISIBLE
                }
            } else {
                carNumbers.visibility = View.GONE
            }

            if (timeTableHelper.isTrafficEnabled(timeTableData?.traffic)) {
                depatureTrackLabel.text = ResourceTimeUtils.getStringRes(R.string.label_departure_track_bus)
            }

            if (!TextUtils.isEmpty(timeData.trackNum)) {
                val trackNum = timeData.trackNum
                // A one-character track such as "3" is padded to " 3 "; longer values are shown as
                // they are.
                if (trackNum?.length == 1) {
                    depatureTrack.text = " " + timeData.trackNum + " "
                } else {
                    depatureTrack.text = timeData.trackNum
                }
                depatureTrack.visibility = View.VISIBLE
                depatureTrackLabel.visibility = View.VISIBLE
            } else {
                depatureTrack.visibility = View.GONE
                depatureTrackLabel.visibility = View.GONE
            }

            val dest = destTypes[timeData.destId]
            if (timeTableHelper.isTrafficEnabled(timeTableData?.traffic)) {
                directions.apply {
                    maxLines = 1
                    setSingleLine()
                    ellipsize = TextUtils.TruncateAt.END
                }
            }

            // The direction label appears only when the destination has info text, which is
            // followed by the direction suffix string.
            if (dest != null && !TextUtils.isEmpty(dest.info)) {
                directions.apply {
                    text = dest.info + context.getString(R.string.label_direction_goto)
                    visibility = View.VISIBLE
                }
            } else {
                directions.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(timeData.preCautionalComment)) {
                warningText.text = timeData.preCautionalComment
                warning.visibility = View.VISIBLE
            } else {
                warning.visibility = View.GONE
            }

            val divider = layout.findViewById<View>(R.id.divider)
            // The last row in a section hides its divider. For example, in a section of 4 rows,
            // row 3 gives 3 + 1 == 4.
            if (row + 1 == computeSectionItemCount(section)) {
                divider.visibility = View.GONE
            } else {
                divider.visibility = View.VISIBLE
            }

            return layout
        }

        // Index labels are the raw keys, so key 25 is labelled "25" even though its header reads
        // 1時.
        override fun getSections(): Array<out Any> =
            departures.keys
                .toTypedArray()
                .map { it.toString() }
                .toTypedArray()

        // Reattaches the list to the section selector after each data change, so the selector
        // works from the adapter's current sections.
        override fun notifyDataSetChanged() {
            super.notifyDataSetChanged()
            sectionSelector?.setListView(listView)
        }
    }

    /**
     * Inflated without a parent, and cast to LinearLayout because getChildView reuses rows only
     * when they are of that type.
     */
    private fun getItemLayoutView(): LinearLayout {
        val layout = inflater.inflate(
            R.layout.list_item_timetable_vertical,
            null
        )

        return layout as LinearLayout
    }

    /**
     * Comment rows are ignored. Otherwise the tap opens bus detail when the traffic flag is
     * enabled and train detail when it is not, passing the real departure hour rather than the
     * section index.
     */
    private inner class ItemClickListener : SectionListView.SectionClickListener() {
        override fun onChildClick(
            section: Int,
            view: View,
            row: Int
        ) {
            val departureHour = getDepartureHour(section)
            val timeData = getTimeData(section, row)

            if (!TextUtils.isEmpty(timeData.virtualDiaComment)) {
                return
            }

            if (timeTableHelper.isTrafficEnabled(timeTableData?.traffic)) {
                showBusDetail(departureHour, timeData)
            } else {
                showTrainDetail(departureHour, timeData)
            }
        }

        override fun onHeaderClick(view: View) {

        }
    }
}
