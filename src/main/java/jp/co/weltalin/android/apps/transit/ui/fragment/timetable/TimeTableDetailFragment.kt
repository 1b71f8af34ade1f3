package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TabHost
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.ads.measurement.ScreenLogger
import app.databinding.TimetableBinding
import app.banner.BaseFragment
import app.api.client.CallRegistry
import app.dialogs.SafeProgressDialog
import app.mimelia.PageViewParam
import app.timetable.TimeTableRequestBuilder
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.DirectionData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.api.data.timetable.TimetableStationData
import jp.co.weltalin.android.apps.transit.api.timetable.TimetableStation
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersEditRailCancelListener
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeBalloonHelper
import jp.co.weltalin.android.apps.transit.util.LocationBusManager
import jp.co.weltalin.android.apps.transit.util.MyTimetableRepository
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils.getStringRes
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timetable.RefreshableTimetableView
import kotlinx.coroutines.launch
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

    /** The day kind whose timetable is loading; -1 when none (a cancelled load forgets it). */
    @JvmField
    var selectedPosition = -1

    var isUserSelected = false

    /** Set while the timetable shown waits for a login; a login then loads it again once (LoginStateHandler2). */
    var reloadAfterLogin = false

    /** A search condition carried over to this screen; cleared once the user picks a day kind. */
    var localCondition: ConditionData? = null

    private var contentView: TextView? = null

    /** The day-kind tabs, tagged by their day kind: weekday "1", Saturday "2", Sunday and holiday "4". */
    var tabHost: TabHost? = null

    /** The day kind of the tab shown; TimeTableTabChangeListener sets it from the tab's view. */
    var tabType = 0

    /** True while a saved state is put back: a tab change then reloads its timetable and is not logged. */
    var isRestoring = false

    /** Set when the screen selects a tab itself, so that the change is not logged as the user's. */
    var resetLogFlag = false

    var pendingLogFlag = false

    /** The timetables loaded, by day kind. */
    private val timetables = HashMap<Int, TimeTableData>()

    private var loadingView: View? = null

    /** The timetable calls in flight; cancelling the loading dialog cancels them (OthersEditRailCancelListener). */
    @JvmField
    var callTracker = CallRegistry()

    /** Set while no timetable is shown yet: a cancelled load then closes the screen with the error. */
    @JvmField
    var closeOnError = false

    /** The action this screen was opened with (INTENT_ACTION); a link's (ACTION_VIEW) error shows as a dialog. */
    @JvmField
    var intentAction: String? = null

    /** The loading dialog; its cancel stops the load. */
    private var progressDialog: SafeProgressDialog? = null

    /** Polls the bus locations of the timetable shown; null while none is polled. */
    var locationBusManager: LocationBusManager? = null

    /** Trip ids of the polled buses, each mapped to the key of its departure in the timetable view. */
    val tripIdMap = HashMap<String, String>()

    /** The timetable view that shows the rows; LocationBusCallback feeds it live positions. */
    var adapter: RefreshableTimetableView? = null

    /** The date picked (yyyyMMdd), null for today's timetable; a memo is saved with it. */
    var date: String? = null

    /** The filters a memo is saved with (kind ids, destination ids, a bus's "kind,destination"); the screen has none. */
    var filterKind: ArrayList<String>? = null
    var filterDest: ArrayList<String>? = null
    var filterKindAndDest: Set<String>? = null

    /** The memo button; its selected state shows whether the timetable shown is saved as a memo. */
    private var memoButton: View? = null

    /** Whether the timetable shown is saved as a memo, as the memo button shows it; null until [updateMemoView] asks. */
    private var isMemoSaved: Boolean? = null

    /** The memo being saved or deleted. */
    private var memo: TimeTableData? = null

    /** A memo dialog over the screen, which the memo's deletion closes with; the screen opens none. */
    var memoDialog: Dialog? = null

    /** The memo button's balloon; the screen shows none. */
    var balloonHelper: EdgeBalloonHelper? = null

    private val customLogger: ScreenLogger by lazy { ScreenLogger(activity, PageViewParam.detailTimetblWdvTrain) }

    /** The station of the timetable (key_station). */
    @JvmField
    var station: StationData? = null

    private val direction: DirectionData.DirectionDetail.DirectionItem.RouteInfo.RailGroup?
        get() = arguments?.getSerializable(getStringRes(R.string.key_direction))
            as DirectionData.DirectionDetail.DirectionItem.RouteInfo.RailGroup?

    override fun getBinding(): TimetableBinding? = null

    override fun getScreenName(): String = "TimeTableDetailF"

    override fun getCategory(): Int = R.id.time_table

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        station = arguments?.getSerializable(getStringRes(R.string.key_station)) as StationData?
        intentAction = arguments?.getString("INTENT_ACTION")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_timetable_detail, container, false)
        contentView = view.findViewById(R.id.timetable_content)
        contentView?.movementMethod = LinkMovementMethod.getInstance()
        loadingView = view.findViewById(R.id.timetable_loading)
        tabHost = view.findViewById<TabHost>(R.id.timetable_tab_host).apply {
            setup()
            addTab(newTabSpec("1").setIndicator(getStringRes(R.string.timetable_tab_weekday)).setContent(R.id.tab_timetable_ordinary))
            addTab(newTabSpec("2").setIndicator(getStringRes(R.string.timetable_tab_saturday)).setContent(R.id.tab_timetable_saturday))
            addTab(newTabSpec("4").setIndicator(getStringRes(R.string.timetable_tab_holiday)).setContent(R.id.tab_timetable_holiday))
            setOnTabChangedListener(TimeTableTabChangeListener(this@TimeTableDetailFragment))
        }
        memoButton = view.findViewById<View>(R.id.timetable_memo_button).apply {
            setOnClickListener(TimeTableSearchClickListener(this@TimeTableDetailFragment, 0))
        }
        updateMemoView()
        setActionBarTitle(station?.name ?: "")
        if (timetableData == null) {
            loadTimetable(currentIndex, null, true)
        } else {
            showTimetable(timetableData, currentIndex)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView = null
        loadingView = null
        tabHost = null
        memoButton = null
        progressDialog?.dismiss()
        progressDialog = null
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
        selectedPosition = index
        closeOnError = timetableData == null
        setLoading(true)
        val api = TimetableStation()
        val call = api.request(params)
        callTracker.add(call)
        call.enqueue(object : Callback<TimetableStationData> {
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
        selectedPosition = -1
        // Kept under the day kind the API answered (for now or a date), whose tab is then shown.
        val kind = data?.driveDayKind?.toIntOrNull() ?: index
        if (data != null) timetables[kind] = data
        tabType = kind
        if (kind == 1 || kind == 2 || kind == 4) {
            if (tabHost?.currentTabTag != kind.toString()) {
                resetLogFlag = true
                tabHost?.setCurrentTabByTag(kind.toString())
            }
        }
        setLoading(false)
        updateView()
    }

    /** The timetable loaded for the day kind [type], null when none is loaded yet. */
    fun getTimetableForType(type: Int): TimeTableData? = timetables[type]

    /**
     * Shows the timetable of the tab picked (its day kind is [tabType]); one not loaded yet (or any,
     * while restoring) is loaded, after the tab change has ended.
     */
    fun selectTab(tag: String) {
        val data = timetables[tabType]
        if (data == null || isRestoring) {
            val kind = tabType
            contentView?.post { loadTimetable(kind, null, false) }
        } else {
            timetableData = data
        }
    }

    /** Shows the loading mark, and a loading dialog whose cancel stops the load, while a timetable loads. */
    fun setLoading(loading: Boolean) {
        loadingView?.visibility = if (loading) View.VISIBLE else View.GONE
        progressDialog?.dismiss()
        progressDialog = if (!loading) null else activity?.let {
            SafeProgressDialog(it, getStringRes(R.string.search_msg_title), getStringRes(R.string.search_msg_api)).apply {
                setCancelable(true)
                setOnCancelListener(OthersEditRailCancelListener(this@TimeTableDetailFragment, 1))
                show()
            }
        }
    }

    fun refreshTimetables() = updateView()

    /**
     * Lists the departures of the timetable shown, one line an hour: "5: 10 32 55"; a tap on a
     * minute opens that train's stops ([showNormalDetail]).
     */
    fun updateView() {
        val view = contentView ?: return
        val departure = timetableData?.departure ?: return
        val text = SpannableStringBuilder()
        departure.entries.forEachIndexed { line, (hour, times) ->
            if (line > 0) text.append("\n")
            text.append(String.format(Locale.JAPAN, "%2d: ", hour))
            times.forEachIndexed { i, time ->
                if (i > 0) text.append(" ")
                val start = text.length
                text.append(String.format(Locale.JAPAN, "%02d", time.minute))
                text.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = showNormalDetail(hour, time)
                }, start, text.length, 0)
            }
        }
        view.text = text
    }

    /** Opens the stops of the train that leaves at [hour]:[timeData] (TimeTableStationListFragment). */
    fun showNormalDetail(hour: Int, timeData: TimeTableData.TimeData) {
        val data = timetableData ?: return
        val type = data.getKindInfo(timeData.kindId)
        val fragment = TimeTableStationListFragment()
        fragment.arguments = Bundle().apply {
            putSerializable("KEY_STATION", station)
            putString("KEY_TRAIN_ID", timeData.lineId.toString())
            putString("KEY_DIA_ID", timeData.diaId)
            putString("KEY_REALTIME_TRAIN_DIA_IDS", timeData.realtimeTrainDiaIds?.joinToString(","))
            putString("KEY_DEPARTURE_TIME", String.format(Locale.JAPAN, "%02d%02d", hour, timeData.minute))
            putString("KEY_KIND", data.driveDayKind)
            putString("KEY_TYPE_NAME", if (timeData.trainName.isNullOrEmpty()) type?.info else timeData.trainName)
            putInt("KEY_TYPE_COLOR", TimeTableData.getTextColor(timeData.kindId, type))
            putString("KEY_GOAL", data.getDestInfo(timeData.destId)?.info)
            putString("KEY_VENDOR_TRAIN_ID", timeData.vendorTrainId)
            putString("KEY_DIRECTION_ID", direction?.direction)
        }
        postCategoryEvent(fragment)
    }

    private fun showError() {
        setLoading(false)
        contentView?.text = getStringRes(R.string.err_msg_cant_get_timetable)
    }

    /** Loads the timetable of the picked date (month 0-based) for the day kind shown. */
    fun onDateSelected(year: Int, month: Int, dayOfMonth: Int) {
        date = String.format(Locale.JAPAN, "%04d%02d%02d", year, month + 1, dayOfMonth)
        loadTimetable(currentIndex, date, false)
        resetMemoState()
        updateMemoView()
    }

    /** The timetable shown, by its tab's day kind (weekday 1, Saturday 2, holiday 4). */
    val mode: Int
        get() = tabType

    /** The timetable loaded for the tab of [mode]. */
    fun timeTableData(mode: Int): TimeTableData? = timetables[mode]

    /** A memo of the station and direction shown (no departures); the memo button saves it. */
    fun newTimeTableData(): TimeTableData = TimeTableData().apply {
        code = station?.id
        name = station?.name
        railName = station?.melribex?.railName
        direction = this@TimeTableDetailFragment.direction?.direction
        gId = this@TimeTableDetailFragment.direction?.groupId
    }

    /** The logger of the tab of [mode]. */
    fun screenLogger(mode: Int): ScreenLogger = when (mode) {
        2 -> ScreenLogger(activity, PageViewParam.detailTimetblStvTrain)
        4 -> ScreenLogger(activity, PageViewParam.detailTimetblHovTrain)
        else -> customLogger
    }

    /** The memo button's job: deletes [data]'s memo when the timetable shown is saved, else saves [data]; [dialog] shows meanwhile. */
    suspend fun processDao(data: TimeTableData, dialog: SafeProgressDialog) {
        memo = data
        if (isMemoSaved == true) {
            DeleteDisplayMemoCoroutine(data, this, dialog)()
        } else {
            SaveDisplayMemoCoroutine(this, data, 1, 0, dialog)()
        }
    }

    /** True when the memo to save is saved already, so there is nothing to send. */
    suspend fun isMemoUnchanged(): Boolean = memo?.let { MyTimetableRepository().containsTimetable(it) } == true

    /** Logs how a memo's save ended (done, unupload, uplimit). */
    fun reportSaveResult(result: String) {
        customLogger.logEvent("myreg", hashMapOf("status" to result))
    }

    /** Forgets whether the timetable shown is saved, so that [updateMemoView] asks again. */
    fun resetMemoState() {
        isMemoSaved = null
    }

    /** Shows on the memo button whether the timetable shown (for [date], with the filters) is saved as a memo. */
    fun updateMemoView() {
        val button = memoButton ?: return
        val shown = newTimeTableData().also {
            it.date = date
            it.filterKind = filterKind
            it.filterDest = filterDest
            it.filterKindAndDest = filterKindAndDest
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val saved = isMemoSaved ?: MyTimetableRepository().containsTimetable(shown).also { isMemoSaved = it }
            button.isSelected = saved
        }
    }

    companion object {
        /**
         * The next button of a dialog saying that the memos are not uploaded yet: opens the timetable tab's upload
         * dialog, [forRegister] when a memo was being saved.
         */
        @JvmStatic
        fun onDialogButtonClick(fragment: TimeTableDetailFragment, forRegister: Boolean) {
            postCategoryEvent(TimeTableTabFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("timetable_should_open_upload_dialog", true)
                    putBoolean("timetable_should_open_upload_dialog_for_register", forRegister)
                }
            })
        }
    }

    fun sendLog(category: String, link: String) {
        customLogger.logClick(category, link, "0")
    }
}
