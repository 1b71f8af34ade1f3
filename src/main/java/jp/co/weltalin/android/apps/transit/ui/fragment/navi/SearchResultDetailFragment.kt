package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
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
import app.action.DelegatingAction
import app.ads.measurement.Analytics
import app.ads.measurement.ScreenLogger
import app.dialogs.DialogHelper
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
import databinding.FragmentSearchResultDetailBinding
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
import jp.co.weltalin.android.apps.transit.api.navi.NaviSearch
import jp.co.weltalin.android.apps.transit.api.navi.TrainList
import jp.co.weltalin.android.apps.transit.ui.activity.AlarmSet
import jp.co.weltalin.android.apps.transit.ui.activity.ClickHandler
import jp.co.weltalin.android.apps.transit.ui.activity.DiaAdjustActivity
import jp.co.weltalin.android.apps.transit.ui.activity.MapDisplayActivity
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersRegistRailAndPushMelribexActivity
import jp.co.weltalin.android.apps.transit.ui.viewmodel.SearchResultDetailViewModel
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.apps.transit.util.navi.NaviDataUtils
import jp.co.weltalin.android.apps.transit.util.navi.NaviFeatureSaver
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils
import jp.co.weltalin.android.apps.transit.util.navi.NaviShareUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

/**
 * One route of a search result: the stations and legs of the feature at its page index, with
 * pull-to-refresh and a reload button that search the same condition again.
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

    /** Set when a logged-out user is sent to log in from the ad-push prompt. */
    @JvmField
    var needsPermissionRecheck = false

    @JvmField
    var binding: FragmentSearchResultDetailBinding? = null

    var conditionData: ConditionData? = null
    var clientSearchCondition: ClientSearchCondition? = null
    var naviData: NaviData? = null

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
        tracker = ScreenLogger(activity, PageViewParam.detailSearchRoute)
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
        val binding: FragmentSearchResultDetailBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_search_result_detail, container, false)
        this.binding = binding
        binding.refreshLayout.setOnRefreshListener { refreshResults() }
        binding.reloadButton.setOnClickListener(ReloadOnClickListener(this))
        binding.editConditionButton.setOnClickListener(ClickHandler(this, 1))
        binding.menuButton.setOnClickListener { if (binding.naviDetailMenu.visibility == View.VISIBLE) closeMenu() else openMenu() }
        // The pass search's page registers its route as the commuter pass.
        binding.dummyText.setOnClickListener(RouteRegistrationClickListener(this))
        updateRouteMemoState()
        getViewModel().cancelEvent.observe(viewLifecycleOwner) { cancelSearch() }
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

    /** Shows the route of this page from naviData: EdgeDetailCreator builds its rows. */
    fun runDeferredTask() {
        val naviData = naviData ?: return
        val binding = binding ?: return
        val condition = conditionData ?: return
        if (featureIndex >= naviData.features.size) return
        val container = binding.routeContainer
        val footer = container.findViewById<View>(R.id.result_footer)
        if (firstRowIndex < 0) firstRowIndex = container.indexOfChild(footer)
        releaseRows()
        container.removeViews(firstRowIndex, container.indexOfChild(footer) - firstRowIndex)
        val creator = EdgeDetailCreator(requireActivity(), this)
        edgeDetailCreator = creator
        creator.searchLogger = tracker
        creator.fragmentHolder = DetailFragmentHolder(this)
        SearchResultUpdater(creator, container, condition, clientSearchCondition ?: ClientSearchCondition(),
            naviData.features[featureIndex], NaviDataUtils.buildStationMap(naviData.dictionary), false, naviData.resultInfo,
            FunctionAdapter(this, 1)).run()
        binding.naviDetailMenu.updateDetail(clientSearchCondition ?: ClientSearchCondition(), condition, feature, resultInfo, m0_2(this, 1))
    }

    /** The menu under the route (share, push settings, calendars, my route, commuter pass; m0_2 runs the tapped item). */
    fun openMenu() {
        binding?.naviDetailMenu?.visibility = View.VISIBLE
    }

    fun closeMenu() {
        binding?.naviDetailMenu?.visibility = View.GONE
    }

    val screenLogger: ScreenLogger? get() = tracker

    /** Set when the menu's push settings wait for the user to log in; they open on the page's next resume. */
    var pendingPushSetting = false

    override fun onResume() {
        super.onResume()
        if (pendingPushSetting && YJLoginUtil.isLoggedIn()) {
            pendingPushSetting = false
            showPushSettings()
        }
    }

    /** The route lines' registration and push-notification settings. */
    fun showPushSettings() {
        startActivity(Intent(activity, OthersRegistRailAndPushMelribexActivity::class.java))
    }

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

    /** Searches the same condition again and shows this page's route of the new result. */
    fun refreshResults() {
        val condition = conditionData ?: return
        cancelSearch()
        binding?.refreshLayout?.isRefreshing = true
        val call = NaviSearch().search(condition)
        searchCall = call
        call.enqueue(object : Callback<NaviData> {
            override fun onResponse(call: Call<NaviData>, response: Response<NaviData>) {
                searchCall = null
                binding?.refreshLayout?.isRefreshing = false
                dismissDialog()
                val body = response.body() ?: return
                naviData = body
                runDeferredTask()
            }

            override fun onFailure(call: Call<NaviData>, t: Throwable) {
                searchCall = null
                binding?.refreshLayout?.isRefreshing = false
                dismissDialog()
            }
        })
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

    private fun cancelSearch() {
        searchCall?.cancel()
        searchCall = null
        binding?.refreshLayout?.isRefreshing = false
        dismissDialog()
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

    /** The feature this page shows, and the info of the result it belongs to. */
    val feature: Feature? get() = naviData?.features?.getOrNull(featureIndex)
    val resultInfo: ResultInfo? get() = naviData?.resultInfo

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
