/*
 * Renders a route's legs as a RecyclerView list of summary rows. setSummaryData gives the list a
 * vertical LinearLayoutManager, a thin inset divider and a new CallaNixSummaryAdapter built from
 * one CallaNixData, the station dictionary and two display flags. The adapter takes its rows from
 * edgesWithTicketList when chargePrice is null, and from edges otherwise. Each row takes its start
 * station, line color, icons, date and departure time from the first edge of its list, and its end
 * station and arrival time from the last edge. With isAverage set, times and destination are left
 * alone and the station names are centered vertically.
 */
package jp.co.weltalin.android.apps.transit.ui.view.callanix

import android.content.Context
import android.nfc.FormatException
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDividerItemDecoration
import java.util.Calendar
import app.databinding.RecyclerListBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.callanix.data.CallaNixData
import jp.co.weltalin.android.apps.transit.ui.view.CustomConstraintLayout
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.navi.EdgeTicketHelper
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils
import app.callanix.removeSlashSuffix

class CallaNixSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CustomConstraintLayout(context, attrs, defStyle) {

    private lateinit var binding: RecyclerListBinding

    init {
        if (isInEditMode) {
            View.inflate(context, R.layout.view_fare_module_summary, this)
        } else {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding = DataBindingUtil.inflate(inflater, R.layout.view_fare_module_summary, this, true)
        }
    }

    fun setSummaryData(data: CallaNixData, dict: Map<String, Dictionary.Station>, hasExpPrice: Boolean, isAverage: Boolean) {
        binding.itemList.run {
            val ctx = context

            val layoutManager = LinearLayoutManager(ctx)

            // Sizes are converted from dp to pixels by multiplying by density and truncating. At
            // density 2.0 the divider is 1px thick and inset 32px from the start. Setting
            // isLastItemDecorated to false leaves no divider under the final row.
            val itemDecoration = MaterialDividerItemDecoration(ctx, layoutManager.orientation).apply {
                isLastItemDecorated = false
                dividerThickness = (ctx.resources.displayMetrics.density * 0.5f).toInt()
                dividerInsetStart = (ctx.resources.displayMetrics.density * 16f).toInt()
                dividerColor = ResourceTimeUtils.getColor2(R.color.v1_border_divider_high)
            }

            addItemDecoration(itemDecoration)
            setLayoutManager(layoutManager)

            // The adapter is given the RecyclerView's own context, which it uses later to build
            // each row view.
            adapter = CallaNixSummaryAdapter(ctx, dict, data, hasExpPrice, isAverage)
        }
    }

    class CallaNixSummaryAdapter(
        val context: Context,
        val dict: Map<String, Dictionary.Station>,
        val data: CallaNixData,
        val hasExpPrice: Boolean,
        val isAverage: Boolean
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The row count must come from the same list that onBindViewHolder indexes. With
         * chargePrice null there is one row per edgesWithTicketList entry, and otherwise one row
         * per edges entry. If the two differ, positions go out of range.
         */
        override fun getItemCount(): Int {
            return if (data.chargePrice == null) {
                data.edgesWithTicketList.size
            } else {
                data.edges.size
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever creates
            // CallaNixSummaryItemViewHolder.
            val itemView = (holder as CallaNixSummaryItemViewHolder).summaryItemView

            // Each element is itself a list of edges. first() and last() throw on an empty list,
            // so every row's list needs at least one edge.
            val edgeList = if (data.chargePrice == null) {
                data.edgesWithTicketList[position]
            } else {
                data.edges[position]
            }
            val startEdge = edgeList.first()
            // Stations are looked up in dict under the "Start" and "End" keys. A null result
            // leaves that station's text as it is.
            val start = NaviRouteUtils.findVertexStation("Start", startEdge, dict)
            val end = NaviRouteUtils.findVertexStation("End", edgeList.last(), dict)
            val selectedChargeType = data.selectedChargeType
            val binding = itemView.binding

            val edgeStart = edgeList.first()
            // Line color, icons, station names, date, departure time, rail name, destination and
            // type icon are set only when the first edge has a property.
            edgeStart.property?.let { property ->
                val color = NaviRouteUtils.parseColorCode(property.color.toInt())
                binding.lineColor.setBackgroundColor(color)

                // 車種アイコンがあれば路線アイコンより優先して表示する
                val icon = EdgeTicketHelper(startEdge).carTypeSideIcon
                // Exactly one of the two icon views is made visible in each branch, so they never
                // show together.
                if (icon != null) {
                    binding.railTrainBodyIcon.setImageResource(icon)
                    binding.railTrainBodyIcon.visibility = View.VISIBLE
                    binding.railIcon.visibility = View.GONE
                } else {
                    val iconType = NaviRouteUtils.getTrafficTypeIcon(property.traffic, property.expTrainType)
                    NaviRouteUtils.setLineIcon(property.expTrainType, property.iconUrl, iconType, color, binding.railIcon)
                    binding.railTrainBodyIcon.visibility = View.GONE
                    binding.railIcon.visibility = View.VISIBLE
                }

                if (start != null) {
                    binding.fromStation.text = start.name.removeSlashSuffix()
                }
                if (end != null) {
                    binding.toStation.text = end.name.removeSlashSuffix()
                }

                property.departureDatetime?.let {

                    // Any departureDatetime that fails isTwelveCharTime throws FormatException out
                    // of onBindViewHolder, and nothing here catches it.
                    if (!ResourceTimeUtils.isTwelveCharTime(it)) {
                        val logMessage = "Start Time and Goal Time must be 12 characters."
                        throw FormatException(logMessage)
                    }

                    val startTime = ResourceTimeUtils.parseTimeToMillis(it)
                    val cal: Calendar = Calendar.getInstance().also { cal -> cal.timeInMillis = startTime }
                    val year = cal.get(Calendar.YEAR)
                    // Calendar.MONTH counts from zero, so adding 1 gives the calendar month: a
                    // January departure yields 1.
                    val month = cal[Calendar.MONTH] + 1
                    val day = cal[Calendar.DAY_OF_MONTH]

                    val dateText = ResourceTimeUtils.formatString(
                        R.string.format_date_jp,
                        year,
                        month,
                        day,
                        ResourceTimeUtils.getWeekdayName(year, month, day)
                    )
                    binding.date.text = dateText

                    binding.departureTime.apply {
                        // With isAverage set, the departure time view is not touched.
                        if (!isAverage) {
                            val departureTimeText = ResourceTimeUtils.formatTimeWithColon(it)
                            text = departureTimeText
                            visibility = View.VISIBLE
                        }
                    }
                }

                val railText = NaviRouteUtils.formatCarTypeName(property.railName, property.carTypeList)
                binding.railName.text = railText

                property.destination?.let {
                    if (!isAverage) {
                        binding.destination.text = it
                        binding.destination.visibility = View.VISIBLE
                    }
                }

                // The type icon needs hasExpPrice, a selected charge type and a type that
                // CallaNixData.Type.from can map. If the type can't be mapped, or either of the
                // first two conditions fails, the icon is hidden.
                if (hasExpPrice && selectedChargeType != null) {
                    binding.typeIcon.run {
                        CallaNixData.Type.from(selectedChargeType.type)?.let {
                            setImageResource(it.drawable)
                            visibility = View.VISIBLE
                        } ?: run {
                            visibility = View.GONE
                        }
                    }
                } else {
                    binding.typeIcon.visibility = View.GONE
                }
            }

            val edgeEnd = edgeList.last()
            // The arrival time is checked on the last edge separately from the first edge's
            // property, so it can be set even when the first edge has none.
            edgeEnd.property?.let { property ->
                property.arrivalDatetime?.let {
                    if (!isAverage) {
                        val arrivalTimeText = ResourceTimeUtils.formatTimeWithColon(it)
                        binding.arrivalTime.text = arrivalTimeText
                        binding.arrivalTime.visibility = View.VISIBLE
                    }
                }
            }

            if (isAverage) {
                // 時刻を表示しないので駅名を縦中央に寄せる
                val constraintSet = ConstraintSet()
                // clone copies the layout's current constraints, so applyTo writes back only the
                // two vertical bias changes.
                constraintSet.clone(binding.stationInfoLayout)
                constraintSet.setVerticalBias(binding.fromStation.id, 0.5f)
                constraintSet.setVerticalBias(binding.toStation.id, 0.5f)
                constraintSet.applyTo(binding.stationInfoLayout)
            }
        }

        /**
         * Rows are built in code at full width and content height. viewType is ignored because
         * every row is the same kind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val summaryItemView = CallaNixSummaryItemView(context)
            summaryItemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return CallaNixSummaryItemViewHolder(summaryItemView)
        }

        /**
         * Keeps a typed reference to the row, so onBindViewHolder reaches its binding without
         * looking views up.
         */
        class CallaNixSummaryItemViewHolder(
            val summaryItemView: CallaNixSummaryItemView
        ) : RecyclerView.ViewHolder(summaryItemView)
    }
}
