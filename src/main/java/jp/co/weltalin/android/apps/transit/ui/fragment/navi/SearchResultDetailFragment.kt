package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.j
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.room.f
import androidx.work.impl.g
import androidx.work.impl.h
import androidx.work.impl.model.m0_2
import alarm.AlarmScheduler
import app.action.DelegatingAction
import app.api.client.CallbackWrapper
import app.ads.measurement.Analytics
import app.ads.measurement.ScreenLogger
import app.dialogs.CancelDelegateListener
import app.dialogs.CustomTitleDialogBuilder
import app.dialogs.DialogHelper
import app.dialogs.ListCheckedItemListener
import app.dialogs.NaviChoiceClickListener
import app.dialogs.SafeProgressDialog
import app.mimelia.PageViewParam
import app.navi.detail.EdgeDetailCreator
import app.model.CustomLoggerTargetHolder
import app.model.IntBooleanStringHolder
import app.model.NamedValuesHolder
import app.model.PositionInfo
import app.model.StationHolder
import app.model.StationIdName
import app.model.StationInfoHolder
import app.model.StationPair
import app.model.StringListHolder
import app.model.TextHolder
import app.model.TrainAtStation
import app.model.TrainListHolder
import app.model.TripleHolder
import app.banner.BaseFragment
import app.search2.NaviSearchParams
import com.google.gson.Gson
import com.google.android.gms.internal.pal.df_2
import app.navi.detail.DetailFragmentHolder
import app.navi.detail.SearchResultUpdater
import app.functions.FunctionAdapter
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import app.databinding.SearchResultDetailBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ad.SearchResultDetailAdManager
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexCgmInfoIncreaseData
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData
import jp.co.weltalin.android.apps.transit.api.data.navi.ResultInfo
import jp.co.weltalin.android.apps.transit.api.data.navi.TrainListData
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration
import jp.co.weltalin.android.apps.transit.db.AlarmDatabase
import jp.co.weltalin.android.apps.transit.api.navi.NaviSearch
import jp.co.weltalin.android.apps.transit.api.navi.TrainList
import jp.co.weltalin.android.apps.transit.ui.activity.AlarmSet
import jp.co.weltalin.android.apps.transit.ui.activity.ClickHandler
import jp.co.weltalin.android.apps.transit.ui.activity.DiaAdjustActivity
import jp.co.weltalin.android.apps.transit.ui.activity.MapDisplayActivity
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersRegistRailAndPushMelribexActivity
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.PushMelribexCancelListener
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.PushMelribexDialogClickListener
import jp.co.weltalin.android.apps.transit.ui.viewmodel.SearchResultDetailViewModel
import jp.co.weltalin.android.apps.transit.util.AppEventBus
import jp.co.weltalin.android.apps.transit.util.NotificationPermissionUtil
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.apps.transit.util.navi.NaviDataUtils
import jp.co.weltalin.android.apps.transit.util.navi.NaviFeatureSaver
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils
import jp.co.weltalin.android.apps.transit.util.navi.NaviShareUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.work.impl.model.a_2
import ci.Token2
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

/**
 * One route of a search result: the stations and legs of the feature at its page index, with
 * pull-to-refresh and a reload button that search the same condition again. It binds the first
 * commit's SearchResultDetailBinding (SearchResultDetailBinding2 on fragment_search_result_detail).
 */
class SearchResultDetailFragment : SearchResultDetailHiltBaseFragment() {

    @JvmField
    var walkSpeed = 0

    @JvmField
    var adManager: SearchResultDetailAdManager? = null

    @JvmField
    var adParams: df_2? = null

    @JvmField
    var adListener: Any? = null

    @JvmField
    var routeListener: Any? = null

    @JvmField
    var analytics: Analytics? = null

    @JvmField
    var tracker: ScreenLogger? = null

    /**
     * Actions that wait for the user to log in, run on the login's event (SearchResultRefreshAction): the menu's push
     * settings (first), the ad-push prompt's permission check (second) and the alarm dialog's operation-info alarm
     * (third, on [pendingAlarmLine]).
     */
    var pendingFirstLoginAction = false
    var pendingSecondLoginAction = false
    var pendingThirdLoginAction = false
    private var pendingAlarmLine: Pair<String?, String?>? = null

    @JvmField
    var binding: SearchResultDetailBinding? = null

    var conditionData: ConditionData? = null
    var clientSearchCondition: ClientSearchCondition? = null
    var naviData: NaviData? = null

    /** The shown route's stations by id, its feature and the result's info, set with [naviData]. */
    var stationMap: HashMap<String, Dictionary.Station>? = null
    var feature: Feature? = null
    var resultInfo: ResultInfo? = null

    /** True while the route's search runs (NaviDataCallback clears it); a refresh asked meanwhile waits for its end. */
    var isNaviRequesting = false
    private var refreshAfterLoad = false

    /** Builds and drives the route's rows; made anew for each result shown. */
    var edgeDetailCreator: EdgeDetailCreator? = null

    /** Where the rows begin in the route container: after the page's top rows, before result_footer. */
    private var firstRowIndex = -1

    /** The page index, which is also the index of the feature this page shows. */
    var featureIndex = 0

    /** The route this page shows: its tab among the result's routes. */
    val routeIndex: Int get() = featureIndex

    /** This page's route parsed from naviData, and a crowding update that came before the route's views. */
    var naviSearchData: NaviSearchData? = null
    var pendingMelribexCgm: MelribexCgmInfoIncreaseData? = null

    private var searchCall: Call<NaviData>? = null

    /** The route memo saves running for this page. */
    private val subscriptions = CompositeSubscription()

    private val detailViewModel: SearchResultDetailViewModel by viewModels()

    /** The binding's variable: the page, which its click listeners act on. */
    class DetailData(val fragment: SearchResultDetailFragment)

    /** A LiveData that only tells that something happened. */
    class CallEvent : MutableLiveData<Unit>() {
        fun call() {
            value = Unit
        }
    }

    /** Whether the real-time state of the route has been logged on this page. */
    private var isRealTimeLogged = false

    object Args {
        @JvmStatic
        fun newInstance(params: NaviSearchParams): SearchResultDetailFragment {
            val bundle = Bundle()
            bundle.putSerializable(KEY_RESULT, params.naviData)
            bundle.putSerializable(KEY_CONDITION, params.departureCondition)
            bundle.putSerializable(KEY_ORIGINAL_CONDITION, params.arrivalCondition)
            bundle.putSerializable(KEY_CLIENT_CONDITION, params.clientCondition)
            bundle.putInt(KEY_INDEX, params.sortType)
            bundle.putInt(KEY_WALK_SPEED, params.walkSpeed)
            val fragment = SearchResultDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments ?: return
        naviData = bundle.getSerializable(KEY_RESULT) as NaviData?
        conditionData = bundle.getSerializable(KEY_CONDITION) as ConditionData?
        originalConditionData = bundle.getSerializable(KEY_ORIGINAL_CONDITION) as ConditionData?
        clientSearchCondition = bundle.getSerializable(KEY_CLIENT_CONDITION) as ClientSearchCondition?
        featureIndex = bundle.getInt(KEY_INDEX)
        walkSpeed = bundle.getInt(KEY_WALK_SPEED)
        ensureLogger()
        naviData?.let { setRoute(it) }
    }

    /** Makes the page's logger ([tracker]) when it has none. */
    fun ensureLogger() {
        if (tracker == null) tracker = ScreenLogger(activity, PageViewParam.detailSearchRoute)
    }

    /** The my-route appeal (appeal_register_my_route) was answered: its buttons hide it for this page. */
    fun onMyRouteAppealClosed() {
        binding?.headerLayout?.visibility = View.GONE
    }

    private fun setRoute(data: NaviData) {
        naviData = data
        stationMap = NaviDataUtils.buildStationMap(data.dictionary)
        feature = data.features.getOrNull(featureIndex)
        resultInfo = data.resultInfo
    }

    /** The id of the route memo saved last from this page (NaviFeatureSaver hands it in). */
    var savedMemoId: String? = null

    fun onTextResult(title: String?, id: String) {
        savedMemoId = id
    }

    /** True once the page's view exists on its activity. */
    fun isActivityCreated(): Boolean = activity != null && binding != null

    /** Whether the route rows show the limited-time promotions that the result carries. */
    fun isLimitedPromoEnabled(): Boolean = true

    /**
     * Saves this page's route to the local route memos. When they are full, NaviFeatureSaver asks
     * whether to overwrite the oldest (isOverwrite then true) or to edit the memos.
     */
    fun saveRouteMemo(isOverwrite: Boolean) {
        val naviData = naviData ?: return
        val saver = NaviFeatureSaver()
        saver.fragment = this
        saver.subscriptions = subscriptions
        saver.saveFeature(conditionData, naviData.clone(), naviData.features[featureIndex], isOverwrite)
    }

    /** Ends a running refresh first, so that the memo keeps the route that this page shows. */
    fun prepareRouteMemo() = cancelSearch()

    /** Sets the header's capture, route memo, alarm, full-screen map and detour buttons. */
    fun updateRouteMemoState() {
        binding?.headerButtonsView?.updateUiState(conditionData!!, clientSearchCondition!!, g(this, 0), DelegatingAction(this, 3), h(this, 0), j(this, 0), f(this, 0))
    }

    /** Opens the login screen. */
    fun openLoginScreen() {
        YJLoginUtil.login(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: SearchResultDetailBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_search_result_detail, container, false)
        this.binding = binding
        binding.setDetailData(DetailData(this))
        binding.refreshLayout.setOnRefreshListener { refreshResults() }
        binding.searchButtonView.setOnClickResearchListener(ReloadOnClickListener(this))
        binding.searchButtonView.setOnClickEditCondListener(ClickHandler(this, 1))
        binding.titleText.setOnClickListener(ReportLinkOrCompassClickListener(this, 0))
        // The pass search's page registers its route as the commuter pass.
        binding.dummyText.setOnClickListener(RouteRegistrationClickListener(this))
        updateRouteMemoState()
        getViewModel().cancelEvent.observe(viewLifecycleOwner) { cancelSearch() }
        // A login's end runs what waited for it, or searches the route again.
        AppEventBus.eventsLiveData.observe(viewLifecycleOwner) { SearchResultRefreshAction(this, 0).invoke(it) }
        // The rows are built once the page is laid out.
        binding.root.post(BeaconRequestRunnable(this, 0))
        // The bank banner under the route shows when the app setting turns it on.
        viewLifecycleOwner.lifecycleScope.launch { NatureBankBannerLoader(this@SearchResultDetailFragment).invoke(this) }
        return binding.root
    }

    override fun onDestroyView() {
        cancelSearch()
        releaseRows()
        subscriptions.clear()
        super.onDestroyView()
        firstRowIndex = -1
        binding = null
    }

    /** The page's task once laid out: the route of naviData with the views around it. */
    fun runDeferredTask() {
        bindRouteDetail()
        refreshViews(false)
    }

    /** Shows the route of this page from naviData: EdgeDetailCreator builds its rows. */
    fun bindRouteDetail() {
        val naviData = naviData ?: return
        val binding = binding ?: return
        val condition = conditionData ?: return
        val feature = feature ?: return
        val stationMap = stationMap ?: return
        val container = binding.contentLayout
        val footer = container.findViewById<View>(R.id.result_footer)
        if (firstRowIndex < 0) firstRowIndex = container.indexOfChild(footer)
        releaseRows()
        container.removeViews(firstRowIndex, container.indexOfChild(footer) - firstRowIndex)
        val creator = EdgeDetailCreator(requireActivity(), this)
        edgeDetailCreator = creator
        creator.searchLogger = tracker
        creator.fragmentHolder = DetailFragmentHolder(this)
        SearchResultUpdater(creator, container, condition, clientSearchCondition ?: ClientSearchCondition(),
            feature, stationMap, false, naviData.resultInfo,
            FunctionAdapter(this, 1)).run()
    }

    /**
     * The views around the route's rows: the loading bar while [isLoading]; else the summary header and the menu
     * under the route (share, push settings, calendars, my route, commuter pass; m0_2 runs the tapped item).
     */
    fun refreshViews(isLoading: Boolean) {
        val binding = binding ?: return
        binding.loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
        if (isLoading) return
        val condition = conditionData ?: return
        val feature = feature ?: return
        val resultInfo = resultInfo ?: return
        val client = clientSearchCondition ?: ClientSearchCondition()
        binding.headerView.bindSearchResult(condition, client, feature, resultInfo)
        binding.naviDetailMenu.updateDetail(client, condition, feature, resultInfo, m0_2(this, 1))
    }

    /** The menu lies under the route; closing it before an item's action closes what the rows show over the page. */
    fun closeMenu() {
        edgeDetailCreator?.dismissPopupsAndPromos()
    }

    val screenLogger: ScreenLogger? get() = tracker

    /** The route lines' registration and push-notification settings. */
    fun showPushSettings() {
        startActivity(Intent(activity, OthersRegistRailAndPushMelribexActivity::class.java))
    }

    /** The actions that waited for a login (SearchResultRefreshAction runs the first one set). */
    fun runFirstLoginAction() = showPushSettings()

    fun runSecondLoginAction() {
        NotificationPermissionUtil.checkNotificationPermission(requireContext())
    }

    fun runThirdLoginAction() {
        val (code, name) = pendingAlarmLine ?: return
        setAlarm(code, name)
    }

    /** After a login with nothing waiting: the route searched again. */
    fun doRefreshContents() = refreshResults()

    /** The share texts and URL of this page's route. */
    private fun shareUtil(): NaviShareUtil? {
        val naviData = naviData ?: return null
        return NaviShareUtil(getViewModel().subscriptions, naviData, routeIndex, conditionData ?: return null,
            requireActivity(), resultInfo ?: return null)
    }

    /** Offers the route's text (with its short share URL) to LINE, mail, the clipboard, the calendars or other apps. */
    fun shareRouteText() {
        shareUtil()?.showShareDialog(null, true)
    }

    /** Saves the route to the calendar service. */
    fun registerYahooCalendar() {
        shareUtil()?.registerYahooCalendar(true, viewLifecycleOwner.lifecycleScope)
    }

    /** Logs the page view once the route's rows and notes show, with the header buttons that show. */
    fun onEdgeViewsReady() {
        val links = CustomLogList<CustomLogMap>()
        binding?.headerButtonsView?.sendVisibleButtonLog(tracker, links)
        tracker?.logView(null, links)
    }

    /** Stops the rows' updates; they stay on screen until the next build removes them. */
    private fun releaseRows() {
        edgeDetailCreator?.let {
            it.isClosed = true
            it.releaseBanner()
            // The page's real-time positions stop with it: no poll, and no answer reaches its gone rows.
            it.trainManager.cancel()
            it.trainManager.bindObserver = null
        }
        edgeDetailCreator = null
    }

    /** Makes sure the rows exist before scrolling to them. */
    fun prepareDetailScroll() {
        if (edgeDetailCreator?.allViews.isNullOrEmpty()) runDeferredTask()
    }

    /**
     * Searches the same condition again and shows this page's route of the new result (NaviDataCallback). A refresh
     * asked for while the search runs is searched once it ends.
     */
    fun refreshResults() {
        val condition = conditionData ?: return
        if (isNaviRequesting) {
            refreshAfterLoad = true
            return
        }
        isNaviRequesting = true
        binding?.refreshLayout?.isRefreshing = true
        refreshViews(true)
        val call = NaviSearch().search(condition)
        searchCall = call
        call.enqueue(CallbackWrapper(NaviDataCallback(this)))
    }

    fun shouldRescheduleAfterLoad(): Boolean = refreshAfterLoad

    fun rescheduleAfterLoad() {
        refreshAfterLoad = false
        refreshResults()
    }

    /** Ends the search's spinner, loading bar and progress dialog. */
    fun hideProgress() {
        binding?.refreshLayout?.isRefreshing = false
        binding?.loadingView?.visibility = View.GONE
        dismissDialog()
    }

    /** The progress dialog shown while the reload button's search runs. */
    private var progressDialog: SafeProgressDialog? = null

    /**
     * The reload button: searches the same condition again as refreshResults does, with a progress
     * dialog in place of the pull-to-refresh spinner; cancelling the dialog cancels the search.
     */
    fun reload() {
        conditionData ?: return
        refreshResults()
        binding?.refreshLayout?.isRefreshing = false
        val dialog = SafeProgressDialog(activity)
        dialog.setOnCancelListener(SearchDetailCancelListener(this))
        dialog.setOnDismissListener(DismissListener(this))
        progressDialog = dialog
        dialog.show()
    }

    /** Closes the progress dialog, if one shows. */
    fun dismissDialog() {
        progressDialog?.dismiss()
    }

    fun onDialogDismissed() {
        progressDialog = null
    }

    /**
     * Opens the alarm settings for this page's route (searchNaviRoute's result), on the route memo
     * it was saved to.
     */
    fun startDetailSearch(naviSearchData: NaviSearchData, conditionData: ConditionData, cloudMemoId: String?, localMemoId: String?) {
        val intent = Intent(activity, AlarmSet::class.java)
        intent.putExtra(getString(R.string.key_search_conditions), conditionData)
        intent.putExtra(getString(R.string.key_search_results), naviSearchData)
        intent.putExtra("KEY_CLOUD_MEMO_ID", cloudMemoId)
        intent.putExtra("KEY_LOCAL_MEMO_ID", localMemoId)
        startActivity(intent)
    }

    /**
     * The header's alarm dialog (oprt_dlg). With room for another route alarm it sets this route's alarm
     * (RouteSaveConfirmListener), and its list offers the operation-info alarm of the route's first line with
     * operation info (PushMelribexDialogClickListener, when its row is checked). With AlarmSet's five alarms kept, the
     * list holds them, and the one checked is deleted before this route's alarm is set (RouteDeleteConfirmListener).
     */
    fun showAlarmDialog() {
        val activity = requireActivity()
        val list = ListView(activity)
        val builder = CustomTitleDialogBuilder(activity)
        builder.setTitleWithDefaultIcon(getString(R.string.label_search_result_alarm))
        val alarms = AlarmDatabase(activity).loadAllAlarms()
        if (alarms.size >= MAX_ROUTE_ALARMS) {
            list.choiceMode = ListView.CHOICE_MODE_SINGLE
            list.adapter = ArrayAdapter(activity, R.layout.list_item_single_choice, alarms.map {
                val condition = it.getSerializable(getString(R.string.key_search_conditions)) as ConditionData
                "${condition.startName} - ${condition.goalName}"
            })
            list.setItemChecked(0, true)
            builder.setPositiveButton(R.string.button_overwrite, NaviChoiceClickListener(RouteDeleteConfirmListener(this, list, null, null)))
        } else {
            builder.setPositiveButton(R.string.alarm_setting_title, RouteSaveConfirmListener(this, null, null))
            val line = feature?.routeInfo?.edges?.firstOrNull { !it.property.lineService?.info.isNullOrEmpty() }?.property
            if (line != null) {
                list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
                list.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_multiple_choice,
                    listOf(getString(R.string.notification_msg_appeal_melribex, line.railName)))
                val listener = PushMelribexDialogClickListener(this, 0, list, line.lineService!!.info[0].railID, line.railName)
                builder.setNegativeButton(R.string.label_delay_notify, ListCheckedItemListener(listener, list))
            }
        }
        builder.setView(list)
        builder.setOnCancelListener(CancelDelegateListener(PushMelribexCancelListener(this, 1)))
        builder.show()
    }

    /** Whether the alarm dialog's line row is checked. */
    fun checkAlarm(listView: ListView): Boolean = listView.isItemChecked(0)

    /** Deletes the route alarm checked in the alarm dialog's list, with all its settings. */
    fun deleteItem(listView: ListView) {
        val context = requireContext()
        val alarm = AlarmDatabase(context).loadAllAlarms().getOrNull(listView.checkedItemPosition) ?: return
        AlarmScheduler(context).cancelAlarms(alarm.getParcelableArrayList(getString(R.string.key_setting)) ?: return)
    }

    /**
     * The operation-info alarm of the line [code] ([name]): the user's registered lines are read again
     * (RegistrationSearchCallback), then the line's push notices are registered. Logged out, it waits for the login.
     */
    fun setAlarm(code: String?, name: String?) {
        val token = YJLoginUtil.getTokenInfo(requireContext())
        if (token == null) {
            pendingAlarmLine = code to name
            pendingThirdLoginAction = true
            YJLoginUtil.startLoginPromo(requireActivity())
            return
        }
        val line = Bundle()
        line.putString("Name", name)
        line.putString("RailCode", code)
        // The line's range, from the route's operation-info codes of the line.
        line.putString("RailRangeCode", feature?.routeInfo?.edges?.firstNotNullOfOrNull { edge ->
            edge.property.lineService?.info?.firstOrNull { it.railID == code } }?.rangeID)
        val registration = RailRegistration()
        val call = registration.fetch()
        getViewModel().callHolder.add(call)
        call.enqueue(RegistrationSearchCallback(registration, this, token, arrayListOf(line)))
    }

    /** The registered lines were read: the lines of the alarm get their push notices (the progress shows meanwhile). */
    @Suppress("UNCHECKED_CAST")
    fun onRegistrationDone(token: Token2?, lines: ArrayList<Bundle>?, registered: Bundle?) {
        getViewModel().registerMelriBexAlert(token ?: return, lines ?: return, { SearchResultAction(0, this).invoke() },
            a_2(null, 1) as (String?) -> Unit, registrationProgress)
    }

    fun showErrorMessage(message: String) {
        DialogHelper.showErrorTitleDialog(requireActivity(), message)
    }

    /** The registration's progress dialog: onError(message) shows it (null: the default message), onDone closes it. */
    private val registrationProgress = object : SearchResultDetailViewModel.SearchResultListener {
        override fun onStart() = onError(null)
        override fun onSearchResult(fragment: NaviFragment) {}
        override fun onError(error: String?) {
            val dialog = SafeProgressDialog(activity)
            if (error != null) dialog.setMessage(error)
            progressDialog = dialog
            dialog.show()
        }
        override fun onDone() = dismissDialog()
    }

    private fun cancelSearch() {
        searchCall?.cancel()
        searchCall = null
        isNaviRequesting = false
        refreshAfterLoad = false
        hideProgress()
    }

    // The detail rows' click events, handed on by SearchResultTabFragment.
    /**
     * A ride's departure time (EdgeRidingClickListener: the ride's edge id and index; the operation-info link's event
     * is named "trnstinfo"): asks the trains before and after the route's one on that ride, and lists them on the
     * dia-adjust screen, which answers with the picked train (onActivityResult).
     */
    fun onEventMainThread(event: TripleHolder) {
        if (event.name == "trnstinfo") return
        val route = feature?.routeInfo ?: return
        val edge = route.edges.getOrNull(event.count) ?: return
        val naviParams = resultInfo?.naviParams
        TrainList().service.get(route.property.serializeData, event.id, route.property.orgParams, naviParams).enqueue(object : Callback<TrainListData> {
            override fun onResponse(call: Call<TrainListData>, response: Response<TrainListData>) {
                if (!isActivityCreated()) return
                val trains = response.body() ?: return showError()
                startActivityForResult(Intent(activity, DiaAdjustActivity::class.java)
                    .putExtra(getString(R.string.key_time_table_data), Gson().toJson(trains))
                    .putExtra(getString(R.string.key_edge_id), edge.property.edgeId)
                    .putExtra(getString(R.string.key_traffic), edge.property.traffic)
                    .putExtra(getString(R.string.key_is_real_time), edge.property.realTime != null)
                    .putExtra(getString(R.string.key_needs_show_congestion), edge.property.normalCongestion != null)
                    .putExtra(getString(R.string.key_station_id), edge.property.stopStations?.firstOrNull()?.code)
                    .putExtra("serialize_data", route.property.serializeData)
                    .putExtra("org_params", route.property.orgParams)
                    .putExtra("navi_params", naviParams), REQUEST_DIA_ADJUST)
            }

            override fun onFailure(call: Call<TrainListData>, t: Throwable) {
                if (isActivityCreated()) showError()
            }
        })
    }

    /** The dia-adjust screen's picked train: the route searched again on it (specifySearch). */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val picked = data?.getStringExtra(getString(R.string.key_request_specify_search_event))
        if (requestCode != REQUEST_DIA_ADJUST || resultCode != Activity.RESULT_OK || picked == null) return
        lifecycleScope.launch { specifySearch(Gson().fromJson(picked, TrainListHolder::class.java)) }
    }

    /**
     * Searches the route again from the ride of the [picked] train (its edge id as pageIndex; the route's serialized
     * search, original and current parameters as its station, line and direction), leaving at the train's departure,
     * and shows the new route as rerouteSearch does: a specified search.
     */
    private suspend fun specifySearch(picked: TrainListHolder) {
        val edges = feature?.routeInfo?.edges ?: return
        val routeIndex = edges.indexOfFirst { it.property.edgeId == picked.pageIndex }
        if (routeIndex < 0) return
        val type = if (NaviRouteUtils.isBusType(edges[routeIndex].property.traffic)) "bus" else "train"
        showProgress()
        val data = getViewModel().routeRepository.reroute(picked.stationName, routeIndex, picked.lineName, picked.direction,
            type, picked.result.departureDateTime)
        endReroute(this)
        if (data == null) return showError()
        val cc = ClientSearchCondition()
        cc.isSpecifySearch = true
        conditionData!!.isSpecify = true
        val params = NaviSearchParams()
        params.clientCondition = cc
        params.departureCondition = conditionData!!
        params.arrivalCondition = originalConditionData ?: conditionData!!
        params.transferCount = 1
        params.walkSpeed = 0
        params.sortType = 0
        params.naviData = data
        params.searchPending = true
        BaseFragment.postCategoryEvent(Args.newInstance(params))
    }

    fun onEventMainThread(event: IntBooleanStringHolder) {}
    /** The arrival station's map link: the map screen, centred on the station. */
    fun onEventMainThread(event: StationHolder) {
        startActivity(Intent(activity, MapDisplayActivity::class.java).putExtra(getString(R.string.key_station), event.station))
    }
    fun onEventMainThread(event: StationPair?) {}
    fun onEventMainThread(event: StringListHolder) {}
    fun onEventMainThread(event: StationInfoHolder) {}
    fun onEventMainThread(event: CustomLoggerTargetHolder) {}
    fun onEventMainThread(event: TrainAtStation) {}
    fun onEventMainThread(event: StationIdName) {}
    fun onEventMainThread(event: PositionInfo) {}
    fun onEventMainThread(event: TextHolder) {}
    fun onEventMainThread(event: NamedValuesHolder) {}

    override fun getBinding(): ViewDataBinding? = binding

    override fun getScreenName(): String = "SearchResultDetailF"

    override fun getCategory(): Int = R.id.home

    /** A pass-fare search: only the pass search screen sets a pass type on the condition. */
    val isSyrorexMode: Boolean get() = conditionData?.passtype != null

    /** The condition the route was first searched with, kept across reroutes. */
    var originalConditionData: ConditionData? = null

    /** Whether the real-time state of the route's buses has been logged on this page. */
    private var isRealTimeBusLogged = false

    fun getViewModel(): SearchResultDetailViewModel = detailViewModel

    fun showProgress() {
        binding?.refreshLayout?.isRefreshing = true
    }

    fun showError() {
        DialogHelper.showErrorTitleDialog(requireActivity(), getString(R.string.err_msg_cant_get_result))
    }

    companion object {
        /**
         * Logs the page once with its real-time state: whether a train position shows and the
         * operators of the tracked trains.
         */
        @JvmStatic
        fun updateRealTimeStatus(fragment: SearchResultDetailFragment, status: String, hasRealTime: Boolean, corporationIds: String) {
            if (fragment.isRealTimeLogged) return
            fragment.isRealTimeLogged = true
            fragment.tracker?.logView(
                hashMapOf("rt_flg" to "1", "rt_mdl" to if (hasRealTime) "1" else "0", "rt_md_ci" to corporationIds),
                null
            )
        }

        /**
         * Logs the page once with the real-time state of its buses: whether a bus position shows,
         * and then its status and the operators of the tracked buses.
         */
        @JvmStatic
        fun sendRealTimeBusLog(fragment: SearchResultDetailFragment, status: String, hasVisible: Boolean, corporationIds: String) {
            if (fragment.isRealTimeBusLogged) return
            fragment.isRealTimeBusLogged = true
            val params = hashMapOf("blc_flg" to "1", "blc_mdl" to if (hasVisible) "1" else "0")
            if (hasVisible) {
                params["blc_st"] = status
                params["blc_mdci"] = corporationIds
            }
            fragment.tracker?.logView(params, null)
        }

        /** The operation-info alarm's push registration failed (its [code] from PushSettingsManager). */
        @JvmStatic
        fun handleErrorCode(code: String?) {
            SnackbarUtil.showError(R.string.err_msg_cant_post_regist)
        }

        /** AlarmSet's limit of route alarms. */
        private const val MAX_ROUTE_ALARMS = 5

        /** Ends a reroute search, whether or not it was sent. */
        @JvmStatic
        fun endReroute(fragment: SearchResultDetailFragment) {
            fragment.binding?.refreshLayout?.isRefreshing = false
        }

        private const val KEY_RESULT = "KEY_RESULT"
        private const val KEY_CONDITION = "KEY_SEARCH_CONDITIONS"
        private const val KEY_ORIGINAL_CONDITION = "KEY_ORIGINAL_CONDITIONS"
        private const val KEY_CLIENT_CONDITION = "KEY_CLIENT_CONDITIONS"
        private const val KEY_INDEX = "KEY_INDEX"
        private const val KEY_WALK_SPEED = "KEY_WALK_SPEED"
        /** The request code of the dia-adjust screen. */
        private const val REQUEST_DIA_ADJUST = 1
    }
}
