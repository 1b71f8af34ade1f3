/*
 * Shows a timetable's departures as a sectioned list, with one section per hour key and rows of
 * five departures side by side. It builds on RefreshableTimetableView, which supplies the list,
 * the departures map and the selection state. The inner adapter sizes sections from the departures
 * map and binds each row. It tags each row with tagOf(section, row) and each departure cell with
 * its TimeData, so later lookups by tag can recolour them. Selecting a time recolours the old and
 * new selected sections, and clearSelection removes the popup and the highlighted cell. Train and
 * bus location maps are stored and applied to the popup layout, and then a collapsed state event
 * is posted on EventBus.
 */
package timetable

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.api.data.TimeTableTimeData
import jp.co.weltalin.android.apps.transit.api.data.location.LocationBusData
import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData
import jp.co.weltalin.android.apps.transit.ui.activity.navi.NaviClickListener
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableDetailFragment
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeBusView
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeTrainView
import jp.co.weltalin.android.apps.transit.ui.view.custom.GrayTitleBar
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.model.BusViewState
import app.model.TrainViewState
import app.transit.list.SectionAdapter
import de.greenrobot.event.EventBus
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * 時刻表詳細 ListViewのラッパー.
 *
 */
@SuppressLint("ViewConstructor")
internal class TimeTableHorizontalListView(fragment: TimeTableDetailFragment) : RefreshableTimetableView(fragment), View.OnClickListener {

    /**
     * Horizontal Paddingサイズ
     */
    private var horizontalPadding: Int = 0

    /**
     * 選択されたTimeData.
     */
    private var selectedTime: TimeTableData.TimeData? = null

    /**
     * Position in the hour-key order; onClick and updateRealTimeTrain pass it to getHourKey to get
     * the hour.
     */
    private var selectedIndex: Int = 0

    private var selectedColumn: Int = -1

    private var selectedPosition: Int = -1


    /**
     * Popup layout read by both real-time update methods. While it is null they return at once,
     * and its tag must hold the String key into the location maps.
     */
    private var layoutPopup: LinearLayout? = null


    /**
     * Builds one row of five cells inflated from list_item_timetable. Each cell has width 0 and
     * weight 1 against a weightSum of 5, so each takes a fifth of the width inside
     * horizontalPadding on both sides. The row itself is disabled, and clicks go to each cell's
     * own NaviClickListener.
     */
    private fun getItemLayoutView(): LinearLayout {
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.weightSum = 5f
        linearLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        linearLayout.isEnabled = false

        for (i in 0..4) {
            val linearViewDetail = inflater.inflate(R.layout.list_item_timetable, null)
            val params = LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            linearViewDetail.layoutParams = params

            linearViewDetail.setOnClickListener(NaviClickListener(this, 1))

            linearLayout.addView(linearViewDetail)
        }
        return linearLayout
    }

    override fun initView() {
        FirebaseCrashlytics.getInstance().log("key:TimeTableHorizontalListView:initView")

        // A blank, non-selectable footer with a minimum height from timetable_detail_popup_dummy
        // leaves space below the last row.
        val footerLayout = LinearLayout(context)
        footerLayout.minimumHeight = ResourceTimeUtils.getDimensionPixelSize2(R.dimen.timetable_detail_popup_dummy)
        listView.addFooterView(footerLayout, null, false)

        // This is set before the adapter is attached on the next line, because getItemLayoutView
        // applies this padding to every row it builds.
        horizontalPadding = resources.getDimensionPixelSize(R.dimen.padding_large)

        listView.adapter = TimeTableAdapter()
    }

    override fun onTimeSelected(selectTime: TimeTableTimeData, currentTime: Calendar?) {
        // While the view is hidden or the list is scrolling, only the selected time is stored and
        // no section is recoloured.
        if (!isShowing || listView.isScrolling) {
            updateSelectTime(selectTime, Calendar.getInstance())
            return
        }
        // selectedSection is captured before updateCalendar and refreshTimes, so the comparison
        // below can tell whether those calls moved the selection to another section.
        val oldSection = selectedSection
        updateCalendar(currentTime, false)
        refreshTimes()
        if (oldSection != selectedSection) {
            // セクションが変更になっているので選択状態を元に戻す
            if (oldSection != -1) {
                // The loop runs over the section's entry count rather than its row count, which
                // still reaches every row tag because rows never outnumber entries. Tags with no
                // attached view give null and are skipped. Only attached views are found, so rows
                // off screen take their colour from getChildView when they are bound.
                val size = getDepartures(oldSection).size
                for (i in 0 until size) {
                    val tag = RefreshableTimetableView.tagOf(oldSection, i)

                    // 縦のカラムの場合
                    val target: View? = listView.findViewWithTag(tag)
                    if (target != null && target is LinearLayout) {
                        target.setBackgroundColor(resources.getColor(R.color.v1_surface_primary))
                    }
                    // TextViewの場合
                    if (target != null && target is TextView) {
                        target.setBackgroundResource(R.drawable.list_blue_background_selector)
                    }
                }
            }

            // 新規選択
            if (selectedSection != -1) {
                val size = getDepartures(selectedSection).size
                for (i in 0 until size) {
                    // 縦のカラムの場合
                    val target: View? = listView.findViewWithTag(
                            RefreshableTimetableView.tagOf(selectedSection, i))
                    if (target != null && target is LinearLayout) {
                        target.setBackgroundColor(resources.getColor(R.color.v1_surface_list_selected))
                    }
                    // TextViewの場合
                    if (target != null && target is TextView) {
                        target.setBackgroundColor(resources.getColor(R.color.v1_surface_list_selected))
                    }
                }
            }
        }
        // This runs after recolouring and uses the current clock, not currentTime.
        updateSelectTime(selectTime, Calendar.getInstance())
    }


    override fun onTrainUpdated(trainLocations: HashMap<String, LocationTrainData.Location.Entities>?) {
        FirebaseCrashlytics.getInstance().log("key:TimeTableHorizontalListView:updateRealTimeTrain")
        // The map is stored before updateRealTimeTrain because that method reads trainEntities; a
        // null map hides the popup's train view and title.
        trainEntities = trainLocations
        updateRealTimeTrain()

        val eventState = TrainViewState()
        eventState.expanded = false
        eventState.status = LocationTrainData.TripStatus.Unspecified.status
        // A collapsed TrainViewState with Unspecified status is then sent through EventBus.getDefault().post.
        EventBus.getDefault().post(eventState)
    }

    override fun onBusUpdated(busLocations: HashMap<String, LocationBusData.Location.Entities>?) {
        FirebaseCrashlytics.getInstance().log("key:TimeTableHorizontalListView:updateRealTimeBus")
        // The map is stored before updateRealTimeBus reads busEntities, and a collapsed
        // BusViewState with Unspecified status is then posted as in onTrainUpdated.
        busEntities = busLocations
        updateRealTimeBus()

        val eventState = BusViewState()
        eventState.expanded = false
        eventState.status = LocationBusData.TripStatus.Unspecified.status
        EventBus.getDefault().post(eventState)
    }

    /**
     * A minute other than -1 is integer-divided by five, so 12 becomes 2 and 4 becomes 0, which
     * matches rows that hold five entries each; -1 is left unchanged.
     */
    override fun getTimeItem(section: Int, item: Int): TimeTableTimeData {
        val ret = super.getTimeItem(section, item)
        if (ret.minute != -1) {
            ret.minute = ret.minute / 5
        }
        return ret
    }

    /**
     * Outside scrolling this returns selectedHour and selectedMinute. While scrolling, it derives
     * the time from the list's first visible position, whose hour is a section index and whose
     * minute is a row index.
     */
    override fun getSelectTime(): TimeTableTimeData {
        var hour = selectedHour
        var minute = selectedMinute

        if (listView.isScrolling) {

            val firstPosition = listView.firstPosition

            hour = firstPosition.hour
            minute = -1
            // センチネルの場合は即リターン

            if (hour == -2 || hour == -3) {
                // For hours -2 and -3 the position's minute passes through without any lookup.
                minute = firstPosition.minute
            } else if (hour != -1 && firstPosition.minute != -1) {
                hour = getHourKey(hour)
                // Converts the row to an entry index, so row 2 starts at entry 10. The minute
                // defaults to that row's first departure when it exists and otherwise stays -1.
                val index = firstPosition.minute * 5

                val timeDatas = getDepartures(
                        firstPosition.hour)
                if (timeDatas.size > index) {
                    minute = timeDatas[index].minute
                }

                // If the selected hour equals this hour, the entries from row*5 to row*5+4 are
                // scanned, skipping indices past the list end. A departure whose minute equals the
                // selected minute replaces the default, so a selection shown in the top row is
                // kept.
                val curTime = currentSelectTime
                if (curTime.hour == hour) {
                    for (i in 0..4) {
                        val order = firstPosition.minute * 5 + i
                        if (order >= timeDatas.size) {
                            continue
                        }
                        val data = timeDatas[order]
                        if (curTime.minute == data.minute) {
                            minute = data.minute
                        }
                    }
                }
            } else {
                // A -1 hour or row yields -1 for both fields.
                hour = -1
                minute = -1
            }
        }
        return TimeTableTimeData(hour, minute)
    }

    override fun updateDepartures(aryDeparture: LinkedHashMap<Int, ArrayList<TimeTableData.TimeData>>, selectTime: TimeTableTimeData, currentTime: Calendar) {
        // Any existing highlight and popup are cleared before the new departures replace the old
        // ones, so nothing from the previous data stays selected.
        if (selectedTime != null) {
            clearSelection()
        }
        super.updateDepartures(aryDeparture, selectTime, currentTime)
    }

    override fun onClick(view: View) {
        // btn_cancel clears the selection. link_text opens train detail when isTrafficEnabled
        // holds for the timetable's traffic and bus detail otherwise, passing the hour key at
        // selectedIndex and the selected TimeData, which may be null.
        when (view.id) {
            R.id.btn_cancel -> clearSelection()
            R.id.link_text -> {
                val hour = getHourKey(selectedIndex)
                if (timeTableHelper.isTrafficEnabled(timeTableData?.traffic)) {
                    showTrainDetail(hour, selectedTime)
                } else {
                    showBusDetail(hour, selectedTime)
                }
            }
        }
    }

    /**
     * Maps a section index to its hour key in the map's insertion order, copying the keys into an
     * array on each call. An index outside 0 until departures.size throws
     * ArrayIndexOutOfBoundsException.
     */
    fun getHourKey(index: Int): Int = departures.keys.toTypedArray()[index]

    fun getDepartures(index: Int): ArrayList<TimeTableData.TimeData> {
        // A key whose value is null gives an empty list, so callers can read size without a null
        // check.
        return departures[getHourKey(index)] ?: ArrayList()
    }

    fun clearSelection() {
        // This lookup must run before selectedTime is set to null, because getChildView tags each
        // departure cell with its TimeData and this finds the highlighted cell by that tag.
        val target = listView.findViewWithTag<View>(selectedTime)
        target?.setBackgroundColor(resources.getColor(R.color.transparent))

        selectedTime = null

        // popupを閉じる
        val windowManager = listView.windowManager
        if (null != windowManager) {
            val popupView = listView.popupView
            if (null != popupView) {
                windowManager.removeViewImmediate(popupView)
            }
        }

        // popupに関するデータの破棄
        listView.popupView = null
        listView.popupItem = null
        listView.invalidateViews()
    }

    /**
     * Adapts the departures map to SectionAdapter, with one section per hour key in map order and
     * one child row per five departures.
     */
    private inner class TimeTableAdapter : SectionAdapter() {

        override fun getSectionHeaderView(section: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled GrayTitleBar is reused; anything else is replaced by sectionView. The
            // title uses the hour key modulo 24, so a key of 25 shows 1時.
            val header = (if (null != convertView && convertView is GrayTitleBar) {
                convertView
            } else {
                sectionView
            })
            header.setTitle("${getHourKey(section) % 24}時")
            return header
        }

        override fun getChildItem(section: Int, item: Int): Any {
            // Returns the section's whole departure list for any item index.
            return getDepartures(section)
        }

        override fun isEnabled(section: Int): Boolean {
            return false
        }

        override fun isChildSelectable(section: Int, item: Int): Boolean {
            return true
        }

        override fun computeSectionItemCount(section: Int): Int {
            // 1行に5件ずつ表示するため、件数を5で割って切り上げる
            val size = departures[getHourKey(section)]?.size?.let { it + 5 } ?: 0
            // (size + 5 - 1) / 5 equals ceil(size / 5). So 12 entries give (17 - 1) / 5 = 3 rows,
            // 10 give 2, 0 give 0, and a missing key gives (0 - 1) / 5 = 0 under Kotlin's
            // truncating division.
            return (size - 1) / 5
        }

        override fun computeSectionCount(): Int {
            return departures.size
        }

        override fun getChildView(section: Int, item: Int, convertView: View?, parent: ViewGroup): View {
            // timeDatas[0] is read first, so this depends on the section having at least one
            // entry.
            val timeDatas = getDepartures(section)

            // 特殊な（注記）表示の場合は、識別コードなどいらないので、そこだけ最初のTextViewに埋め込み
            if (!TextUtils.isEmpty(timeDatas[0].virtualDiaComment)) {
                val textView = TextView(context)
                textView.text = timeDatas[0].virtualDiaComment
                textView.gravity = 14
                textView.setPadding(30, 30, 30, 30)
                textView.setTextColor(resources.getColor(R.color.v1_text_primary))
                textView.textSize = 14f
                // The comment row gets the same tag and selection colours as a normal row, so
                // onTimeSelected can find and recolour it.
                if (selectedSection != -1 && section == selectedSection) {
                    textView.setBackgroundColor(resources.getColor(R.color.v1_surface_list_selected))
                } else {
                    textView.setBackgroundColor(resources.getColor(R.color.v1_surface_primary))
                }
                textView.tag = RefreshableTimetableView.tagOf(section, item)
                // 2つ目以降は非表示
                if (item != 0)
                    textView.height = 0
                return textView
            }

            // A convertView that is not a LinearLayout, such as a comment TextView from above, is
            // not reused, and a fresh five-cell row is built instead.
            val linearView = if (null == convertView || convertView !is LinearLayout) {
                getItemLayoutView()
            } else {
                convertView
            }

            if (selectedSection != -1 && section == selectedSection) {
                linearView.setBackgroundColor(resources.getColor(R.color.v1_surface_list_selected))
            } else {
                linearView.setBackgroundColor(resources.getColor(R.color.v1_surface_primary))
            }

            // onTimeSelected searches for this row tag when recolouring a section.
            linearView.tag = RefreshableTimetableView.tagOf(section, item)

            for (i in 0..4) {
                val view = linearView.getChildAt(i)

                // 背景をリセット
                view.setBackgroundColor(resources.getColor(R.color.transparent))

                // Cell i of row item shows entry item * 5 + i. With 12 entries, row 2 maps cells 0
                // and 1 to entries 10 and 11, while cells 2 to 4 fall past the end and are hidden
                // with their tag cleared.
                val order = item * 5 + i

                if (order >= timeDatas.size) {
                    view.visibility = View.GONE
                    view.tag = null
                } else {
                    val timeData = timeDatas[order]

                    view.visibility = View.VISIBLE
                    // The TimeData tag lets clearSelection find this cell, and the key_target tag
                    // records the section and entry index.
                    view.tag = timeData
                    view.setTag(R.string.key_target, RefreshableTimetableView.tagOf(section, order))

                    val tvType = view.findViewById<TextView>(R.id.titmetable_item_type)
                    val tvDepature = view.findViewById<TextView>(R.id.timetable_item_depature_time)
                    val tvFirst = view.findViewById<TextView>(R.id.timetable_item_first)
                    val tvMidnightBus = view.findViewById<TextView>(R.id.timetable_item_midnight_bus)
                    val tvExtra = view.findViewById<TextView>(R.id.timetable_item_extra)
                    val explanationLine = view.findViewById<View>(R.id.bottomline)

                    var name = StringBuilder()
                    // The kind and destination are looked up by the entry's ids and may be null,
                    // so each use below checks them.
                    val shumoku = kindTypes[timeData.kindId]
                    val houmen = destTypes[timeData.destId]
                    var textColor: Int

                    // 選択中の場合は色を変える
                    if (selectedTime != null && selectedTime == timeData) {
                        view.setBackgroundColor(resources.getColor(R.color.v1_surface_key))
                        textColor = resources.getColor(R.color.v1_text_white)
                    } else {
                        textColor = TimeTableData.getTextColor(timeData.kindId, shumoku)
                    }

                    val traffic = timeTableData?.traffic

                    // When isTrafficEnabled holds, only the kind's info text is shown. Otherwise
                    // the label is the kind's mark in brackets followed by the destination mark,
                    // each added only if non-empty.
                    if (timeTableHelper.isTrafficEnabled(traffic)) {
                        // 経由のみを設定
                        if (shumoku != null && !TextUtils.isEmpty(shumoku.info)) {
                            name.append(shumoku.info)
                        }
                        tvType.setPadding(30, 20, 30, 20)
                        tvType.textSize = 12f
                    } else {
                        if (shumoku != null && !TextUtils.isEmpty(shumoku.getMark())) {
                            name.append("[" + shumoku.getMark() + "]")
                        }
                        if (houmen != null && !TextUtils.isEmpty(houmen.getMark())) {
                            name.append(houmen.getMark())
                        }
                    }

                    // 咎め無し記号（*）
                    if (!TextUtils.isEmpty(timeData.preCautionalComment)) {
                        name.append(context.getString(R.string.timetable_st_mark_star))
                    }

                    tvType.text = name.toString()
                    // Only the minute is shown; the section header gives the hour.
                    tvDepature.text = timeData.minute.toString()

                    tvType.setTextColor(textColor)
                    tvDepature.setTextColor(textColor)

                    // The first-station marker shows only when isTrafficEnabled is false and the
                    // entry is flagged firstStation.
                    if (timeTableHelper.isTrafficEnabled(timeTableData?.traffic) || !timeData.firstStation) {
                        tvFirst.visibility = View.GONE
                    } else {
                        tvFirst.visibility = View.VISIBLE
                        tvFirst.setTextColor(textColor)
                    }

                    // 臨行便
                    if (timeData.extraLine) {
                        tvExtra.visibility = View.VISIBLE
                        tvExtra.setTextColor(textColor)
                    } else {
                        tvExtra.visibility = View.GONE
                    }

                    // 深夜バスの場合のみ
                    if (timeData.getMidNightRouteBus()) {
                        tvMidnightBus.visibility = View.VISIBLE
                        tvMidnightBus.setTextColor(textColor)
                    } else {
                        tvMidnightBus.visibility = View.GONE
                    }

                    // The bottom line takes the same text colour, which is white for the selected
                    // cell.
                    explanationLine.setBackgroundColor(textColor)
                }
            }

            return linearView
        }
    }

    /**
     * Does nothing without a popup. With no bus map, the bus view and its title are hidden. With a
     * map that lacks the popup's key, the view shows Unspecified status; otherwise the location is
     * shown only when the timetable code is non-null.
     */
    fun updateRealTimeBus() {
        if (layoutPopup == null) {
            return
        }
        val busView = layoutPopup?.findViewById<RealTimeBusView>(R.id.realtime_bus)
        val busTitle = layoutPopup?.findViewById<View>(R.id.realtime_bus_title)
        if (busEntities == null) {
            busView?.visibility = View.GONE
            busTitle?.visibility = View.GONE
            return
        }
        // The popup tag must be a String; the cast throws for null or any other type.
        val key = layoutPopup?.tag as String
        val location = busEntities?.get(key)
        if (location == null) {
            busView?.showTripStatus(LocationBusData.TripStatus.Unspecified)
        } else {
            val trainCode = timeTableData?.code
            if (trainCode != null) {
                busView?.showLocation(location, trainCode)
            }
        }

        // The title copies whatever visibility the bus view ends with.
        busView?.let {
            busTitle?.visibility = it.visibility
        }
    }

    /**
     * Works like updateRealTimeBus, except that a missing location hides the train view instead of
     * showing a status, and the title again copies the view's final visibility.
     */
    fun updateRealTimeTrain() {
        if (layoutPopup == null) {
            return
        }
        val trainView = layoutPopup?.findViewById<RealTimeTrainView>(R.id.realtime_train)
        val trainTitle = layoutPopup?.findViewById<View>(R.id.realtime_train_title)
        if (trainEntities == null) {
            trainView?.visibility = View.GONE
            trainTitle?.visibility = View.GONE
            return
        }
        val key = layoutPopup?.tag as String
        val location = trainEntities?.get(key)
        if (location == null) {
            trainView?.visibility = View.GONE
        } else {
            val trainCode = timeTableData?.code
            // The departure time is built from the hour key at selectedIndex modulo 24 and the
            // selected minute, or 0 when nothing is selected. For example, key 25 and minute 7 ask
            // getFromDepartureTime for 1 and 7, and the status is updated only when both the code
            // and the departure time are non-null.
            val hour = getHourKey(selectedIndex) % 24
            val minute = selectedTime?.minute ?: 0
            val departureTime = timeTableData?.getFromDepartureTime(hour, minute)
            if (trainCode != null && departureTime != null) {
                trainView?.let {
                    it.updateTrainStatus(location, trainCode, departureTime)
                }
            }
        }
        trainView?.let {
            trainTitle?.visibility = it.visibility
        }
    }
}
