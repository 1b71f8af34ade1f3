/*
 * Shows the details of the one spot identified by the gid in the fragment arguments. loadDetail
 * shows a progress dialog the user cannot cancel and sends a POI search. The response goes to
 * FetchDetail on the lifecycle scope, and the dialog closes when FetchDetail finishes or the
 * search fails. Separately, the fragment gets the current location, reverse geocodes it and uses
 * it as the start of a route search to the goal in the condition. The keep status is fetched and
 * can be deleted, and onPause cancels pending calls and location subscriptions.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import app.banner.BaseFragment
import app.callback.CallbackAdapter
import app.callback.CallbackAdapter as EventBusCallback
import app.callback.CallbackAdapter as o4_2
import app.databinding.ProgressBaseBinding
import app.databinding.SpotDetailBinding
import app.model.EmptyState
import app.model.NamedValuesHolder
import eventbus.EventBus as EventDispatcher
import rx.subscriptions.CompositeSubscription as SubscriptionHolder
import java.util.ArrayList
import java.util.HashMap
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.KeepItem
import jp.co.weltalin.android.apps.transit.api.PoiSearch
import jp.co.weltalin.android.apps.transit.api.ReverseGeoCoder
import jp.co.weltalin.android.apps.transit.api.data.CommentData
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.local.KeepItemData
import jp.co.weltalin.android.apps.transit.api.data.poi.Feature
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData
import jp.co.weltalin.android.apps.transit.exception.ApiFailException
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexSwitchCallback
import jp.co.weltalin.android.apps.transit.ui.view.spot.SpotDetailHeaderView
import jp.co.weltalin.android.apps.transit.ui.view.spot.SpotDetailInfoLinearLayout
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.apps.transit.util.StateChangeObserver
import jp.co.weltalin.android.apps.transit.util.FloatedSnackBar
import androidx.work.impl.model.c_2
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import kotlin.Pair
import kotlinx.coroutines.launch
import app.navi.support.TransitLocationClient
import app.ads.measurement.ScreenLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.mimelia.PageViewParam

class SpotDetailFragment : BaseFragment() {

    @JvmField
    var binding: SpotDetailBinding? = null
    /**
     * Counts location failures handled by LocationObserver2, which stops retrying once this
     * reaches 3.
     */
    var retryCount = 0
    var progressDialog: Dialog? = null
    /**
     * Parsed from the key_cond JSON. startRouteSearch writes the current location into its start
     * fields.
     */
    var condition: ConditionData? = null
    var gid: String? = null
    var deletedSpot = false
    /**
     * Passed to setResult2 when the keep item of a deleted spot is removed.
     */
    var requestCode = 0
    /**
     * When true, the fragment uses the registration logger page, hides near spots and ignores
     * EmptyState keep refreshes.
     */
    var fromSpotEdit = false
    var saveSearchHistory = false
    var location: Location? = null
    var spotName: String? = null
    /**
     * Return value of requestLocationSetting. A value of 0 leads straight to a location request,
     * and -2 makes onResume repeat the check.
     */
    var locationSetting = 0
    /**
     * Non-zero while a route search waits for a location. Failure paths show the no-location
     * snackbar only in that case, then reset it to 0.
     */
    var locationAction = 0
    /**
     * Set while requestLocation's client runs, so startRouteSearch does not start a second client.
     * Cleared in onPause or when retries run out.
     */
    var locating = false
    /**
     * Assigned only by FetchDetail after a non-empty response. updateKeepStatus, refreshHeader and
     * refreshHeaderForce read it, so they must not run before that.
     */
    lateinit var mFeature: Feature
    /**
     * Set by FetchDetail: 0 without a usable reservation URL, otherwise the property's type.
     * getSourceParam and sendCustomLog map the values 1, 2 and 3.
     */
    var reservationType: Int? = 0

    var customLogger: ScreenLogger? = null
    /**
     * Page view parameters. sendCustomLog writes gid here before each view log.
     */
    val params = HashMap<String, String?>()
    /**
     * The first resume skips re-logging, because onCreateView has just built the logger and the
     * load path sends the first view log.
     */
    var firstResume = true
    /**
     * Location subscriptions and network calls are collected here so onPause can drop all of them
     * at once.
     */
    val subscriptions = SubscriptionHolder()
    val requests = CallRegistry()

    lateinit var mInflater: LayoutInflater
    /**
     * Results of FetchDetail's nearby search; empty when that search was skipped.
     */
    var busStopFeatures: List<Feature> = listOf()

    val viewModel: SpotViewModel by viewModels()
    /**
     * Lazy because requireContext needs an attached fragment. onViewCreated adds it to the view
     * lifecycle.
     */
    val lifecycleObserver by lazy { StateChangeObserver(requireContext()) { MelribexSwitchCallback(this, 1).invoke(it) } }
    var comments: List<CommentData.Comments>? = null

    /**
     * Value 1 gives an empty string, and any other value than 1, 2 or 3, including null, gives
     * null. This lets callers tell "no parameter" apart from "unknown type".
     */
    fun getSourceParam(reservationType: Int?): String? {
        return when (reservationType) {
            2 -> "sc_e=ytrn_appand"
            3 -> "sc_e=ytransit_appand"
            1 -> ""
            else -> null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Gson returns null for a missing string, which leaves condition null;
            // startRouteSearch then treats the route search as having no goal.
            condition = GsonProvider.gson.fromJson(it.getString("key_cond"), ConditionData::class.java)
            gid = it.getString("key_gid", null)
            deletedSpot = it.getBoolean("key_deleted_spot", false)
            requestCode = it.getInt("key_req_cd", 0)
            fromSpotEdit = it.getBoolean("key_from_spot_edit", false)
            saveSearchHistory = it.getBoolean("key_save_spot_search_history", false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_spot_detail, null, false)
        // Registered here and unregistered in onDestroyView, so the onEventMainThread handlers
        // fire only while the view exists.
        EventDispatcher.getDefault().register(this, false)

        setActionBarTitleRes(R.string.spot_detail_ttl)
        setHomeAsUpIcon(R.drawable.icn_toolbar_spot_back)

        // A latitude or longitude of exactly 0.0 counts as no fix, the same test startRouteSearch
        // uses.
        val location = location
        if (location == null || location.latitude == 0.0 || location.longitude == 0.0) {
            requestLocation()
        }

        if (customLogger == null) {
            initLogger()
        }

        loadDetail()
        binding?.infoLayout?.fromSpotEdit = fromSpotEdit

        this.mInflater = inflater
        return binding?.root
    }

    /**
     * Chooses the page by fromSpotEdit. onResume calls this again on every resume after the first.
     */
    fun initLogger() {
        customLogger = if (fromSpotEdit) {
            ScreenLogger(activity, PageViewParam.detailRegspotSpot)
        } else {
            ScreenLogger(activity, PageViewParam.detailSpotSpot)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventDispatcher.getDefault().unregister(this)
        // Cleared so that callbacks arriving later, which reach views through binding?, skip view
        // updates.
        binding = null
        dismissProgressDialog()
    }

    override fun getScreenName(): String = "SpotDetailF"

    override fun getCategory(): Int = R.id.spot

    /**
     * Only index 1 is handled. With permission, it checks the location setting and requests a
     * location at once when the check returns 0.
     */
    fun onEventMainThread(event: NamedValuesHolder) {
        if (event.index == 1) {
            if (LocationPermission.hasPermission(context)) {
                locationSetting = LocationPermission.requestLocationSetting(activity, EventBusCallback(this))
                if (locationSetting == 0) {
                    disableTouchesWithMessage(ResourceTimeUtils.getStringRes(R.string.search_msg_gps))
                    requestLocation()
                }
            }
        }
    }

    override fun getBinding(): ViewDataBinding? = binding

    /**
     * Always consumes the item; only the home button triggers backClick.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        if (item.itemId == android.R.id.home) {
            backClick()
        }
        return true
    }

    fun dismissProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.dismiss()
        }
        progressDialog = null
    }

    /**
     * A deleted spot sends no request and only logs and shows the deleted-spot layout. Otherwise a
     * dialog is created only when none is showing, so repeated calls do not stack dialogs.
     */
    fun loadDetail() {
        if (deletedSpot) {
            sendCustomLog()
            updateButtonVisibility()
            return
        }

        val context = context
        if (context != null && (progressDialog == null || !progressDialog!!.isShowing)) {
            binding?.let { binding ->
                binding.contentLayout.visibility = View.GONE
                binding.errorLayout.visibility = View.GONE
                binding.deletedSpotLayout.visibility = View.GONE
                binding.deletedSpotMessage.visibility = View.GONE
            }

            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            val inflater = LayoutInflater.from(context)
            val dialogBinding = ProgressBaseBinding.inflate(inflater).apply {
                progressBar.indeterminateTintList = ColorStateList.valueOf(context.getColor(R.color.yj_transit_poi_end_blue_100))
            }
            dialog.setContentView(dialogBinding.root)
            // The user cannot dismiss it. Only dismissProgressDialog closes it, on error, without a
            // gid or after FetchDetail finishes.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()
            progressDialog = dialog
        }

        val gid = gid
        if (gid != null) {
            // Asks for one result with navi detail. A success goes to onDetailResponse and a
            // failure to onDetailError.
            val params = linkedMapOf(
                "gid" to gid,
                ".src" to "transit_app_poi",
                "results" to "1",
                "detail" to "navi",
                "ac" to "JP")
            PoiSearch().search(params)
                .enqueue(CallbackWrapper(PoiSearchLambdaCallback({ onDetailResponse(it) }, { onDetailError(it as Throwable?) })))
        } else {
            // Without a gid there is nothing to fetch, so the default result is shown at once.
            dismissProgressDialog()
            sendCustomLog()
            setDefaultResult()
        }
    }

    fun onDetailError(t: Throwable?) {
        dismissProgressDialog()
        setDefaultResult()
    }

    /**
     * data must be non-null here. run is a suspend call, so the dialog is dismissed only after
     * FetchDetail, including its nearby search, completes.
     */
    fun onDetailResponse(data: PoiSearchData?) {
        lifecycleScope.launch {
            FetchDetail(data!!, this@SpotDetailFragment).run()
            onNearByResponse()
        }
    }

    fun onNearByResponse() {
        dismissProgressDialog()
    }

    /**
     * Without an activity, or when checkPermission returns non-zero, it re-enables touches and
     * clears locationAction, undoing the caller's disableTouchesWithMessage. Otherwise it starts a
     * client and subscribes CurrentLocationSubscriber to its last location.
     */
    fun requestLocation() {
        if (activity == null) {
            enableTouches()
            locationAction = 0
            return
        }
        val result = LocationPermission.checkPermission(activity)
        if (result != 0) {
            enableTouches()
            locationAction = 0
            return
        }
        val locationClient = TransitLocationClient(10000)
        locationClient.startUpdates()
        locating = true

        val subscription = locationClient.observeLastLocation().subscribe(CurrentLocationSubscriber(locationClient, this))
        subscriptions.add(subscription)
    }

    /**
     * Without a location, it ends the wait the same way LocationObserver2 does after its last
     * retry. With one, the address goes to SpotAddressCallback, and the call is registered so
     * onPause cancels it.
     */
    fun reverseGeocode() {
        if (location == null) {
            enableTouches()
            if (locationAction != 0) {
                SnackbarUtil.show(R.string.spot_no_current_location, -1)
            }
            locationAction = 0
        } else {
            val call = ReverseGeoCoder(0).fetchByLocation(location!!)
            call.enqueue(CallbackWrapper(SpotAddressCallback(this)))
            requests.calls.add(call)
        }
    }

    fun startRouteSearch() {
        if (activity == null) return

        val condition = condition

        // 1: search from the current location, 2: current location is needed, 3: no goal is set
        val mode = if (location != null && location!!.latitude != 0.0 && location!!.longitude != 0.0) {
            if (condition != null && !TextUtils.isEmpty(condition.goalName) && !TextUtils.isEmpty(condition.goalLat) && !TextUtils.isEmpty(condition.goalLon)) 1 else 3
        } else {
            2
        }

        when (mode) {
            2 -> {
                // The fragment waits for a location only when the setting check returns 0.
                // locationAction 1 marks the pending route search. If a locate is already running,
                // it shows the waiting message and starts no second client.
                if (LocationPermission.requestLocationSetting(activity, o4_2(this)) == 0) {
                    disableTouchesWithMessage(ResourceTimeUtils.getStringRes(R.string.search_msg_gps))
                    locationAction = 1
                    if (locating) return
                    val locationClient = TransitLocationClient(10000)
                    locationClient.startUpdates()
                    // LocationObserver2 retries through requestLocation up to three times.
                    val subscription = locationClient.observeLastLocation().subscribe(LocationObserver2(locationClient, this))
                    subscriptions.add(subscription)
                }
            }
            3 -> {
                val message = ResourceTimeUtils.getStringRes(R.string.spot_no_goal_location)
                showSnackbar(R.drawable.yj_transit_poi_end_place_riff_icon_alert_warning, message, null, null)
            }
            else -> {
                // Fills the start with the current coordinates and spot name, clears start gid and
                // code, and posts a NaviFragment for the updated condition.
                if (condition != null) {
                    condition.updateCurrentDateTime()
                    condition.startLat = location?.latitude.toString()
                    condition.startLon = location?.longitude.toString()
                    condition.startName = spotName
                    condition.startGid = null
                    condition.startCode = null
                    val nextCategory = NaviFragment.createInstance(condition)
                    postCategoryEvent(nextCategory)
                }
            }
        }
    }

    fun logEvent(click: String, state: String) {
        customLogger?.logClick("info", click, state)
    }

    /**
     * Reports what the header and info layout show right now, so it must run after FetchDetail
     * fills them. Each module has count 0 except nearst and nearbs, which carry list counts. For
     * example, two stations and no bus stops add ("nearst", 2) and no nearbs entry.
     */
    fun sendCustomLog() {
        if (customLogger == null) return

        val pvParam = CustomLogList<CustomLogMap>()
        val linkParams = ArrayList<Pair<String, Int>>()

        val regState = if (binding?.header?.list?.contains(SpotDetailHeaderView.ButtonType.Register) == true) "reg_on" else "reg_off"
        addLogEntry(regState, linkParams)

        if (binding?.header?.list?.contains(SpotDetailHeaderView.ButtonType.Share) == true) {
            addLogEntry("share", linkParams)
        }

        if (binding?.header?.list?.contains(SpotDetailHeaderView.ButtonType.Route) == true) {
            addLogEntry("go", linkParams)
        }

        val infoLayout = binding?.infoLayout
        if (infoLayout != null) {
            if (infoLayout.hasViewOfType(SpotDetailInfoLinearLayout.SpotDetailInfoType.Address)) {
                addLogEntry("addr", linkParams)
            }
            if (infoLayout.hasViewOfType(SpotDetailInfoLinearLayout.SpotDetailInfoType.Tel)) {
                addLogEntry("tel", linkParams)
            }
            if (infoLayout.stationListCount > 0) {
                linkParams.add("nearst" to infoLayout.stationListCount)
            }
            if (infoLayout.busStopListCount > 0) {
                linkParams.add("nearbs" to infoLayout.busStopListCount)
            }
            if (infoLayout.hasViewOfType(SpotDetailInfoLinearLayout.SpotDetailInfoType.MapImage)) {
                addLogEntry("stmap", linkParams)
            }
        }

        if (customLogger != null) {
            val modules = linkParams.map { it.first }.toTypedArray()
            val counts = linkParams.map { it.second }.toIntArray()
            ScreenLogger.addLinkModules("info", modules, counts, null, pvParam)
        }

        // A reservation type of 0 adds nothing. Types 1, 2 and 3 add one extra module with count
        // 0.
        if (reservationType != 0) {
            val reserveLog = when (reservationType) {
                2 -> "rsvtrv"
                3 -> "rsvfod"
                1 -> "rsvyti"
                else -> null
            }
            if (!reserveLog.isNullOrEmpty() && customLogger != null) {
                ScreenLogger.addLinkModules("info", arrayOf(reserveLog), IntArray(1), null, pvParam)
            }
        }

        params["gid"] = gid
        customLogger?.logView(params as HashMap<String, String>, pvParam)
    }

    /**
     * Shows the deleted-spot layout; the delete button appears only when logged in.
     */
    fun updateButtonVisibility() {
        binding?.let { binding ->
            binding.contentLayout.visibility = View.GONE
            binding.errorLayout.visibility = View.GONE
            binding.deletedSpotLayout.visibility = View.VISIBLE
            binding.deletedSpotMessage.visibility = View.VISIBLE

            if (YJLoginUtil.isLoggedIn()) {
                binding.deletedSpotButton.visibility = View.VISIBLE
                binding.deletedSpotButton.setOnClickListener(SpotActionClickListener(this, 0))
            } else {
                binding.deletedSpotButton.visibility = View.GONE
            }
        }
    }

    /**
     * A logged-out user gets header buttons without any request. A logged-in user gets a keep-item
     * fetch only when both gid and the feature's uid exist, and SpotKeepItemCallback handles the
     * reply.
     */
    fun updateKeepStatus() {
        binding?.let { binding ->
            if ((!YJLoginUtil.isLoggedIn())) {
                binding.header.updateButtons(fromSpotEdit, false, mFeature)
                return
            }

            val key = gid
            val uid = mFeature.transitSearchInfo?.property?.uid
            if (key != null && !TextUtils.isEmpty(uid)) {
                val call = KeepItem().service.get(key)
                call.enqueue(CallbackWrapper(SpotKeepItemCallback(this)))
                requests.calls.add(call)
            } else {
                refreshHeader()
            }
        }
    }

    /**
     * refreshHeader and refreshHeaderForce differ only in the second argument to updateButtons:
     * false here, true in the forced one.
     */
    fun refreshHeader() {
        binding?.header?.updateButtons(fromSpotEdit, false, mFeature)
    }

    fun refreshHeaderForce() {
        binding?.header?.updateButtons(fromSpotEdit, true, mFeature)
    }

    /**
     * Unsubscribes all location subscriptions and cancels registered calls. locating is cleared so
     * the next startRouteSearch starts a new client.
     */
    override fun onPause() {
        super.onPause()
        subscriptions.clear()
        requests.cancelAll()
        locating = false
    }

    /**
     * Each resume after the first rebuilds the logger and resends the view log. When
     * locationSetting is -2 and location is enabled, it repeats the setting check and requests a
     * location if the check returns 0.
     */
    override fun onResume() {
        super.onResume()

        customLogger?.logPageView()
        if (firstResume) {
            firstResume = false
        } else {
            initLogger()
            sendCustomLog()
        }

        if (locationSetting != -2) return

        val enabled = LocationPermission.isEnabled()
        if (enabled) {
            locationSetting = LocationPermission.requestLocationSetting(activity, CallbackAdapter(this))
            if (locationSetting == 0) {
                disableTouchesWithMessage(ResourceTimeUtils.getStringRes(R.string.search_msg_gps))
                requestLocation()
            }
        }
    }

    /**
     * Saves the two location states that onViewStateRestored reads back; other fields come from
     * the arguments again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("KEY_LOCATION_SETTING", locationSetting)
        outState.putInt("key_location_action", locationAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            locationSetting = savedInstanceState.getInt("KEY_LOCATION_SETTING")
            locationAction = savedInstanceState.getInt("key_location_action")
        }
    }

    /**
     * Refreshes the keep status, except for screens opened from spot editing.
     */
    fun onEventMainThread(state: EmptyState) {
        if (!fromSpotEdit) {
            updateKeepStatus()
        }
    }

    fun backClick() {
        postCategoryEvent(SpotTopFragment.newInstance())
    }

    /**
     * A 404 counts as already deleted and goes through onClipDeleted. Other failures show the
     * non-empty userMessage of an ApiFailException, or a fallback text, and force a header refresh
     * unless the spot is deleted.
     */
    fun deleteKeepItem() {
        val key = gid ?: return
        val call = KeepItem().service.delete(key, KeepItem.createParams(emptyMap()))
        call.enqueue(CallbackWrapper(object : Callback<KeepItemData> {
            override fun onResponse(call: Call<KeepItemData>, response: Response<KeepItemData>) {
                onClipDeleted(this@SpotDetailFragment)
            }

            override fun onFailure(call: Call<KeepItemData>, t: Throwable) {
                if (t is ApiFailException && t.code == 404) {
                    onClipDeleted(this@SpotDetailFragment)
                } else {
                    val message = if (t is ApiFailException) {
                        if (!t.userMessage.isNullOrEmpty()) t.userMessage else ResourceTimeUtils.getStringRes(R.string.err_msg_title_unregistered)
                    } else {
                        ResourceTimeUtils.getStringRes(R.string.err_msg_title_unregistered)
                    }
                    showSnackbar(R.drawable.yj_transit_poi_end_place_riff_icon_alert_warning, message, null, null)
                    if (!deletedSpot) {
                        refreshHeaderForce()
                    }
                }
            }
        }))
        requests.calls.add(call)
    }

    /**
     * Shows a snackbar whose confirm action goes back, forces a header refresh, and logs the
     * reg_off module through logNonePv.
     */
    fun onClipAdded() {
        val message = getString(R.string.spot_add_clip_success)
        showSnackbar(R.drawable.yj_transit_poi_end_place_riff_icon_action_done_circle, message, getString(R.string.stationinfo_floated_snack_bar_confirm_text)) { backClick() }
        refreshHeaderForce()

        val modules = arrayOf("reg_off")
        val pvParam = CustomLogList<CustomLogMap>()
        if (customLogger != null) {
            ScreenLogger.addLinkModules("info", modules, intArrayOf(0), null, pvParam)
        }
        customLogger?.logNonePv(pvParam)
    }

    /**
     * For a deleted spot, no snackbar or log appears; the result is reported through setResult2
     * with requestCode.
     */
    fun onClipDeleted() {
        if (!deletedSpot) {
            val message = getString(R.string.spot_delete_clip_success)
            showSnackbar(R.drawable.yj_transit_poi_end_place_riff_icon_action_done_circle, message, null, null)
            refreshHeader()

            val modules = arrayOf("reg_on")
            val pvParam = CustomLogList<CustomLogMap>()
            if (customLogger != null) {
                ScreenLogger.addLinkModules("info", modules, intArrayOf(0), null, pvParam)
            }
            customLogger?.logNonePv(pvParam)
        } else {
            setResult2(requestCode, 0, null, null)
        }
    }

    /**
     * Does nothing when the fragment has no context. The action is added only for a non-blank
     * label.
     */
    fun showSnackbar(@DrawableRes iconResId: Int, message: String?, actionLabel: String?, action: (() -> Unit)?) {
        val context = context ?: return
        val snackBar = FloatedSnackBar(context, viewLifecycleOwner.lifecycle, 3000L)
        snackBar.message = message.orEmpty()
        snackBar.iconResId = iconResId

        if (actionLabel != null && !actionLabel.isBlank()) {
            snackBar.actionLabel = actionLabel
            @Suppress("UNCHECKED_CAST")
            snackBar.onActionClick = c_2(action, 2) as (FloatedSnackBar) -> Unit
        }

        snackBar.show()
    }

    companion object {
        /**
         * Writes the keys that onCreate reads back. The defaults describe a live spot opened
         * outside spot editing, without saving history.
         */
        fun newInstance(cond: String?, gid: String?, deletedSpot: Boolean = false, reqCd: Int = 0, fromSpotEdit: Boolean = false, saveSearchHistory: Boolean = false): SpotDetailFragment {
            val fragment = SpotDetailFragment()
            val args = Bundle()
            args.putString("key_cond", cond)
            args.putString("key_gid", gid)
            args.putBoolean("key_deleted_spot", deletedSpot)
            args.putInt("key_req_cd", reqCd)
            args.putBoolean("key_from_spot_edit", fromSpotEdit)
            args.putBoolean("key_save_spot_search_history", saveSearchHistory)
            fragment.arguments = args
            return fragment
        }

        /**
         * Every module added this way has count 0.
         */
        fun addLogEntry(name: String, list: ArrayList<Pair<String, Int>>) {
            list.add(name to 0)
        }

        fun onClipAdded(fragment: SpotDetailFragment) = fragment.onClipAdded()

        fun onClipDeleted(fragment: SpotDetailFragment) = fragment.onClipDeleted()

        fun reverseGeocode(fragment: SpotDetailFragment) = fragment.reverseGeocode()
    }
}
