/*
 * Renders saved timetable memos as a selectable, reorderable list, showing each memo's stop and
 * direction header and then its next departure, delay and live vehicle position. Each row's Bundle
 * is decoded into a TimeTableData in onBindViewHolder, which fills the header and the selection
 * controls and then calls bindTimetableItem. bindTimetableItem draws the time part from the update
 * data held in itemMap for that position. The position-keyed maps are kept aligned with the item
 * order by moveItem, and a refresh runnable is posted on the main looper for the next departure.
 */
package app.transit.list

import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RealTimeInfoBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TimetableTopBaseViewModel
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeTrainView
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.toTimetableInfo
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils
import java.util.Calendar

class TimeTableMemoAdapter(
    activity: FragmentActivity?,
    isSelectionMode: Boolean,
    val editMode: Boolean,
    items: ArrayList<Bundle>
) : SelectableListAdapter<RecyclerView.ViewHolder>(activity, isSelectionMode, items) {
    /**
     * Holds the data binding for one row, the Bundle it was last bound to, and any pending refresh
     * so that a later bind can cancel it.
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding: RealTimeInfoBinding?
        var bundle: Bundle? = null
        var refreshTask: ItemChangedRunnable? = null
        init {
            // bind can yield null; every later use of binding checks for that.
            binding = DataBindingUtil.bind(v)
            binding?.stopText?.run {
                paint.run {
                    // OR-ing the flag keeps the paint's existing flags and adds strike-through to
                    // stopText.
                    flags = this.flags or Paint.STRIKE_THRU_TEXT_FLAG
                    isAntiAlias = true
                }
            }
        }
    }

    /**
     * Keyed by adapter position, not by item, so moveItem must shift it along with items; a
     * position with no entry makes bindTimetableItem return without touching the row.
     */
    val itemMap = mutableMapOf<Int, TimetableTopBaseViewModel.TimetableUpdateData>()

    /**
     * Keyed by position and filled by bindTimetableItem with the first corporation id seen for a
     * bus row; later ids for that position are ignored.
     */
    val busCorporationIds = mutableMapOf<Int, String?>()
    /**
     * Same as busCorporationIds, but filled from train location data.
     */
    val trainCorporationIds = mutableMapOf<Int, String?>()

    /**
     * Uses the main looper, so posted refresh tasks run on the UI thread where the rows are
     * changed.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())

    override fun toggleCheck(v: View) {
        // The tag is the ViewHolder set at the end of onBindViewHolder.
        val holder = v.tag as ViewHolder
        holder.binding?.favoriteCheck?.let {
            // A disabled check box, which bindTimetableItem uses for memos over the filter size
            // limit, is never toggled.
            if (it.isEnabled) {
                it.isChecked = !it.isChecked
            }
        }
    }

    override fun getItemBundle(v: View): Bundle?{
        val holder = v.tag as ViewHolder
        return holder.bundle
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        val bundle = items[position]
        // Stores the current position in the shared Bundle on every bind, so the value follows the
        // latest moves.
        bundle.putString("pos", position.toString())
        val binding = holder.binding
        try {
            run bind@{
                if (binding == null) return@bind
                val trainIconView = binding.trainIcon
                val typeTxt = binding.typeText
                val routeTxt = binding.routeText
                // A memo is stored in one of two forms: a serialized TimeTableData under the
                // results key, or only search conditions that are turned into a TimeTableData
                // here.
                val timetableData = bundle.run {
                    val condition = getBundle(context.getString(R.string.key_search_conditions))
                    val results = getBundle(context.getString(R.string.key_search_results))
                    val item: TimeTableData?
                    if (condition == null || condition.isEmpty) {
                        // 単純な保存
                        if (results == null) {
                            return@bind
                        }
                        // From TIRAMISU the typed getSerializable is used; older versions use the
                        // untyped call and a safe cast, so a value of another type becomes null.
                        item = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            results.getSerializable(context.getString(R.string.key_search_results), TimeTableData::class.java)
                        } else {
                            results.getSerializable(context.getString(R.string.key_search_results)) as? TimeTableData
                        }

                    } else {
                        // 検索条件のみ保存の場合
                        item = TimeTableData().apply {
                            setMemoCondition(condition, context)
                        }
                        // The built item is also written into the results bundle when that bundle
                        // exists; with no results bundle it is only used for this bind.
                        results?.putSerializable(context.getString(R.string.key_search_results), item)
                    }
                    // With no TimeTableData the header is left as it is, but the click listener
                    // and tag below are still set.
                    item ?: return@bind
                }
                val color = timetableData.color
                binding.divider.run {
                    if (!color.isNullOrEmpty()) {
                        // The color string is parsed with toInt, so a non-numeric value throws and
                        // the outer catch shows "-" placeholders.
                        setBackgroundColor(NaviRouteUtils.parseColorCode(color.toInt()))
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }
                if (NaviRouteUtils.isBusType(timetableData.traffic)) {
                    typeTxt.run {
                        try {
                            // The img tag named 'right' is resolved by RightImageGetter; if
                            // building the HTML throws IllegalArgumentException, the text falls
                            // back to a plain arrow character.
                            val rightImageGetter = RightImageGetter(this@TimeTableMemoAdapter)
                            text = HtmlCompat.fromHtml(
                                    timetableData.name + "  <img src='right'>  " + timetableData.arrivalName,
                                    HtmlCompat.FROM_HTML_MODE_COMPACT,
                                    rightImageGetter,
                                    null
                            )
                        } catch (e: IllegalArgumentException) {
                            text = timetableData.name + "  \u2192  " + timetableData.arrivalName
                        }
                    }
                    timetableData.busCompanyName?.run {
                        if (isNotEmpty()) {
                            routeTxt.text = timetableData.busCompanyName
                        }
                    }
                    binding.registered = true
                } else {
                    typeTxt.text = (timetableData.name)
                    routeTxt.text = context.getString(R.string.label_direction_interpolation, timetableData.railName + "  " + timetableData.direction)
                    binding.registered = false
                }
                val date = timetableData.date
                // Stays Today unless the memo has a date, so undated memos get today's delay
                // handling.
                var dateStatus = TimeTableData.DateStatus.Today
                binding.countText.run {
                    if ((date ?: "").isNotEmpty()) {
                        visibility = View.VISIBLE
                        val dateString = timetableData.displayDateString
                        text = HtmlCompat.fromHtml(
                                ResourceTimeUtils.formatString(R.string.search_memo_timetable_name, dateString),
                                HtmlCompat.FROM_HTML_MODE_COMPACT
                        )
                        dateStatus = timetableData.dateStatus
                    } else {
                        visibility = View.GONE
                    }
                }
                binding.platformText.run {
                    visibility = if (timetableData.isFilter) {
                        text = HtmlCompat.fromHtml(
                                ResourceTimeUtils.getStringRes(R.string.search_memo_filter),
                                HtmlCompat.FROM_HTML_MODE_COMPACT
                        )
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

                // お気に入り選択チェックボタンセット
                val isEditMode = editMode
                val selectedItems = selectedItems
                binding.delayText.also { delayTxt ->
                    val favoriteCheck = binding.favoriteCheck
                    // The filter limit is checked only in edit mode; otherwise the row is always
                    // enabled.
                    val timetableInfo = if (isEditMode) timetableData.toTimetableInfo() else null
                    timetableInfo?.filter?.also { filter ->
                        if (filter.isSizeOverLimit()) {
                            // An over-limit memo is added to the selection and its check box is
                            // locked, so the user cannot clear it.
                            selectedItems.add(bundle)
                            delayTxt.visibility = View.VISIBLE
                            favoriteCheck.isEnabled = false
                            notifySelectionChanged()
                        } else {
                            delayTxt.visibility = View.GONE
                            favoriteCheck.isEnabled = true
                        }
                    } ?: run {
                        delayTxt.visibility = View.GONE
                        favoriteCheck.isEnabled = true
                    }
                    binding.favoriteCheck.let {
                        // The listener is removed before isChecked is set, so restoring the state
                        // on a recycled row does not fire checkChangeListener.
                        it.setOnCheckedChangeListener(null)    // リスナーをリセット
                        it.isChecked = selectedItems.contains(bundle)
                    }
                }
                binding.statusIcon.run {
                    if (selectionMode) {
                        binding.favoriteCheck.apply {
                            visibility = View.VISIBLE
                            setOnCheckedChangeListener(checkChangeListener)
                        }
                        // The drag handle is shown only when there are at least two memos to
                        // reorder.
                        if (items.size > 1) {
                            trainIconView.apply {
                                visibility = View.VISIBLE
                                setOnTouchListener(DragStartListener(this@TimeTableMemoAdapter, holder))
                            }
                        }
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        binding.favoriteCheck.apply {
                            visibility = View.GONE
                            setOnCheckedChangeListener(null)
                        }
                    }
                }
                // The check box carries its own Bundle as its tag.
                binding.favoriteCheck.tag = bundle

                holder.bundle = bundle
                bindTimetableItem(holder, position, dateStatus)
            }

        } catch (e: Exception) {
            // Any exception while binding leaves the row with "-" in both header texts instead of
            // failing the whole list.
            binding?.run{
                typeText.text = "-"
                routeText.text = "-"
            }
        }
        // Set after the try block, so clicks work even on rows whose binding failed.
        if (selectionMode) {
            holder.itemView.setOnClickListener(toggleClickListener)
        } else {
            holder.itemView.setOnClickListener(itemClickListener)
        }
        // Read back by toggleCheck and getItemBundle.
        holder.itemView.tag = holder
    }

    /**
     * Fills the time area from itemMap[position]. A running entry gives live delay handling and a
     * refresh timer, nextTimeData gives the plain timetable time, and otherwise a status message
     * is shown. The chosen start time is also written into the row's Bundle.
     */
    fun bindTimetableItem(holder: ViewHolder, position: Int, dateStatus: TimeTableData.DateStatus) {
        val binding = holder.binding ?: return
        val updateData: TimetableTopBaseViewModel.TimetableUpdateData = itemMap[position] ?: return
        with(binding) {
            var startTime: String? = null
            var timetableTimeData: TimetableTopBaseViewModel.TimetableTimeData? = null
            // While data is still Initial only the loading text is set; the method returns before
            // startTime is written to the Bundle.
            if (updateData.dataStatus == TimetableTopBaseViewModel.DataStatus.Initial) {
                arrival = ResourceTimeUtils.getStringRes(R.string.timetable_memo_loading)
                return
            } else {
                busName = null
                tagLayout.visibility = View.VISIBLE
                val nextEntry = updateData.takeNextRunningEntry()
                val locationEntities: TimetableTopBaseViewModel.LocationEntities?
                val delaySec: Long
                if (nextEntry != null) {
                    timetableTimeData = nextEntry.first // 次の時刻データ
                    locationEntities = nextEntry.second // 対応する位置情報
                    // Timetable hours can pass 24 for after-midnight runs; 25 becomes 1.
                    val hour = (timetableTimeData?.hour ?: 0) % 24
                    val min = timetableTimeData?.timeData?.minute ?: 0
                    // Hour without padding plus a two-digit minute: 1:05 gives "105", 13:05 gives
                    // "1305".
                    startTime = String.format("%d%02d", hour, min)
                    val timetableData = updateData.timetableData

                    var busDelayMin = 0
                    when (locationEntities) {
                        is TimetableTopBaseViewModel.LocationEntities.TrainEntities -> {
                            val stopCode = timetableData?.code
                            if (stopCode != null) {
                                // Despite its name, delaySec holds the scheduled departure as
                                // epoch seconds; it is used below to time the refresh.
                                delaySec = TimetableTopBaseViewModel.TimetableTimeData.toEpochSeconds(timetableTimeData)
                                RealTimeTrainView.updateTrainStatus(trainView, locationEntities.entities, stopCode, delaySec)
                                // The train delay is read back from the view after
                                // updateTrainStatus has set it.
                                busDelayMin = trainView.delayMinute
                            } else {
                                delaySec = 0
                            }
                            locationEntities.entities.corporationId?.let { id ->
                                if (trainCorporationIds[position] == null) {
                                    trainCorporationIds[position] = id
                                }
                            }
                            busView.visibility = View.GONE
                        }
                        is TimetableTopBaseViewModel.LocationEntities.BusEntities -> {
                            val stopCode = timetableData?.code
                            if (stopCode != null) {
                                delaySec = TimetableTopBaseViewModel.TimetableTimeData.toEpochSeconds(timetableTimeData)
                                busDelayMin = locationEntities.entities.delayMinByStopIdForTimeTable(stopCode)
                                busView.showLocation(locationEntities.entities, stopCode)
                            } else {
                                delaySec = 0
                            }
                            locationEntities.entities.corporationId?.let { id ->
                                if (busCorporationIds[position] == null) {
                                    busCorporationIds[position] = id
                                }
                            }
                            trainView.visibility = View.GONE
                        }
                        else -> {
                            delaySec = 0
                            trainView.visibility = View.GONE
                            busView.visibility = View.GONE
                        }
                    }

                    // 当日の場合は遅延を反映した発車時刻を表示
                    if (dateStatus == TimeTableData.DateStatus.Today) {
                        if (busDelayMin > 0) {
                            busName = ResourceTimeUtils.formatString(R.string.departure_time, hour, min)
                            // The Calendar uses today's date, so a delay past midnight rolls over:
                            // 23:55 plus 10 minutes shows 00:05.
                            val adjustedTime = Calendar.getInstance().apply {
                                set(Calendar.HOUR_OF_DAY, hour)
                                set(Calendar.MINUTE, min)
                                add(Calendar.MINUTE, busDelayMin)
                            }
                            lineName = ResourceTimeUtils.formatString(R.string.departure_time,
                                adjustedTime[Calendar.HOUR_OF_DAY], adjustedTime[Calendar.MINUTE])
                            nameText.setTextColor(ResourceTimeUtils.getColor2(R.color.v1_text_negative))
                        } else {
                            busName = null
                            lineName = ResourceTimeUtils.formatString(R.string.departure_time, hour, min)
                            nameText.setTextColor(ResourceTimeUtils.getColor2(R.color.v1_text_positive))
                        }
                    } else {
                        lineName = ResourceTimeUtils.formatString(R.string.departure_time, hour, min)
                        nameText.setTextColor(ResourceTimeUtils.getColor2(R.color.v1_text_primary))
                    }
                    // 次の到着時間でタイマーセット
                    val refreshTime = (delaySec + 60 * busDelayMin + 59) * 1000 - System.currentTimeMillis()
                    if (refreshTime > 0) {
                        refreshHandler.run {
                            holder.refreshTask?.apply {
                                // Any earlier task for this holder is removed first, so a recycled
                                // row does not get refreshes for two positions.
                                removeCallbacks(this)
                            }
                            // The task is built with this adapter and the position being bound.
                            val task = ItemChangedRunnable(this@TimeTableMemoAdapter, position)
                            holder.refreshTask = task
                            postDelayed(task, refreshTime)
                        }
                    }
                } else {
                    // With no running entry, the plain next timetable time is shown in the primary
                    // color and the live views are hidden.
                    timetableTimeData = updateData.nextTimeData
                    if (timetableTimeData != null) {
                        val hour = (timetableTimeData?.hour ?: 0) % 24
                        val min = timetableTimeData.timeData.minute
                        timetableTimeData.run {
                            lineName = ResourceTimeUtils.formatString(R.string.departure_time, hour, min)
                            nameText.setTextColor(ResourceTimeUtils.getColor2(R.color.v1_text_primary))
                        }
                        startTime = String.format("%d%02d", hour, min)
                    }
                    trainView.visibility = View.GONE
                    busView.visibility = View.GONE
                }
                // 通常時刻表の表示
                val timeData = timetableTimeData?.timeData
                if (timetableTimeData != null && timeData != null) {
                    // The train name is used when it is non-empty; otherwise the kind label is
                    // looked up by kindId, and it may be null.
                    timeData.trainName.let {
                        if ((it ?: "").isNotEmpty()) {
                            timeData.trainName
                        } else {
                            updateData.timetableData?.getKindInfo(timeData.kindId)?.run {
                                info
                            }
                        }
                    }.also {
                        arrival = it
                    }
                    if (updateData.timetableData?.isBus() == true) {
                        if (timeData.midNightRouteBus) {
                            // For a midnight bus the icon is hidden only when lineName already
                            // contains the midnight mark text, so the mark is not shown twice.
                            if ((lineName ?: "").isEmpty()) {
                                busIcon.visibility = View.VISIBLE
                            } else {
                                busIcon.visibility = if ((lineName ?: "").indexOf(
                                    ResourceTimeUtils.getStringRes(R.string.timetable_bus_mark_midnight_txt)) != -1) {
                                    View.GONE
                                } else {
                                    View.VISIBLE
                                }
                            }
                        } else {
                            busIcon.visibility = View.GONE
                        }
                        arrowIcon.visibility = View.GONE
                    } else {
                        // For trains the arrow is shown only when the run starts at this station.
                        arrowIcon.visibility = if (timeData.firstStation) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        busIcon.visibility = View.GONE
                    }
                    departure = updateData.timetableData?.getDestInfo(timeData.destId)?.let {
                        ResourceTimeUtils.formatString(R.string.label_direction_goto_suffix, it.info)
                    }
                    timeLabel = timeData.trackNum
                } else {
                    // With no time to show, every time-related field is cleared so a recycled row
                    // keeps no values from an earlier item.
                    lineName = null
                    trainView.visibility = View.GONE
                    busView.visibility = View.GONE
                    arrowIcon.visibility = View.GONE
                    busIcon.visibility = View.GONE
                    departure = null
                    timeLabel = null
                    when (updateData.dataStatus) {
                        TimetableTopBaseViewModel.DataStatus.TimetableError -> {
                            arrival = ResourceTimeUtils.getStringRes(R.string.timetable_memo_no_timetable)
                        }
                        TimetableTopBaseViewModel.DataStatus.Finished -> {
                            val isBus = updateData.timetableData?.isBus() ?: false
                            arrival = if (isBus) {
                                ResourceTimeUtils.getStringRes(R.string.timetable_top_no_bus)
                            } else {
                                ResourceTimeUtils.getStringRes(R.string.timetable_top_no_train)
                            }
                        }
                        TimetableTopBaseViewModel.DataStatus.Pending -> {
                            arrival = null
                            // A pending future-dated memo hides the whole tag area instead of
                            // showing an empty label.
                            if (dateStatus == TimeTableData.DateStatus.Future) {
                                tagLayout.visibility = View.GONE
                            }
                        }
                        TimetableTopBaseViewModel.DataStatus.BusStopNotExist -> {
                            arrival = ResourceTimeUtils.getStringRes(R.string.timetable_memo_bus_stop_not_exist)
                        }
                        TimetableTopBaseViewModel.DataStatus.Error -> {
                            arrival = ResourceTimeUtils.getStringRes(R.string.timetable_memo_load_error)
                        }
                        else -> {}
                    }
                }
            }
            holder.bundle?.apply {
                // startTime stays null when no time was found, which clears any start time stored
                // from an earlier bind.
                putString(ResourceTimeUtils.getStringRes(R.string.key_start_time), startTime)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.list_item_check_memo_timetable, parent, false))
    }

    override fun moveItem(fromPos: Int, toPos: Int) {
        // The super call moves items; the maps below are shifted the same way so that
        // itemMap[position] still matches items[position].
        super.moveItem(fromPos, toPos)

        // お気に入り駅概要の駅情報マップも並び替え
        // itemMap and the corporation-id maps follow the same remove-then-insert move as items,
        // including positions without data.
        moveEntry(itemMap, fromPos, toPos)
        moveEntry(busCorporationIds, fromPos, toPos)
        moveEntry(trainCorporationIds, fromPos, toPos)
    }

    /**
     * Shifts the keys between fromPos and toPos by one toward fromPos, then puts the moved entry
     * at toPos. Example: from 1 to 3 with {1:a, 2:b, 3:c} gives {1:b, 2:c, 3:a}.
     */
    private fun <V> moveEntry(map: MutableMap<Int, V>, fromPos: Int, toPos: Int) {
        val moved = map.remove(fromPos)
        val step = if (fromPos < toPos) 1 else -1
        var pos = fromPos
        while (pos != toPos) {
            // A missing key stays missing at its new position, so rows without data keep no data
            // after the move.
            map.remove(pos + step)?.let { map[pos] = it }
            pos += step
        }
        // When fromPos has no entry, toPos is left empty; when fromPos equals toPos, the entry is
        // removed and put back unchanged.
        if (moved != null) map[toPos] = moved
    }
}
