/*
 * Builds the station-detail section as a vertical stack of rows and rebuilds it from scratch on
 * each updateDetails call. It walks StationInfoDetailType in declaration order, so rows appear as
 * congestion, rail, flight, access, exit, facility, address and tel, and it skips any type whose
 * data is missing or which the current view type hides. Flight, exit, facility, address and tel
 * rows carry their type as a view tag, and hasDetailType searches for that tag. For bus stops the
 * access rows capture listener while they are built, so listener must be set first;
 * accessListCount then reports how many access rows that update produced.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import androidx.core.view.children
import app.databinding.IconTextBinding4
import app.databinding.SingleTextBinding4
import app.databinding.StationInfoDetailSimpleBinding
import app.databinding.TextItemBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoFragment.StationInfoViewType
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils

class StationInfoDetailLinearLayout : LinearLayout {
    private val inflater = LayoutInflater.from(context)
    /**
     * Set at the end of each updateDetails call that gets non-null data; it is the number of
     * access-station rows, and 0 for any view type other than Bus.
     */
    var accessListCount = 0
    lateinit var listener: StationSelectListener

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Compares each direct child's tag by identity. Only rows built in the last branch of
     * updateDetails get a tag, so this always returns false for RealtimeCongestion, Rail and
     * Access.
     */
    fun hasDetailType(type: StationInfoDetailType): Boolean {
        for (view in children) {
            if (view.tag === type) {
                return true
            }
        }
        return false
    }

    fun updateDetails(
        data: StationData?,
        viewType: StationInfoViewType,
        congestionState: SpotViewModel.CongestionState,
    ) {
        // Clearing first makes repeated calls replace the rows instead of appending to them; with
        // null data the section is simply left empty.
        removeAllViews()
        if (data == null) return

        // The count builds up in a local and is published only once the whole loop has finished.
        var accessListCountTmp = 0
        // The enum's declaration order is the on-screen order of the rows.
        for (type in StationInfoDetailType.values()) {
            when (type) {
                StationInfoDetailType.RealtimeCongestion -> {
                    // A row is added only for CongestionUnknown, and it shows an error description
                    // in the primary text colour; every other congestion state adds nothing here.
                    if (congestionState == SpotViewModel.CongestionState.CongestionUnknown) {
                        val binding = StationInfoDetailSimpleBinding.inflate(inflater).apply {
                            this.stationNameText.text = context.getString(type.title)
                            val description = context.getString(R.string.realtime_congestion_error_graph)
                            this.lineNameText.run {
                                text = description
                                setTextColor(ResourceTimeUtils.getColor2(R.color.yj_transit_poi_end_text_primary))
                            }
                        }
                        addView(binding.root)
                    }
                }
                StationInfoDetailType.Rail, StationInfoDetailType.Access -> {
                    // Rail and Access share one grouped layout: a titled TextItem whose container
                    // gets one child view per item in the list.
                    val list = if (type == StationInfoDetailType.Rail) {
                        when (viewType) {
                            StationInfoViewType.Bus -> {
                                // バスの場合は路線情報を表示しない
                                emptyList<View>()
                            }
                            else -> (data.railInfo ?: emptyList()).map {
                                val binding = IconTextBinding4.inflate(inflater).apply {
                                    NaviRouteUtils.setRailIcon(it, this.icon)
                                    // When the name is null or empty, the label keeps whatever
                                    // text the inflated layout had.
                                    if (!it.name.isNullOrEmpty()) {
                                        this.label.text = it.name
                                    }
                                }
                                binding.root
                            }
                        }
                    } else {
                        when (viewType) {
                            StationInfoViewType.Bus -> {
                                // Bus stops list their access stations, so listener must be assigned
                                // before updateDetails or this read throws.
                                val accessListener = listener
                                // 最寄駅情報を表示
                                (data.accessStationsList ?: emptyList()).mapIndexed { index, station ->
                                    val binding = SingleTextBinding4.inflate(inflater).apply {
                                        val text = ResourceTimeUtils.formatString(R.string.busstopinfo_access, station.name, station.exit, station.time)

                                        // The formatted resource string is parsed as HTML in
                                        // compact mode, so any markup in it is rendered rather
                                        // than shown as text.
                                        titleText.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
                                        // The index is passed along with the station so the click
                                        // handler knows which row in the list was tapped.
                                        titleText.setOnClickListener(AccessStationClickListener(accessListener, index, station))
                                    }
                                    binding.root
                                }
                            }
                            else -> emptyList<View>()
                        }.also {
                            // This runs for every view type, so non-bus views record 0. For
                            // example, a bus stop with 3 access stations records 3.
                            accessListCountTmp = it.size
                        }
                    }
                    // An empty group adds nothing, not even its heading.
                    if (list.isNotEmpty()) {
                        val binding = TextItemBinding.inflate(inflater).apply {
                            this.label.text = context.getString(type.title)
                            list.forEach {
                                container.addView(it)
                            }
                        }
                        addView(binding.root)
                    }
                }
                else -> {
                    val text = when (type) {
                        // Exit and Facility show a fixed description string rather than their own
                        // data, and only when that data is non-empty; the data itself goes to the
                        // click listener through data.
                        StationInfoDetailType.Exit -> data.exit.takeIf { !it.isNullOrEmpty() }?.let { context.getString(R.string.stationinfo_description) }
                        StationInfoDetailType.Facility -> data.facility.takeIf { !it.isNullOrEmpty() }?.let { context.getString(R.string.stationinfo_description) }
                        // The Flight row depends only on the view type, not on any field of data.
                        StationInfoDetailType.Flight -> {
                            if (viewType == StationInfoViewType.Flight) {
                                context.getString(R.string.stationinfo_description)
                            } else {
                                null
                            }
                        }
                        StationInfoDetailType.Address -> {
                            if (viewType == StationInfoViewType.Bus) {
                                null
                            } else {
                                data.address.takeIf { !it.isNullOrEmpty() }
                            }
                        }
                        else -> data.tel.takeIf { !it.isNullOrEmpty() }
                    }
                    if (text != null) {
                        val binding = StationInfoDetailSimpleBinding.inflate(inflater).apply {
                            // This tag is what lets hasDetailType find the row later.
                            this.root.tag = type
                            val stationName = context.getString(type.title)
                            this.stationNameText.text = stationName
                            this.lineNameText.run {
                                this.text = text
                                setOnClickListener(
                                    StationInfoClickListener2(type, this@StationInfoDetailLinearLayout, data)
                                )
                            }
                        }
                        addView(binding.root)
                    }
                }
            }
        }
        accessListCount = accessListCountTmp
    }

    /**
     * title is the heading shown for the row or group of each type.
     */
    enum class StationInfoDetailType(@StringRes val title: Int) {
        RealtimeCongestion(R.string.stationinfo_realtime_congestion_title),
        Rail(R.string.stationinfo_rail_title),
        Flight(R.string.stationinfo_flight_title),
        Access(R.string.spot_info_near_station),
        Exit(R.string.stationinfo_exit_title),
        Facility(R.string.stationinfo_facility_title),
        Address(R.string.spot_info_address),
        Tel(R.string.spot_info_phone),
    }

    /**
     * The callbacks the hosting screen implements for the actions on the detail rows.
     */
    interface StationSelectListener {
        fun onTelClick(telNumber: String)
        fun onMapClick(station: StationData)
        fun onAccessClick(position: String, station: StationData?)
        fun onExitClick(exitList: MutableList<String>)
        fun onFreightClick()
        fun onFacilityClick(facilityList: MutableList<String>)
    }
}
