package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ads.measurement.ScreenLogger
import app.databinding.TimetableBinding
import app.banner.BaseFragment
import app.mimelia.PageViewParam
import app.timetable.TimeTableRequestBuilder
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.DirectionData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.api.data.timetable.TimetableStationData
import jp.co.weltalin.android.apps.transit.api.timetable.TimetableStation
import jp.co.weltalin.android.apps.transit.util.LocationBusManager
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils.getStringRes
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timetable.RefreshableTimetableView
import java.util.Locale

/**
 * A station's timetable for one direction. The arguments hold the station (key_station), the
 * direction (key_direction) and the start time (key_start_time); the timetable is loaded from the
 * timetable API, for today or for the date picked, and its departures are listed hour by hour.
 */
class TimeTableDetailFragment : BaseFragment() {

    /** The timetable shown, null until one has loaded. */
    var timetableData: TimeTableData? = null

    /** The day kind of the timetable shown (driveDayKind of the API). */
    var currentIndex = 0

    /** A day kind picked before its timetable was shown; -1 when none. */
    var pendingIndex = -1

    var isUserSelected = false

    /** Set while the timetable shown waits for a login; a login then loads it again once (LoginStateHandler2). */
    var reloadAfterLogin = false

    /** A search condition carried over to this screen; cleared once the user picks a day kind. */
    var localCondition: ConditionData? = null

    private var contentView: TextView? = null

    /** Polls the bus locations of the timetable shown; null while none is polled. */
    var locationBusManager: LocationBusManager? = null

    /** Trip ids of the polled buses, each mapped to the key of its departure in the timetable view. */
    val tripIdMap = HashMap<String, String>()

    /** The timetable view that shows the rows; LocationBusCallback feeds it live positions. */
    var adapter: RefreshableTimetableView? = null

    private val customLogger: ScreenLogger by lazy { ScreenLogger(activity, PageViewParam.detailTimetblWdvTrain) }

    private val station: StationData?
        get() = arguments?.getSerializable(getStringRes(R.string.key_station)) as StationData?

    private val direction: DirectionData.DirectionDetail.DirectionItem.RouteInfo.RailGroup?
        get() = arguments?.getSerializable(getStringRes(R.string.key_direction))
            as DirectionData.DirectionDetail.DirectionItem.RouteInfo.RailGroup?

    override fun getBinding(): TimetableBinding? = null

    override fun getScreenName(): String = "TimeTableDetailF"

    override fun getCategory(): Int = R.id.time_table

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_timetable_detail, container, false)
        contentView = view.findViewById(R.id.timetable_content)
        setActionBarTitle(station?.name ?: "")
        if (timetableData == null) {
            loadTimetable(currentIndex, null, true)
        } else {
            updateView()
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView = null
    }

    /**
     * Loads the timetable of the given day kind, for [date] (yyyyMMdd) when given, else for now
     * when [isCurrentTime], else for the day kind alone.
     */
    fun loadTimetable(index: Int, date: String?, isCurrentTime: Boolean) {
        val code = station?.id ?: return
        val params = TimeTableRequestBuilder.buildParams(
            code, 1, null, null, direction?.groupId, date, isCurrentTime, index
        )
        val api = TimetableStation()
        api.request(params).enqueue(object : Callback<TimetableStationData> {
            override fun onResponse(call: Call<TimetableStationData>, response: Response<TimetableStationData>) {
                val body = response.body()
                val data = body?.let { api.parse(it, params) }
                if (data == null) {
                    showError()
                } else {
                    showTimetable(data, index)
                }
            }

            override fun onFailure(call: Call<TimetableStationData>, t: Throwable) {
                showError()
            }
        })
    }

    /** Reloads the timetable of the day kind shown, for now. */
    fun refresh() = loadTimetable(currentIndex, null, true)

    fun showTimetable(data: TimeTableData?, index: Int) {
        timetableData = data
        currentIndex = index
        updateView()
    }

    /** Lists the departures of the timetable shown, one line an hour: "5: 10 32 55". */
    fun updateView() {
        val view = contentView ?: return
        val departure = timetableData?.departure ?: return
        view.text = departure.entries.joinToString("\n") { (hour, times) ->
            String.format(Locale.JAPAN, "%2d: ", hour) + times.joinToString(" ") {
                String.format(Locale.JAPAN, "%02d", it.minute)
            }
        }
    }

    private fun showError() {
        contentView?.text = getStringRes(R.string.err_msg_cant_get_timetable)
    }

    /** Loads the timetable of the picked date (month 0-based) for the day kind shown. */
    fun onDateSelected(year: Int, month: Int, dayOfMonth: Int) {
        loadTimetable(currentIndex, String.format(Locale.JAPAN, "%04d%02d%02d", year, month + 1, dayOfMonth), false)
    }

    fun sendLog(category: String, link: String) {
        customLogger.logClick(category, link, "0")
    }
}
