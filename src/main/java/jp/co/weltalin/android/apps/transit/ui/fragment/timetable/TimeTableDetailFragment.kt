package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TabHost
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.ads.measurement.ScreenLogger
import app.databinding.TimetableBinding
import app.banner.BaseFragment
import app.api.client.CallRegistry
import app.dialogs.CustomTitleDialogBuilder
import app.dialogs.DialogHelper
import app.dialogs.SafeProgressDialog
import app.mimelia.PageViewParam
import app.timetable.TimeTableRequestBuilder
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.DirectionData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.api.data.TimeTableTimeData
import jp.co.weltalin.android.apps.transit.api.timetable.TimetableBusstop
import jp.co.weltalin.android.apps.transit.api.timetable.TimetableStation
import jp.co.weltalin.android.apps.transit.ui.activity.ActionClickListener
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersEditRailCancelListener
import jp.co.weltalin.android.apps.transit.ui.view.custom.CheckListView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeBalloonHelper
import jp.co.weltalin.android.apps.transit.util.LocationBusManager
import jp.co.weltalin.android.apps.transit.util.LocationTrainManager
import jp.co.weltalin.android.apps.transit.util.MyTimetableRepository
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils.getStringRes
import retrofit2.Call
import timetable.RefreshableTimetableView
import timetable.TimeTableHorizontalListView
import timetable.TimeTableListView
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale

/**
 * A station's timetable for one direction, or a bus stop's towards a stop. The arguments hold the station or bus
 * stop (key_station), the direction (key_direction), the stop a bus runs to (key_tc, named key_to_name) and the
 * start time (key_start_time, HHmm). The timetable is loaded for now or for the date picked (RailDirectionCallback
 * takes the answer); each day kind's tab (weekday, Saturday, holiday; the picked date's) shows its departures in
 * a list (TimeTableListView), or in landscape in a table of minutes (TimeTableHorizontalListView), selecting the
 * next departure from the start time, with the positions of the trains and buses that report theirs. The menu's filter
 * leaves out train kinds and destinations, or a bus stop's routes.
 */
class TimeTableDetailFragment : BaseFragment() {

    /** The timetable shown (its tab's), null until one has loaded. */
    var timetableData: TimeTableData? = null

    var currentIndex = 0

    var pendingIndex = -1

    /** A day kind whose timetable waits to load; -1 when none (a cancelled or failed load forgets it). */
    @JvmField
    var selectedPosition = -1

    var isUserSelected = false

    /** Set while the timetable shown waits for a login; a login then loads it again once (LoginStateHandler2). */
    var reloadAfterLogin = false

    /** A search condition carried over to this screen; cleared once the user picks a day kind. */
    var localCondition: ConditionData? = null

    /** The day kinds' tabs, tagged by their day kind: weekday "1", Saturday "2", Sunday and holiday "4", a date "10". */
    var tabHost: TabHost? = null

    /** The tag of the tab shown. */
    val currentTab: String?
        get() = tabHost?.currentTabTag

    /** The day kind of the tab shown; TimeTableTabChangeListener sets it from the tab's view; -1 before a timetable. */
    var tabType = -1

    /** True while a saved state is put back: a tab change then reloads its timetable and is not logged. */
    var isRestoring = false

    /** Set when the screen selects a tab itself, so that the change is not logged as the user's. */
    var resetLogFlag = false

    var pendingLogFlag = false

    /** The timetables loaded: Saturday's, the holiday's, the picked date's and the weekday's (any other day kind). */
    var dataFor2: TimeTableData? = null
    var dataFor4: TimeTableData? = null
    var dataFor10: TimeTableData? = null
    var dataDefault: TimeTableData? = null

    /** Each tab's departures as shown, without those the filter leaves out; null until worked out from its timetable. */
    var weekdayDepartures: LinkedHashMap<Int, ArrayList<TimeTableData.TimeData>>? = null
    var saturdayDepartures: LinkedHashMap<Int, ArrayList<TimeTableData.TimeData>>? = null
    var holidayDepartures: LinkedHashMap<Int, ArrayList<TimeTableData.TimeData>>? = null
    var extraDepartures: LinkedHashMap<Int, ArrayList<TimeTableData.TimeData>>? = null

    /** Each tab's view: its list, or in landscape its table (the Sub views); the other is null. */
    var weekdayView: RefreshableTimetableView? = null
    var saturdayView: RefreshableTimetableView? = null
    var holidayView: RefreshableTimetableView? = null
    var extraView: RefreshableTimetableView? = null
    var weekdaySubView: RefreshableTimetableView? = null
    var saturdaySubView: RefreshableTimetableView? = null
    var holidaySubView: RefreshableTimetableView? = null
    var extraSubView: RefreshableTimetableView? = null

    /** The time the views select (hour as the timetable counts it, minute): key_start_time's, else (-1, -1) for now. */
    var selectedDate = TimeTableTimeData(-1, -1)

    /** What the screen shows besides the tabs: nothing, the empty note or the error. */
    enum class ContentState { NONE, EMPTY, ERROR }

    var contentState = ContentState.NONE

    /** Whether the screen only colours the line's divider instead of binding the header; this screen binds it. */
    var isColorMode = false

    /** The line and range of the direction shown, as the timetable names them. */
    var railId: String? = null
    var dirRangeId: String? = null

    /** Set once the line's range is taken ([setRange]); later answers keep it. */
    var mRangeFixed = false

    /** The stop a bus timetable runs to (key_to_name); null for a station's. */
    var destinationName: String? = null

    /** True while the filter leaves departures out. */
    var isFiltered = false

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

    /** Polls the positions of the shown departures' trains (TimetableTrainLocationListener); null until one is polled. */
    var trainLocationManager: LocationTrainManager? = null

    /** Trip ids of the polled trains or buses, each mapped to the tag of its departure's row in the view shown. */
    val tripIdMap = HashMap<String, String>()

    /** The view of the tab shown, which the live positions are fed to. */
    var adapter: RefreshableTimetableView? = null

    /** The date picked (yyyyMMdd), null for today's timetable; a memo is saved with it. */
    var date: String? = null

    /**
     * The filters, as a memo is saved with them: the train kinds (kind ids) and destinations (dest ids) left out,
     * and a bus stop's routes ("kind,destination") left out.
     */
    var filterKind = ArrayList<String>()
    var filterDest = ArrayList<String>()
    var filterKindAndDest: Set<String> = HashSet()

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

    /** The screen's views, the first commit's timetable binding (TimetableBindingImpl2 on fragment_timetable_detail). */
    @JvmField
    var binding: TimetableBinding? = null

    override fun getBinding(): TimetableBinding? = binding

    override fun getScreenName(): String = "TimeTableDetailF"

    override fun getCategory(): Int = R.id.time_table

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        station = arguments?.getSerializable(getStringRes(R.string.key_station)) as StationData?
        intentAction = arguments?.getString("INTENT_ACTION")
        destinationName = arguments?.getString(getStringRes(R.string.key_to_name))
        arguments?.getString(getStringRes(R.string.key_start_time))?.takeIf { it.length == 4 }?.let {
            selectedDate = TimeTableTimeData(it.substring(0, 2).toInt(), it.substring(2, 4).toInt())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<TimetableBinding>(inflater, R.layout.fragment_timetable_detail, container, false)
        this.binding = binding
        val view = binding.root
        // Each tab's content is its view, by the ids TimeTableTabChangeListener reads the day kind from.
        val table = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        fun tabView(id: Int) = (if (table) TimeTableHorizontalListView(this) else TimeTableListView(this)).also {
            it.id = id
            it.initView()
            binding.tabContentLayout.addView(it)
        }
        if (table) {
            weekdaySubView = tabView(R.id.tab_timetable_h_ordinary)
            saturdaySubView = tabView(R.id.tab_timetable_h_saturday)
            holidaySubView = tabView(R.id.tab_timetable_h_holiday)
            extraSubView = tabView(R.id.tab_timetable_h_date)
        } else {
            weekdayView = tabView(R.id.tab_timetable_ordinary)
            saturdayView = tabView(R.id.tab_timetable_saturday)
            holidayView = tabView(R.id.tab_timetable_holiday)
            extraView = tabView(R.id.tab_timetable_date)
        }
        extraSubView?.visibility = View.GONE
        extraView?.visibility = View.GONE
        tabHost = view.findViewById<TabHost>(android.R.id.tabhost).apply {
            setup()
            addTab(newTabSpec("1").setIndicator(getStringRes(R.string.timetable_tab_weekday))
                .setContent(if (table) R.id.tab_timetable_h_ordinary else R.id.tab_timetable_ordinary))
            addTab(newTabSpec("2").setIndicator(getStringRes(R.string.timetable_tab_saturday))
                .setContent(if (table) R.id.tab_timetable_h_saturday else R.id.tab_timetable_saturday))
            addTab(newTabSpec("4").setIndicator(getStringRes(R.string.timetable_tab_holiday))
                .setContent(if (table) R.id.tab_timetable_h_holiday else R.id.tab_timetable_holiday))
            setOnTabChangedListener(TimeTableTabChangeListener(this@TimeTableDetailFragment))
        }
        view.findViewById<View>(R.id.timetable_selecting_date).setOnClickListener(ActionClickListener(this, 2))
        memoButton = view.findViewById<View>(R.id.timetable_memo_button).apply {
            setOnClickListener(TimeTableSearchClickListener(this@TimeTableDetailFragment, 0))
        }
        updateMemoView()
        setActionBarTitle(station?.name ?: "")
        if (timetableData == null) {
            loadTimetable(currentIndex, null, true)
        } else {
            refreshTabs()
            selectTab(tabHost?.currentTabTag, tabType)
        }
        return view
    }

    /** Moves the selection of the tab shown on to the next departure, each minute while the screen shows. */
    private val minuteTick: Runnable = object : Runnable {
        override fun run() {
            adapter?.onTimeSelected(selectedDate, Calendar.getInstance())
            tabHost?.postDelayed(this, 60_000L)
        }
    }

    override fun onResume() {
        super.onResume()
        tabHost?.postDelayed(minuteTick, 60_000L)
        adapter?.let { pollTrains(it) }
    }

    override fun onPause() {
        super.onPause()
        tabHost?.removeCallbacks(minuteTick)
        trainLocationManager?.stop()
        locationBusManager?.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        trainLocationManager?.listener = null
        trainLocationManager?.stop()
        locationBusManager?.listener = null
        locationBusManager?.stop()
        binding = null
        tabHost = null
        hasDateTab = false
        adapter = null
        weekdayView = null; saturdayView = null; holidayView = null; extraView = null
        weekdaySubView = null; saturdaySubView = null; holidaySubView = null; extraSubView = null
        memoButton = null
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Loads the timetable of the given day kind, for [date] (yyyyMMdd) when given, else for now
     * when [isCurrentTime], else for the day kind alone; a bus stop's towards key_tc.
     */
    fun loadTimetable(index: Int, date: String?, isCurrentTime: Boolean) {
        val code = station?.id ?: return
        val toStop = arguments?.getString(getStringRes(R.string.key_tc))
        val api = if (toStop.isNullOrEmpty()) TimetableStation() else TimetableBusstop()
        val params = TimeTableRequestBuilder.buildParams(
            code, if (toStop.isNullOrEmpty()) 1 else 2, null, toStop, direction?.groupId, date, isCurrentTime, index
        )
        closeOnError = timetableData == null
        setLoading(true)
        @Suppress("UNCHECKED_CAST")
        val call = api.startRequest(params) as Call<Any>
        callTracker.add(call)
        call.enqueue(RailDirectionCallback(this, date, api, params))
    }

    /** Reloads the timetable of the day kind shown, for now. */
    fun refresh() = loadTimetable(currentIndex, null, true)

    fun showTimetable(data: TimeTableData?, index: Int) {
        currentIndex = index
        val kind = data?.driveDayKind?.toIntOrNull() ?: index
        when (kind) {
            2 -> dataFor2 = data
            4 -> dataFor4 = data
            10 -> dataFor10 = data
            else -> dataDefault = data
        }
        selectTab(tabHost?.currentTabTag, kind)
        finishLoading()
    }

    /** The timetable loaded for the day kind [type] (10: the picked date's), null when none is loaded yet. */
    fun getTimetableForType(type: Int): TimeTableData? = when (type) {
        2 -> dataFor2
        4 -> dataFor4
        10 -> dataFor10
        else -> dataDefault
    }

    companion object {
        /** The day kind of [calendar]'s day: Saturday 2, Sunday 4, else weekday 1. */
        @JvmStatic
        fun toDateKind(calendar: Calendar): Int = when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SATURDAY -> 2
            Calendar.SUNDAY -> 4
            else -> 1
        }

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

    /**
     * Shows the timetable of the tab picked (its day kind is [tabType]); one not loaded yet (or any,
     * while restoring) is loaded, after the tab change has ended.
     */
    fun selectTab(tag: String) {
        val data = getTimetableForType(tabType)
        if (data == null || isRestoring) {
            val kind = tabType
            tabHost?.post { loadTimetable(kind, if (kind == 10) date else null, false) }
        } else {
            showTab()
        }
    }

    /**
     * Shows the tab of day kind [kind] (from the tab [tab] shown), its departures worked out again from its
     * timetable with the filters; false when it has none.
     */
    fun selectTab(tab: String?, kind: Int): Boolean {
        val departures = getTimetableForType(kind)?.let { displayDepartures(it) }
        setDepartures(kind, departures)
        refreshTabs()
        val tag = if (kind == 2 || kind == 4 || kind == 10) kind.toString() else "1"
        if (tab != tag) {
            resetLogFlag = true
            tabHost?.setCurrentTabByTag(tag)
        } else {
            tabType = kind
            showTab()
        }
        return !departures.isNullOrEmpty()
    }

    /** The tab's views of day kind [kind]: its list's and its table's. */
    private fun viewsOf(kind: Int) = when (kind) {
        2 -> listOf(saturdayView, saturdaySubView)
        4 -> listOf(holidayView, holidaySubView)
        10 -> listOf(extraView, extraSubView)
        else -> listOf(weekdayView, weekdaySubView)
    }

    private fun departuresOf(kind: Int) = when (kind) {
        2 -> saturdayDepartures
        4 -> holidayDepartures
        10 -> extraDepartures
        else -> weekdayDepartures
    }

    private fun setDepartures(kind: Int, departures: LinkedHashMap<Int, ArrayList<TimeTableData.TimeData>>?) {
        when (kind) {
            2 -> saturdayDepartures = departures
            4 -> holidayDepartures = departures
            10 -> extraDepartures = departures
            else -> weekdayDepartures = departures
        }
        viewsOf(kind).forEach { it?.isRefreshed = false }
    }

    /** [data]'s departures without those the filters leave out. */
    private fun displayDepartures(data: TimeTableData) =
        if (data.isBus) data.getDisplayDepartureForBus(filterKindAndDest) else data.getDisplayDepartureForStation(filterKind, filterDest)

    /**
     * Shows the tab of [tabType]: its timetable, and its departures in its view (handed again when they changed);
     * the positions of its trains are polled.
     */
    private fun showTab() {
        val data = getTimetableForType(tabType) ?: return
        timetableData = data
        val view = tabHost?.currentView as? RefreshableTimetableView ?: return
        adapter = view
        if (!view.isRefreshed) {
            val departures = departuresOf(tabType) ?: displayDepartures(data).also { setDepartures(tabType, it) }
            view.timeTableData = data
            view.updateDepartures(departures, selectedDate, Calendar.getInstance())
        }
        pollTrains(view)
        refreshOptionsMenu()
    }

    /** Polls the positions of [view]'s trains (those with a real-time id), or a bus stop's buses, keyed by their rows' tags. */
    private fun pollTrains(view: RefreshableTimetableView) {
        tripIdMap.clear()
        view.departures.values.forEachIndexed { section, times ->
            times.forEachIndexed { row, time ->
                time.realtimeTrainDiaIds?.forEach { tripIdMap[it] = RefreshableTimetableView.tagOf(section, row) }
            }
        }
        trainLocationManager?.stop()
        locationBusManager?.stop()
        if (timetableData?.isBus == true) {
            return pollBuses(view)
        }
        if (tripIdMap.isEmpty()) {
            return
        }
        val manager = trainLocationManager ?: LocationTrainManager(LocationTrainManager.LocationTrainScreenType.TimeTable)
        trainLocationManager = manager
        manager.listener = TimetableTrainLocationListener(this)
        manager.bind(0) { tripIdMap.keys.joinToString(",") }
    }

    /** Polls the locations of [view]'s buses (those with a dia id) from the bus stop towards key_tc (LocationBusCallback). */
    private fun pollBuses(view: RefreshableTimetableView) {
        val requests = ArrayList<HashMap<String, String?>>()
        view.departures.entries.forEachIndexed { section, (hour, times) ->
            times.forEachIndexed { row, time ->
                val diaId = time.diaId ?: return@forEachIndexed
                tripIdMap[diaId] = RefreshableTimetableView.tagOf(section, row)
                requests.add(LocationBusManager.buildRequest(diaId, String.format(Locale.JAPAN, "%02d%02d", hour, time.minute),
                    String.format(Locale.JAPAN, "%02d%02d", time.arrivalHour, time.arrivalMinute),
                    timetableData?.code, arguments?.getString(getStringRes(R.string.key_tc))))
            }
        }
        if (requests.isEmpty()) {
            return
        }
        val manager = locationBusManager ?: LocationBusManager(LocationBusManager.LocationBusScreenType.TimeTable)
        locationBusManager = manager
        manager.listener = LocationBusCallback(this)
        manager.bind(0) { requests }
    }

    /** Hands the tab shown its departures again. */
    fun refreshList() {
        adapter?.isRefreshed = false
        showTab()
    }

    /** Whether the tabs hold the picked date's. */
    private var hasDateTab = false

    /** Adds the picked date's tab once its timetable has loaded. */
    fun refreshTabs() {
        val host = tabHost ?: return
        if (dataFor10 != null && !hasDateTab) {
            hasDateTab = true
            val table = extraSubView != null
            host.addTab(host.newTabSpec("10").setIndicator(dataFor10?.displayDateString?.ifEmpty { null } ?: date ?: "")
                .setContent(if (table) R.id.tab_timetable_h_date else R.id.tab_timetable_date))
        }
    }

    /** Takes the line's range of the direction shown. */
    fun setRange(railId: String?, dirRangeId: String?) {
        this.railId = railId
        this.dirRangeId = dirRangeId
        mRangeFixed = railId != null
    }

    /** Shows [data]'s station or bus stop, line and direction (a bus's stop it runs to) over the tabs. */
    fun bindData(data: TimeTableData) {
        val binding = binding ?: return
        binding.titleText.text = data.name ?: station?.name
        binding.lineText.text = data.railName ?: data.busCompanyName
        binding.directionText.text = data.toName ?: direction?.direction
    }

    /** Shows the picked date [from] (yyyyMMdd) over the tabs; none for today's timetable. */
    fun applyStopName(from: String?) {
        val dateText = binding?.dateText ?: return
        dateText.visibility = if (from.isNullOrEmpty()) View.GONE else View.VISIBLE
        dateText.text = dataFor10?.displayDateString
    }

    /** Ends the loading: the dialog goes, and a cancel no longer closes the screen. */
    fun finishLoading() {
        setLoading(false)
        closeOnError = false
    }

    /** Shows the error [message] (or that the timetable could not be got) in place of the tabs; the loading ends. */
    fun setErrorMessage(message: String?) {
        contentState = ContentState.ERROR
        setLoading(false)
        val binding = binding ?: return
        binding.contentLayout.visibility = View.VISIBLE
        binding.root.findViewById<TextView>(R.id.timetable_error_text).text =
            message?.ifEmpty { null } ?: getStringRes(R.string.err_msg_cant_get_timetable)
    }

    /**
     * Says that there are no departures to show: in the timetable of the tab ([noData]), or left by the filter
     * (whose dialog stays open).
     */
    fun showEmptyState(noData: Boolean) {
        contentState = ContentState.EMPTY
        val activity = activity ?: return
        DialogHelper.showOneButtonDialog(
            activity,
            getStringRes(if (noData) R.string.timetable_error_no_data else R.string.err_msg_no_match_timetable),
            getStringRes(R.string.button_close), null
        )
    }

    /** The filter changed: the memo button asks again whether the timetable shown, so filtered, is saved. */
    fun updateFilterState() {
        resetMemoState()
        updateMemoView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The filter, once a timetable shows; checked while it leaves departures out.
        if (timetableData != null) {
            menu.add(Menu.NONE, R.id.timetable_filter, Menu.NONE, getStringRes(R.string.timetable_filter))
                .setCheckable(true).setChecked(isFiltered).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.timetable_filter) {
            return super.onOptionsItemSelected(item)
        }
        showFilterDialog()
        return true
    }

    /**
     * The filter dialog of the timetable shown: its train kinds and destinations (CarouselPagerLambda applies
     * them), or a bus stop's routes, "kind,destination" (FilterApplyClickListener); those left out are unchecked.
     */
    fun showFilterDialog() {
        val data = timetableData ?: return
        val context = context ?: return
        val times = data.departure.orEmpty().values.flatten()
        // A row keeps its ids (its tag, what the filters hold) and shows the names of its kind and destination.
        fun checkList(items: List<String>, excluded: Collection<String>, vararg infoOf: (String) -> TimeTableData.TypeInfo?) = CheckListView(context).apply {
            setListItems(ArrayList<Any>(items))
            setListChecks(ArrayList(items.map { it !in excluded }))
            setIsTwoElement(infoOf.size > 1)
            updateList()
            for (row in (0 until childCount).map { getChildAt(it) }.filterIsInstance<LinearLayout>()) {
                val ids = row.tag.toString().split(",")
                infoOf.forEachIndexed { i, infoOfId ->
                    infoOfId(ids[i])?.let { row.findViewById<TextView>(if (i == 0) R.id.item_text else R.id.item_sub_text).text = it.info }
                }
            }
        }
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val builder = CustomTitleDialogBuilder(context)
        builder.setTitleText(getStringRes(R.string.timetable_filter))
        builder.setView(content)
        builder.setPositiveButton(getStringRes(R.string.button_set), null)
        if (data.isBus) {
            val routes = checkList(times.map { "${it.kindId},${it.destId}" }.distinct(), filterKindAndDest, { data.getKindInfo(it) }, { data.getDestInfo(it) })
            content.addView(routes)
            val dialog = builder.show()
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(FilterApplyClickListener(this, routes, dialog))
        } else {
            val kinds = checkList(times.mapNotNull { it.kindId }.distinct(), filterKind, { data.getKindInfo(it) })
            val destinations = checkList(times.mapNotNull { it.destId }.distinct(), filterDest, { data.getDestInfo(it) })
            content.addView(kinds)
            content.addView(destinations)
            val dialog = builder.show()
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(CarouselPagerLambda(this, kinds, destinations, dialog))
        }
    }

    /** Shows the loading mark, and a loading dialog whose cancel stops the load, while a timetable loads. */
    fun setLoading(loading: Boolean) {
        val loadingView = binding?.loadingView
        if (loading) loadingView?.show() else loadingView?.hide()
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

    /** Redraws the rows of the tab shown. */
    fun updateView() {
        adapter?.refresh()
    }

    /**
     * Opens the stops of the train (or the bus) that leaves at [hour]:[timeData] (TimeTableStationListFragment);
     * [hour] counts on from 24 after midnight.
     */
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
            if (data.isBus) {
                putString("KEY_FC", station?.id)
                putString("KEY_TC", arguments?.getString(getStringRes(R.string.key_tc)))
            }
        }
        postCategoryEvent(fragment)
    }

    /** Loads the timetable of the picked date (month 0-based), which the date's tab then shows. */
    fun onDateSelected(year: Int, month: Int, dayOfMonth: Int) {
        date = String.format(Locale.JAPAN, "%04d%02d%02d", year, month + 1, dayOfMonth)
        loadTimetable(currentIndex, date, false)
        resetMemoState()
        updateMemoView()
    }

    /** The timetable shown, by its tab's day kind (weekday 1, Saturday 2, holiday 4, the picked date's 10). */
    val mode: Int
        get() = tabType

    /** The timetable loaded for the tab of [mode]. */
    fun timeTableData(mode: Int): TimeTableData? = getTimetableForType(mode)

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


    fun sendLog(category: String, link: String) {
        customLogger.logClick(category, link, "0")
    }
}
