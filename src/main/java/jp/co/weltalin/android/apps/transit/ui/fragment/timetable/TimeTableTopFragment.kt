/*
 * Shows the nearby train stations and bus stops around the device's current position, with a
 * search entry that leads on to station, direction or timetable screens. fetchData takes a
 * location from an Rx stream and starts a reverse-geocode and two POI searches, each handed this
 * fragment through a callback. A shared CountDownLatch of three is awaited on a background thread,
 * which then switches the screen to SuccessState on the main thread. updateLocationState is where
 * a LocationState becomes visibility flags for the layout's sections and a logged gpstype. onPause
 * cancels the stream, the calls and the latch, and onResume either redraws the stored results or
 * starts a new fetch.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager

import java.util.HashMap
import java.util.concurrent.CountDownLatch

import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import app.banner.BaseFragment
import ad.inline.player.ControlClickListener
import de.greenrobot.event.EventBus as EventHub
import rx.subscriptions.CompositeSubscription as SubscriptionHolder
import app.databinding.AroundStationBindingBase
import app.model.NamedValuesHolder
import app.navi.support.TransitLocationClient
import androidx.work.impl.model.LocationUpdateHandler
import app.ads.measurement.ScreenLogger
import app.mimelia.PageViewParam
import rx.Subscriber

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.PoiSearch
import jp.co.weltalin.android.apps.transit.api.ReverseGeoCoder
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexTrainData
import jp.co.weltalin.android.apps.transit.api.data.local.ReverseGeoCoderData
import jp.co.weltalin.android.apps.transit.api.data.poi.Feature
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData
import jp.co.weltalin.android.apps.transit.ui.activity.StationExtraReader
import jp.co.weltalin.android.apps.transit.ui.adapter.TimetableTopStationAdapter
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.DialogClickListener
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.MultiActionClickListener
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TrainMelriBexViewModel
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil
import jp.co.weltalin.android.apps.transit.util.TaskCaller

import kotlin.math.floor
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Suppress("TooManyFunctions")
class TimeTableTopFragment : BaseFragment() {

    /**
     * Set from every location the stream emits, and cleared by either search failure; while it is
     * null, distanceMeters throws and distances are left out.
     */
    var currentLocation: Location? = null
    /**
     * Chooses "cache" over "success" as the logged gpstype on success; both search failures reset
     * it to false.
     */
    var fromCache: Boolean = false
    var addressData: ReverseGeoCoderData? = null
    var stationSearchResult: PoiSearchData? = null
    var busSearchResult: PoiSearchData? = null
    /**
     * Latest rail state from viewModel, passed to each station adapter when it is built, so a
     * change only reaches adapters created after it.
     */
    private var trainInfo: MelribexTrainData? = null
    private var realtimeLoader: ScreenLogger? = null
    /**
     * Built by updateLocationState with gpstype, then given rt_prm by loadRealtime before it is
     * logged.
     */
    private var requestParams: HashMap<String, String>? = null
    private var binding: AroundStationBindingBase? = null
    /**
     * One latch per location emission; the waiting thread compares it by identity to drop
     * completions of an older fetch.
     */
    var latch: CountDownLatch? = null
    /**
     * Starts as IdleState; updateLocationState compares each new state with it to decide whether
     * to animate.
     */
    var locationState: LocationState = LocationState.IdleState
    /**
     * Both holders are emptied in onPause, which cancels the location stream and every enqueued
     * search call.
     */
    private val subscriptions = SubscriptionHolder()
    private val disposables = CallRegistry()

    val viewModel: TrainMelriBexViewModel by viewModels()

    /** The page's view logger, set once the page view is sent. */
    val logger: ScreenLogger?
        get() = realtimeLoader

    /** Lets a plain function observe a LiveData. */
    class FunctionObserver<T>(private val function: (Any?) -> Unit) : Observer<T> {
        override fun onChanged(value: T) {
            function(value)
        }
    }

    /** Shows the loading row of the nearby stations. */
    fun showLoading() {
        binding?.loadingAround?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        binding?.loadingAround?.visibility = View.GONE
    }

    /**
     * Each object selects one arrangement of sections in updateLocationState and, except Idle and
     * Loading, one gpstype value for the log.
     */
    sealed class LocationState {
        object SuccessState : LocationState()
        object IdleState : LocationState()
        object LoadingState : LocationState()
        object FailureState : LocationState()
        object PermissionDeniedState : LocationState()
        object GpsSettingOffState : LocationState()
    }

    override fun getScreenName(): String {
        return "TimeTableTopF"
    }

    override fun getCategory(): Int {
        return R.id.time_table
    }

    /**
     * Valid only after onCreateView has set binding; before that, or if binding is null, the !!
     * throws.
     */
    override fun getBinding(): ViewDataBinding {
        return this.binding!!
    }

    /**
     * Returns the whole metres from currentLocation to the feature's first geometry point, and
     * throws a RuntimeException when the coordinates are missing, not a pair, unparsable, or when
     * currentLocation is null; both list builders catch it and show the item without a distance.
     */
    private fun distanceMeters(data: Feature?): Int {
        val geometryLength = data?.geometry?.size ?: 0
        if (geometryLength == 0 || data == null || data.geometry == null ||
            data.geometry[0]?.coordinates?.size != 2
        ) {
            throw RuntimeException("Not 'lng,lat' or No coordinates")
        }
        // Coordinates are stored as "lng,lat", so index 1 is read as latitude and index 0 as
        // longitude.
        val latFrom = data.geometry[0]?.coordinates?.get(1)?.toDoubleOrNull()
        val lngFrom = data.geometry[0]?.coordinates?.get(0)?.toDoubleOrNull()
        if (latFrom == null || lngFrom == null) {
            throw RuntimeException("Cannot parse latitude or longitude to double.")
        } else {
            // Location.distanceBetween writes the distance to results[0] and bearings to the later
            // slots; only the distance is used.
            val results = FloatArray(3)
            Location.distanceBetween(
                currentLocation?.latitude ?: throw RuntimeException("Location is null."),
                currentLocation!!.longitude,
                latFrom,
                lngFrom,
                results
            )
            // Rounds down, e.g. 523.9 m becomes 523.
            return floor(results[0]).toInt()
        }
    }

    /**
     * Restarts the whole nearby search: clears the station list, follows the location stream, and
     * on each location starts three searches whose completion moves the screen to SuccessState.
     */
    fun fetchData() {
        // True means the screen has already been switched to a GPS-off or permission-denied view,
        // so nothing is fetched.
        if (checkLocationPermission()) {
            return
        }
        // Old station adapters and viewModel timetable work are dropped before new results arrive.
        viewModel.stopAndClear()
        binding!!.listAroundStation.adapter = null
        val lastLocation = LocationPermission.lastLocation
        val transitLocationClient = TransitLocationClient(10000)
        transitLocationClient.startUpdates()
        val subscription = transitLocationClient
            .observeLastLocation()
            .onErrorReturn { null }
            .doOnUnsubscribe(TaskCaller(transitLocationClient))
            .map { location ->
                currentLocation = location
                location
            }
            // Without a fix the cached location stands in; a location at 0.0 ends in FailureState.
            .filter { LocationUpdateHandler(this, 1).invoke(it) as Boolean }
            .subscribe(object : Subscriber<Location?>() {
                override fun onCompleted() {}

                override fun onError(e: Throwable) {}

                override fun onNext(t: Location?) {
                    // Counted down by the address, station and bus stop searches
                    releaseLatch()
                    // Releasing the previous latch first wakes a waiter from an earlier emission;
                    // because latch is then replaced, that waiter's identity check fails and it
                    // does not report success.
                    latch = CountDownLatch(3)
                    currentLocation?.let {
                        // The reverse-geocode request runs only when a location exists; its call
                        // is kept so onPause can cancel it.
                        val addressCall = ReverseGeoCoder(0).fetchByLatLon(it.latitude, it.longitude)
                        addressCall.enqueue(CallbackWrapper(ReverseGeoCoderCallback(this@TimeTableTopFragment)))
                        disposables.calls.add(addressCall)
                    }
                    // A null location, or one at exactly 0.0,0.0, fails the station search at
                    // once, which counts the latch down without a request.
                    if ((currentLocation?.latitude == 0.0 && currentLocation?.longitude == 0.0) ||
                        currentLocation == null
                    ) {
                        onStationSearchFailed()
                    } else {
                        currentLocation!!.latitude.also { searchArgLat ->
                            currentLocation!!.longitude.also { searchArgLng ->
                                val search = PoiSearch()
                                // The station search sends its own gc value plus
                                // PoiSearch.addSearchParams; the bus search below uses a different
                                // gc value, a binary filter, the And condition source and
                                // addDefaultParams.
                                val params = linkedMapOf("gc" to "0306006")
                                PoiSearch.addSearchParams(params)
                                val stationCall = search.searchByLatLon(searchArgLat, searchArgLng, params)
                                stationCall.enqueue(CallbackWrapper(TimeTableTopToPoiCallback(this@TimeTableTopFragment)))
                                disposables.calls.add(stationCall)
                            }
                        }
                    }
                    if ((currentLocation?.latitude == 0.0 && currentLocation?.longitude == 0.0) ||
                        currentLocation == null
                    ) {
                        onBusSearchFailed()
                    } else {
                        currentLocation!!.latitude.also { searchArgLat ->
                            currentLocation!!.longitude.also { searchArgLng ->
                                val search = PoiSearch()
                                val params = linkedMapOf("gc" to "0306004")
                                params["x_binary_filter"] =
                                    "X_transit_BinaryFilterCustom1:d6bcaacdc290fff4103edc897eabd45d"
                                params[".src"] = PoiSearch.PoiSearchCondition.And.src
                                PoiSearch.addDefaultParams(params)
                                val busCall = search.searchByLatLon(searchArgLat, searchArgLng, params)
                                busCall.enqueue(CallbackWrapper(TimeTableTopFromPoiCallback(this@TimeTableTopFragment)))
                                disposables.calls.add(busCall)
                            }
                        }
                    }
                    // Captured locally, so the background wait and the main-thread check both
                    // refer to this emission's latch even after the field changes.
                    val waitLatch = latch
                    // Each emission gets its own background HandlerThread, so await blocks that
                    // thread and not the main thread; quitSafely ends the thread once the wait
                    // returns.
                    HandlerThread(javaClass.simpleName, Process.THREAD_PRIORITY_BACKGROUND).apply {
                        start()
                    }.let {
                        Handler(it.looper)
                    }.post {
                        waitLatch?.await()
                        Looper.myLooper()?.quitSafely()
                        Handler(Looper.getMainLooper()).post {
                            // Only the newest fetch may show success; after releaseLatch, or a
                            // newer emission, latch no longer matches and the post does nothing.
                            if (latch === waitLatch) {
                                updateLocationState(LocationState.SuccessState)
                            }
                        }
                    }
                }
            })
        subscriptions.add(subscription)

        // 次は鉄道運行情報の取得
        viewModel.melriBexState
            .onEach { state ->
                trainInfo = when (state) {
                    is TrainMelriBexViewModel.MelriBexState.MelriBexSuccess -> {
                        state.melriBex
                    }

                    TrainMelriBexViewModel.MelriBexState.MelriBexEmpty -> {
                        null
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Counts down to zero so that any thread blocked in await returns, e.g. two calls for a count
     * of 2, then drops the reference so its identity check fails.
     */
    private fun releaseLatch() {
        latch?.let { while (it.count > 0) it.countDown() }
        latch = null
    }

    /**
     * Marks the bus search as done with no result; clearing currentLocation makes SuccessState log
     * "failure" and hides distances.
     */
    fun onBusSearchFailed() {
        currentLocation = null
        fromCache = false
        busSearchResult = null
        latch?.countDown()
    }

    /**
     * Station counterpart of onBusSearchFailed: clears the station result and counts the latch
     * down once.
     */
    fun onStationSearchFailed() {
        currentLocation = null
        fromCache = false
        stationSearchResult = null
        latch?.countDown()
    }

    /** Sends this page's view log and keeps its logger for the realtime log; false while not resumed. */
    fun sendPageViewIfResumed(): Boolean {
        if (!isResumed) {
            return false
        }
        val logger = ScreenLogger(activity, PageViewParam.listTimetblStbusSrch)
        realtimeLoader = logger
        logger.logPageView()
        return true
    }

    /**
     * Logs the pending requestParams through the page logger; it does nothing until both
     * sendPageViewIfResumed and updateLocationState have run.
     */
    private fun loadRealtime() {
        val logger = realtimeLoader ?: return
        val params = requestParams ?: return
        val fragment = parentFragment as? TimeTableTabFragment
        // rt_prm is "1" only once after the parent tab has shown the appeal, because the flag is
        // reset here; later logs send "0".
        if (fragment != null && fragment.realtimeAppealShown) {
            // 表示有り
            params["rt_prm"] = "1"
            // 表示後状態に更新
            fragment.realtimeAppealShown = false
        } else {
            // 表示無し
            params["rt_prm"] = "0"
        }
        logger.logView(requestParams, null)
    }

    /**
     * Returns true only when it has switched the screen to an error state: -3 or -2 map to
     * GpsSettingOffState and -1 to PermissionDeniedState. Any other status, or no activity,
     * returns false and lets callers fetch.
     */
    private fun checkLocationPermission(): Boolean {
        if (activity == null) {
            return false
        }
        when (LocationPermission.checkLocationStatus(activity!!)) {
            -3, -2 -> {
                updateLocationState(LocationState.GpsSettingOffState)
            }
            -1 -> {
                updateLocationState(LocationState.PermissionDeniedState)
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * Fills the no-location section with the given image and returns a ViewState with only that
     * section on. With a listener, the button shows and the message hides; with null, the reverse.
     */
    private fun showGpsMessage(
        @DrawableRes message: Int,
        listener: View.OnClickListener?
    ): ViewState {
        val ret = ViewState()
        ret.i = true
        binding!!.noLocationSettingImage.setImageDrawable(ResourceTimeUtils.getDrawable(message))
        binding!!.noLocationSettingButton.setOnClickListener(listener)
        binding!!.noLocationSettingButton.visibility = if (listener == null) View.GONE else View.VISIBLE
        binding!!.noLocationSettingMessage.visibility = if (listener != null) View.GONE else View.VISIBLE
        return ret
    }

    /**
     * Redraws the address line and every section for the given state, then logs the outcome as
     * gpstype. Called from fetch completion, from onResume and from checkLocationPermission.
     */
    fun updateLocationState(state: LocationState) {
        // True when the state has not changed, e.g. SuccessState followed by SuccessState; the bus
        // update then skips the transition animation.
        val firstLoaded = locationState == state
        locationState = state
        // No address yet shows the waiting text, an empty address shows the no-location text, and
        // otherwise the address is formatted into the label.
        if (addressData == null) {
            binding!!.currentLocationText.text = ResourceTimeUtils.getStringRes(R.string.spot_top_until_location)
        } else {
            val address = addressData!!.address
            if (address == "") {
                binding!!.currentLocationText.text =
                    ResourceTimeUtils.getStringRes(R.string.spot_top_no_current_location)
            } else {
                binding!!.currentLocationText.text =
                    ResourceTimeUtils.formatString(R.string.spot_current_location, address)
            }
        }
        var viewType: ViewState
        var type: String? = null
        when (state) {
            // Both headers are shown with their loading rows, and both lists are hidden.
            LocationState.IdleState, LocationState.LoadingState -> {
                viewType = ViewState()
                viewType.a = true
                viewType.b = true
                viewType.e = true
                viewType.f = true
            }
            LocationState.GpsSettingOffState -> {
                viewType = showGpsMessage(
                    R.drawable.img_gps_setting_off,
                    MultiActionClickListener(this, 1)
                )
                // GPS無効をrejectにする
                type = "reject"
            }
            LocationState.PermissionDeniedState -> {
                viewType = showGpsMessage(
                    R.drawable.img_gps_permission_off,
                    ControlClickListener(this, 2)
                )
                // GPS無効をrejectにする
                type = "reject"
            }
            LocationState.FailureState -> {
                viewType = showGpsMessage(R.drawable.img_gps_missing, null)
                // GPS取得に失敗をfailureにする
                type = "failure"
            }
            LocationState.SuccessState -> {
                // Stays "failure" when a search failure has nulled currentLocation; otherwise it
                // becomes "cache" or "success" below.
                type = "failure"
                updateSuccessStateForStations()
                updateSuccessStateForBusStops(firstLoaded)

                // Each header is followed by either its list or its zero-match view, depending on
                // whether its search returned any features.
                viewType = ViewState()
                viewType.a = true
                if (stationSearchResult?.features?.isNotEmpty() == true) {
                    viewType.c = true
                } else {
                    viewType.d = true
                }
                viewType.e = true
                if (busSearchResult?.features?.isNotEmpty() == true) {
                    viewType.g = true
                } else {
                    viewType.h = true
                }

                // 現在地取得成功時キャッシュからの取得か
                if (currentLocation != null) {
                    type = if (fromCache) "cache" else "success"
                }
            }
        }

        // Flags map in order: a station header, b station loading, c station list, d station zero
        // match, e bus header, f bus loading, g bus list, h bus zero match, i no-location section.
        setViewVisible(binding!!.around, viewType.a)
        setViewVisible(binding!!.loadingAround, viewType.b)
        setViewVisible(binding!!.listAroundStation, viewType.c)
        setViewVisible(binding!!.aroundZeroMatch, viewType.d)
        setViewVisible(binding!!.aroundBus, viewType.e)
        setViewVisible(binding!!.loadingAroundBus, viewType.f)
        setViewVisible(binding!!.listAroundBus, viewType.g)
        setViewVisible(binding!!.aroundBusZeroMatch, viewType.h)
        setViewVisible(binding!!.listNoLocationSetting, viewType.i)

        // APPLOG 現在地取得結果
        if (!TextUtils.isEmpty(type)) {
            requestParams = HashMap<String, String>().apply {
                put("gpstype", type!!)
            }
            loadRealtime()
        }
    }

    /**
     * Rebuilds the station list as one adapter per station, joined in a ConcatAdapter. It skips
     * stations 10000 m or farther, keeps those with unknown distance, and stops adding after five.
     */
    private fun updateSuccessStateForStations() {
        val stationData = stationSearchResult
        if (context == null || binding == null) {
            return
        }
        viewModel.stopAndClear()
        binding!!.listAroundStation.adapter = null

        val stations = stationData?.features
        if (!stations.isNullOrEmpty()) {
            val adapters = arrayListOf<TimetableTopStationAdapter>()
            for (feature in stations) {
                // Uses continue, not break, so the loop runs on but adds nothing once five
                // adapters exist.
                if (adapters.size >= TIMETABLE_ITEM_LIMIT) {
                    continue
                }
                // A station at 9999 m keeps its distance, one at 10000 m is skipped, and one whose
                // distance throws is added with null meters.
                val meters = try {
                    val dist = distanceMeters(feature)
                    if (dist < DISTANCE_LIMIT_METER) {
                        dist
                    } else {
                        continue
                    }
                } catch (_: RuntimeException) {
                    // distance unknown (failed to get location)
                    null
                }
                // The listener gets the same adapters list, which keeps growing after it is
                // created, so it can reach every station adapter in the list.
                val listener = TimeTableTopToggleHandler(this, feature, stationData!!, adapters)
                val transfer = TimeTableDetailLauncher(this)
                adapters.add(
                    TimetableTopStationAdapter(requireContext(), feature, meters, trainInfo, listener, transfer)
                )
            }

            binding!!.listAroundStation.adapter = ConcatAdapter(adapters)
        }
    }

    @Suppress("NestedBlockDepth")
    private fun updateSuccessStateForBusStops(firstLoaded: Boolean) {
        val busStops = busSearchResult
        val currentBinding = binding
        if (activity != null && currentBinding != null) {
            val list = currentBinding.listAroundBus
            list.removeAllViews()
            if (busStops?.features?.isNotEmpty() == true) {
                val service = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                if (service is LayoutInflater) {
                    val inflater: LayoutInflater = service
                    val listener = StationClickListener()
                    for (feature in busStops!!.features.take(TIMETABLE_ITEM_LIMIT)) {
                        val view: View = inflater.inflate(
                            R.layout.fragment_timetable_top_list_item,
                            list,
                            false
                        )
                        val itemText = view.findViewById<TextView>(R.id.item_text)
                        itemText.text = feature.name

                        try {
                            val dist = distanceMeters(feature)
                            if (dist >= DISTANCE_LIMIT_METER) {
                                // Break, not continue: this stop and every stop after it in the
                                // result order are left out.
                                break
                            }
                            view.findViewById<TextView>(R.id.item_sub_text).text = String.format(
                                "%sm",
                                dist.toString()
                            )
                        } catch (e: RuntimeException) {
                            // distance unknown (failed to get location)
                            view.findViewById<TextView>(R.id.item_sub_text).visibility = View.GONE
                        }

                        view.setOnClickListener(listener)
                        // StationClickListener reads the Feature back from this tag.
                        view.tag = feature
                        view.isClickable = true
                        list.addView(view)
                    }
                }
            }
        }
        // beginDelayedTransition animates the visibility changes that updateLocationState makes
        // right after this returns.
        if (!firstLoaded) {
            // Animate only when the state has changed
            val transition = AutoTransition()
            TransitionManager.beginDelayedTransition(binding!!.root as ViewGroup, transition)
        }
    }

    /**
     * Handles only a successful return from the search input screen. A named station without id
     * opens the candidate list, a station with type 2 opens its timetable, and any other station
     * opens the rail direction screen with naviType set to 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK != resultCode) {
            return
        }
        if (ResourceTimeUtils.getInteger(R.integer.req_code_for_input_search) == requestCode) {
            val station: StationData? = if (data != null) {
                val key = ResourceTimeUtils.getStringRes(R.string.key_station)
                // From Android 13 the station extra is read through StationExtraReader instead of
                // the deprecated getSerializableExtra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    StationExtraReader.getStationExtra(data, key) as StationData?
                } else {
                    @Suppress("DEPRECATION")
                    data.getSerializableExtra(key) as? StationData
                }
            } else {
                null
            }
            if (station != null && !TextUtils.isEmpty(station.name)) {
                if (TextUtils.isEmpty(station.id)) {
                    postCategoryEvent(
                        StationInfoListFragment.newInstance(
                            Intent().apply {
                                putExtra(
                                    ResourceTimeUtils.getStringRes(R.string.key_station_name),
                                    station.name
                                )
                                putExtra(
                                    ResourceTimeUtils.getStringRes(R.string.key_page_title),
                                    ResourceTimeUtils.getStringRes(R.string.title_station_and_busstop_candidate)
                                )
                            },
                            ResourceTimeUtils.getInteger(R.integer.req_code_for_timetable_top)
                        )
                    )
                } else {
                    if (station.type == 2) {
                        openTimeTable(station)
                    } else {
                        postCategoryEvent(
                            RailDirectionFragment.newInstance(
                                Intent().apply {
                                    station.naviType = 1
                                    putExtra(ResourceTimeUtils.getStringRes(R.string.key_station), station)
                                },
                                ResourceTimeUtils.getInteger(R.integer.req_code_for_timetable_top)
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registration here pairs with unregister in onDestroyView, so events reach
        // onEventMainThread only while a view exists.
        EventHub.getDefault().register(this)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_timetable_top,
            container,
            false
        )
        binding!!.inputSearch.setOnClickListener(DialogClickListener(1, this))
        binding!!.listAroundStation.layoutManager = LinearLayoutManager(context)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventHub.getDefault().unregister(this)
        realtimeLoader?.releaseBanner()
    }

    @Suppress("unused")
    fun onEventMainThread(event: NamedValuesHolder) {
        if (event.index == 1) {
            // 権限許可/GPS設定などの成功後に表示している現在地情報の更新
            if (LocationPermission.hasRequiredPermissions(context)) {
                fetchData()
            } else if (activity != null &&
                !LocationPermission.isLocationModeOn() &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.R
            ) {
                // ON/OFF 権限設定で OFF の場合のみ、設定促しのスナックバーを表示する
                SnackbarUtil.show(R.string.request_gps_permission, -1)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Always returns true, consuming every item; only Home moves to TimeTableTabFragment.
        super.onOptionsItemSelected(item)
        if (item.itemId == android.R.id.home) {
            postCategoryRequest(TimeTableTabFragment())
        }
        return true
    }

    /**
     * Stops the location stream, cancels pending calls and releases the latch so the waiting
     * thread ends; the stale check then keeps it from reporting success.
     */
    override fun onPause() {
        super.onPause()
        subscriptions.clear()
        disposables.cancelAll()
        releaseLatch()
        viewModel.cancelAllJobs()
    }

    /**
     * Redraws from stored data only when the location, the address and both search results are all
     * present; otherwise it fetches and shows the loading state. Timetable updates restart on
     * every resume.
     */
    override fun onResume() {
        super.onResume()
        if (!checkLocationPermission()) {
            if (currentLocation != null &&
                (addressData != null) && (stationSearchResult != null) && (busSearchResult != null)
            ) {
                updateLocationState(LocationState.SuccessState)
            } else {
                fetchData()
                updateLocationState(LocationState.LoadingState)
            }
        }
        viewModel.startTimetableUpdate(viewModel.timetableDataList)
    }

    inner class StationClickListener : View.OnClickListener {
        /**
         * Opens a timetable only for stop views whose tagged Feature carries transit detail; the
         * station id comes from that detail and the name from the feature.
         */
        override fun onClick(v: View) {
            val data = StationData()
            val feature = v.tag as? Feature
            if (feature?.transitSearchInfo?.detail != null) {
                data.id = feature
                    .transitSearchInfo
                    .detail
                    .stationId
                data.name = feature.name

                openTimeTable(data)
            }
        }
    }

    /**
     * Section visibility flags for updateLocationState; all start false, so any section not set is
     * hidden.
     */
    private class ViewState {
        var a: Boolean = false
        var b: Boolean = false
        var c: Boolean = false
        var d: Boolean = false
        var e: Boolean = false
        var f: Boolean = false
        var g: Boolean = false
        var h: Boolean = false
        var i: Boolean = false
    }

    companion object {
        private const val TIMETABLE_ITEM_LIMIT = 5
        /**
         * Features at this many metres or more are left out of both lists.
         */
        private const val DISTANCE_LIMIT_METER = 10000

        /**
         * 駅データを渡して画面を切り替える。NaviTypeは強制的に32になる。
         *
         * @param station 駅データ
         */
        fun openTimeTable(station: StationData) = BaseFragment.postCategoryEvent(
            ArrivalBusStopListFragment().apply {
                arguments = Intent().apply {
                    station.naviType = 32
                    putExtra(
                        ResourceTimeUtils.getStringRes(R.string.key_station),
                        station
                    )
                }.extras
            }
        )

        @JvmStatic
        private fun setViewVisible(target: View, shouldVisible: Boolean) {
            when {
                shouldVisible && (target.visibility == View.GONE) -> target.visibility = View.VISIBLE
                !shouldVisible && target.visibility != View.GONE -> target.visibility = View.GONE
            }
        }
    }
}
