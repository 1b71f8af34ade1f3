/*
 * Renders one station as a collapsible block: position 0 is a title row with name, distance, arrow
 * and a loading indicator. When expanded, positions 1..n show itemMap entries keyed by position
 * minus one. Each item row shows its next departure either from a real-time train location, with
 * any delay, or from the timetable alone. In the real-time case it posts a main-thread refresh for
 * after that departure. Rows share mutable state (activeItemHolder, showMelribex) that relies on
 * rows being bound top to bottom, so a rail's header row is bound before the rows under it.
 */
package jp.co.weltalin.android.apps.transit.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.databinding.MelribexItemBinding
import app.databinding.ProgressBinding
import app.transit.list.NextItemChangedRunnable
import app.transit.list.SwitchClickListener
import app.transit.list.TimeTableStationClickListener
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexTrainData
import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData
import jp.co.weltalin.android.apps.transit.api.data.poi.Feature
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableDetailLauncher
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableTopToggleHandler
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TimetableTopBaseViewModel.DataStatus
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TimetableTopBaseViewModel.LocationEntities.TrainEntities as TrainLocation
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TimetableTopBaseViewModel.TimetableTimeData
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TimetableTopBaseViewModel.TimetableUpdateData
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils
import java.util.Calendar
import kotlin.jvm.internal.Ref

class TimetableTopStationAdapter(
    context: Context,
    private val feature: Feature,
    private val distance: Int?,
    private val melribexTrainData: MelribexTrainData?,
    val fragmentListener: TimeTableTopToggleHandler,
    val trainListener: TimeTableDetailLauncher,
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * The ordinal is the view type int; getItemViewType gives TITLE only to position 0, and
     * onCreateViewHolder maps it back.
     */
    enum class ViewType {
        TITLE, ITEM;
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Keyed by item index (adapter position minus one), and getItemCount uses its size, so keys
     * should run 0..size-1 without gaps; a missing key skips the row's data binding.
     */
    val itemMap = mutableMapOf<Int, TimetableUpdateData>()
    /**
     * Uses the same keys as itemMap; each row keeps the first corporation id seen from a train
     * location.
     */
    val corporationIds = mutableMapOf<Int, String>()

    class TitleViewHolder(val binding: ProgressBinding) : ViewHolder(binding.root)

    class ItemViewHolder(val binding: MelribexItemBinding) : ViewHolder(binding.root) {
        init {
            with(binding.originalTime) {
                paint.apply {
                    // The strike-through is set once per holder, so every later bind of
                    // originalTime keeps it.
                    flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
                    isAntiAlias = true
                }
            }
        }

        // Kept per holder so a rebind can cancel that holder's pending refresh before posting a
        // new one.
        var refreshRunnable: NextItemChangedRunnable? = null
    }

    var expanded = false
    var loading = false
    /**
     * The holder of the most recently bound rail header row; each item bind sends the push toggle
     * state to it.
     */
    var activeItemHolder: ItemViewHolder? = null
    private var showMelribex = false
    /**
     * Uses the main looper, so refresh runnables run on the UI thread.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())

    /**
     * Notifies the title row so its arrow flips, then inserts or removes the whole block of
     * itemMap.size rows starting at position 1. Collapsing drops the header reference.
     */
    fun toggleExpanded() {
        expanded = !expanded
        notifyItemChanged(0)
        if (expanded) {
            notifyItemRangeInserted(1, itemMap.size)
        } else {
            notifyItemRangeRemoved(1, itemMap.size)
            activeItemHolder = null
        }
    }

    /** Drops the station's item rows; the title row stays. */
    fun clearItems() {
        // Both maps are cleared together because they share keys; a full notify is used since the
        // row count changes.
        itemMap.clear()
        corporationIds.clear()
        activeItemHolder = null
        notifyDataSetChanged()
    }

    /**
     * With three entries, expanded gives 4 rows (title plus 3), and collapsed always gives 1.
     */
    override fun getItemCount(): Int {
        return if (expanded) {
            1 + itemMap.size
        } else {
            1
        }
    }

    override fun getItemViewType(position: Int): Int {
        val viewType = if (position == 0) ViewType.TITLE else ViewType.ITEM
        return viewType.ordinal
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> {
                with(holder.binding) {
                    messageText.text = feature.name
                    if (distance != null) {
                        distanceText.text = ResourceTimeUtils.formatString(R.string.label_distance_meter, distance)
                        distanceText.visibility = View.VISIBLE
                    } else {
                        distanceText.visibility = View.GONE
                    }
                    iconView.setImageResource(
                        if (expanded) {
                            R.drawable.arrow_top02
                        } else {
                            R.drawable.arrow_bottom02
                        }
                    )
                    root.setOnClickListener(SwitchClickListener(this@TimetableTopStationAdapter, 0))

                    // The title's loading indicator follows the loading flag; item rows skip
                    // binding while it is set.
                    loadingAround.visibility = if (loading) View.VISIBLE else View.GONE
                }
            }
            is ItemViewHolder -> {

                // While loading, the row returns before touching any views and also skips the push
                // toggle update at the end.
                if (loading) {
                    return
                }

                // Position 1 reads key 0, since the title occupies position 0.
                val updateData = itemMap[position - 1]
                val timetableData = updateData?.timetableData
                if (updateData != null && timetableData != null) {
                    with(holder.binding) {
                        detailText.text = ResourceTimeUtils.formatString(R.string.label_direction_interpolation, timetableData.direction)
                        // Clears the time text first so a recycled view shows no stale value; only
                        // the delayed branch sets it again.
                        setTimeText(null)
                        // A mutable holder handed to the row's click listener, filled with hour
                        // then two-digit minute, e.g. 7:05 gives "705" and 23:40 gives "2340". It
                        // stays unset when no departure time is found.
                        val timeId = Ref.ObjectRef<Any>()
                        val countText = holder.binding.departureTimeText
                        // The pair's first value is the timetable time and its second a location
                        // entity. If the second is not a train location, nothing is set here, time
                        // stays null and the row shows the no-time state.
                        val departureDataPair = updateData.takeNextRunningEntry()
                        var time: TimetableTimeData? = null
                        if (departureDataPair != null) {
                            if (departureDataPair.second is TrainLocation) {
                                val trainLocation = departureDataPair.second as TrainLocation
                                val corporationId = timetableData.code

                                var delayTime = 0
                                var runningTime = 0L

                                // Real-time status is looked up only when the timetable has a
                                // code; otherwise delay and runningTime stay 0.
                                if (corporationId != null) {
                                    // 運用情報取得
                                    runningTime = TimetableTimeData.toEpochSeconds(departureDataPair.first)
                                    val trainStatus = LocationTrainData.LocationTrainStatus.valueOf(
                                        trainLocation.entities, corporationId, runningTime, ""
                                    )

                                    // Only running and coming statuses carry a running status; any
                                    // other status leaves the train counted as on time.
                                    val runningStatus = when (trainStatus) {
                                        is LocationTrainData.LocationTrainStatus.LocationTrainRunning -> trainStatus.runningStatus
                                        is LocationTrainData.LocationTrainStatus.LocationTrainComing -> trainStatus.runningStatus
                                        else -> null
                                    }
                                    if (runningStatus is LocationTrainData.LocationTrainStatus.LocationTrainRunningDelayed) {
                                        delayTime = runningStatus.minute
                                    }
                                }

                                time = departureDataPair.first
                                // Hours past midnight wrap, e.g. 25 becomes 1.
                                val hour = (time?.hour ?: 0) % 24
                                val minute = time?.timeData?.minute ?: 0

                                // When delayed, the scheduled time goes to the time text and the
                                // line shows the delay with the expected time. Calendar rolls the
                                // clock, e.g. 23:55 plus 10 minutes gives 0:05.
                                if (delayTime > 0) {
                                    setTimeText(ResourceTimeUtils.formatString(R.string.departure_time, hour, minute))
                                    val instance = Calendar.getInstance()
                                    instance[Calendar.HOUR_OF_DAY] = hour
                                    instance[Calendar.MINUTE] = minute
                                    instance.add(Calendar.MINUTE, delayTime)
                                    setLineName(ResourceTimeUtils.formatString(R.string.timetable_realtime_delay_text, delayTime, instance[Calendar.HOUR_OF_DAY], instance[Calendar.MINUTE]))
                                    countText.setTextColor(ResourceTimeUtils.getColor2(R.color.v1_text_negative))
                                } else {
                                    setTimeText(null)
                                    setLineName(ResourceTimeUtils.formatString(R.string.timetable_realtime_ontime_text, hour, minute))
                                    countText.setTextColor(ResourceTimeUtils.getColor2(R.color.v1_text_positive))
                                }

                                // タイマーを次の発車まで設定
                                val nextDeparture = runningTime + delayTime * 60
                                // The refresh is due 59 s after the delayed departure, in
                                // milliseconds from now. For example, scheduled epoch T with a
                                // 3-minute delay fires at (T+180+59)*1000. With runningTime 0 (no
                                // code), the value is negative and nothing is posted.
                                val countTime = (nextDeparture + 59) * 1000 - System.currentTimeMillis()
                                if (countTime > 0) {
                                    val handler = refreshHandler
                                    // Removes the holder's earlier refresh, so a rebound holder
                                    // keeps at most one pending refresh.
                                    if (holder.refreshRunnable != null) handler.removeCallbacks(holder.refreshRunnable!!)

                                    holder.refreshRunnable = NextItemChangedRunnable(
                                        this@TimetableTopStationAdapter,
                                        position
                                    )
                                    handler.postDelayed(holder.refreshRunnable!!, countTime)
                                }

                                var corpId = trainLocation.entities.corporationId
                                // Only the first corporation id stored for a row is kept; later
                                // binds do not overwrite it.
                                if (corpId != null && corporationIds[position - 1] == null) {
                                    corporationIds[position - 1] = corpId
                                }

                                timeId.element = "%d%02d".format(hour, minute)
                            }
                        } else {
                            // Timetable-only branch: it shows the scheduled time in the primary
                            // color and posts no refresh.
                            val timeData = updateData.nextTimeData
                            if (timeData != null) {
                                val hour = timeData.hour % 24
                                val minute = timeData.timeData.minute
                                setLineName(ResourceTimeUtils.formatString(R.string.departure_time, hour, minute))
                                timeId.element = "%d%02d".format(hour, minute)
                                countText.setTextColor(ResourceTimeUtils.getColor2(R.color.v1_text_primary))
                            }
                            time = timeData
                        }

                        val arrowImage = holder.binding.firstTrain
                        val trainTime = time?.timeData
                        if (trainTime != null) {
                            // The firstTrain arrow is shown only when the time data's firstStation
                            // flag is set.
                            arrowImage.visibility = if (trainTime.firstStation) View.VISIBLE else View.GONE
                            val kindId = trainTime.kindId
                            // The status text prefers the train name and falls back to the kind
                            // info for kindId, which can be null.
                            setStatusText(if (!trainTime.trainName.isNullOrEmpty()) {
                                trainTime.trainName
                            } else {
                                timetableData.getKindInfo(kindId)?.info
                            })

                            val destId = trainTime.destId
                            setLineNameKana(timetableData.getDestInfo(destId)?.let { destData ->
                                ResourceTimeUtils.formatString(R.string.label_direction_goto_suffix, destData.info)
                            })

                            setRailName(trainTime.trackNum)
                        } else {
                            // With no departure time, every time field is cleared. Status text is
                            // set only for the TimetableError and Finished statuses.
                            setLineName(null)
                            arrowImage.visibility = View.GONE
                            setLineNameKana(null)
                            setRailName(null)
                            if (updateData.dataStatus == DataStatus.TimetableError) {
                                setStatusText(ResourceTimeUtils.getStringRes(R.string.timetable_top_no_timetable))
                            } else if (updateData.dataStatus == DataStatus.Finished) {
                                setStatusText(ResourceTimeUtils.getStringRes(R.string.timetable_top_no_train))
                            }
                        }

                        // The listener receives the timeId holder filled above, not a copy of its
                        // value.
                        topDivider.setOnClickListener(
                            TimeTableStationClickListener(this@TimetableTopStationAdapter, timetableData, timeId)
                        )

                        // 線区の表示
                        val railSet = itemMap.filterValues { value ->
                            value.timetableData?.railName == timetableData.railName
                        }
                        // A row is the rail header only if it has the lowest key among rows with
                        // the same railName. For example, keys 0 and 1 on rail A and key 2 on rail
                        // B make positions 1 and 3 headers.
                        val isCurrentRail = railSet.keys.minOrNull() == position - 1
                        railInfo.visibility = if (isCurrentRail) View.VISIBLE else View.GONE
                        if (isCurrentRail) {
                            extraText.text = timetableData.railName

                            // カラーコードがnullならデフォルトのグレーを設定
                            secondDivider.setBackgroundColor(timetableData.color?.let {
                                // The color code is parsed as an integer before conversion to a
                                // color.
                                NaviRouteUtils.parseColorCode(it.toInt())
                            } ?: ResourceTimeUtils.getColor2(R.color.gray))
                            // Each rail header becomes the target of the push toggle. showMelribex
                            // is reset so only rows bound after this header can turn it on.
                            activeItemHolder = holder
                            showMelribex = false
                        }

                        val railId = timetableData.railId
                        val dirRangeId = timetableData.dirRangeId
                        // Once showMelribex turns true, later rows under the same header skip the
                        // lookup until the next header resets it. The lookup needs both ids
                        // non-empty, and missing melribexTrainData yields false.
                        if (!showMelribex && !railId.isNullOrEmpty() && !dirRangeId.isNullOrEmpty() ) {
                            showMelribex = melribexTrainData?.isShowMelribex(railId, dirRangeId) ?: false
                        }
                    }
                }
                // Runs for every item row bound, even rows without data, updating whichever header
                // was bound last; if no header has been bound yet, nothing happens.
                activeItemHolder?.binding?.setPushEnabled(showMelribex)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Compares against the ordinals from getItemViewType: TITLE inflates the progress layout,
        // and any other value inflates an item row.
        return if (viewType == ViewType.TITLE.ordinal) {
            ProgressBinding.inflate(
                inflater, parent, false
            ).let {
                TitleViewHolder(it)
            }
        } else {
            MelribexItemBinding.inflate(
                inflater, parent, false
            ).let {
                ItemViewHolder(it)
            }
        }
    }

}
