/*
 * Builds a screen of melribex rows for the user's registered lines and for lines at nearby
 * stations, with an ad whose load state is observed. Registered lines, melribex bundles and push
 * settings load asynchronously through loadRegistrationData, loadMelribex and initPushSettings.
 * Each raises its ready flag and calls updateContentState, which chooses the login promotion, the
 * register promotion or the registered list (built by populateRegisteredList) only once all three
 * flags are up. Nearby rows come from a POI search at location, matched by showNearbyMelribex
 * against the same melribex bundles, and updateViewState switches that section between progress,
 * list, location prompt and push recommendation. View logs are assembled into customLog and
 * logParams and sent by sendCustomLog, which loading and layout transitions hold back through
 * logEnabled and logPending.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuItemCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import adconfig.AdConfig
import app.melreno.melribex.AdLoadStateUpdater
import app.melreno.melribex.AdViewModel
import ads.feedback.AdLoader
import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import app.api.client.CancellableCallback
import app.ads.measurement.ScreenLogger
import app.banner.BaseFragment
import app.banner.RailInputSearchFragment
import collection.CollectionUtils
import com.google.android.gms.internal.pal.r3_2
import com.google.android.material.search.l_2
import com.google.android.material.snackbar.Snackbar
import app.databinding.MelribexListBinding
import app.dialogs.CustomTitleDialogBuilder
import app.dialogs.DialogHelper
import eventbus.EventBus
import rx.subscriptions.CompositeSubscription as SubscriptionHolder
import app.model.NamedValuesHolder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.subscription.JobTracker
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.PoiSearch
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexTrainData
import jp.co.weltalin.android.apps.transit.api.data.poi.Feature
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.melribex.MelribexTrain
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration
import jp.co.weltalin.android.apps.transit.api.registration.Registration
import jp.co.weltalin.android.apps.transit.api.registration.RegistrationDialogListener
import jp.co.weltalin.android.apps.transit.db.SsoDatabaseCleaner
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager
import jp.co.weltalin.android.apps.transit.fcm.RailRegistrationCallback
import jp.co.weltalin.android.apps.transit.ui.activity.DismissActionListener
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.MelribexAllCategory
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersPushMelribexActivity
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersRegistRailAndPushMelribexActivity
import jp.co.weltalin.android.apps.transit.ui.activity.navi.RailmapClickListener
import jp.co.weltalin.android.apps.transit.ui.activity.navi.RailmapGpsClickListener
import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity
import jp.co.weltalin.android.apps.transit.ui.view.melribex.AppealMelribexListView
import jp.co.weltalin.android.apps.transit.ui.viewmodel.NaviSearchAdViewModel
import jp.co.weltalin.android.apps.transit.util.AppEventBus
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import jp.co.weltalin.android.apps.transit.util.MessageUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils.getInteger2
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils.getStringRes
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import jp.co.weltalin.android.ymlv.PlayerManager
import jp.co.weltalin.pushpf.util.PushException
import jp.co.weltalin.cybevio.sso.YJLoginException

/**
 * Screen showing registered lines, lines near the current location and an ad. Three loaders
 * (registrations, melribex, push settings) each report through updateContentState, and the view log
 * is held back while loading or animating.
 */
open class MelribexFragment : BaseFragment() {
    /**
     * Set in onCreateView and read with !! by nearly every method here, so any method that touches
     * views expects onCreateView to have run first.
     */
    @JvmField
    var binding: MelribexListBinding? = null

    /**
     * Filled in onCreate from the app's shared preferences file when the fragment is attached.
     * populateRegisteredList treats a null value as if the user never chose "not now" on the push
     * recommendation.
     */
    @JvmField
    var preferences: SharedPreferences? = null

    /** Result of POI search  */
    var poiSearchData: PoiSearchData? = null

    /**
     * Keyed by melribex type string. Local is nested area, rail, range to MelribexData; express is
     * flat key to MelribexData; limited express is area, key to MelribexData. It is null until
     * loaded or when the response had no features.
     */
    var melribexBundles: Bundle? = null
    /**
     * Registered lines keyed by the index strings "0", "1" and so on, which is how
     * populateRegisteredList reads them back. Null means the registration load failed; an empty
     * bundle means the user has no registered lines, and updateContentState shows a different
     * promotion for each.
     */
    @JvmField
    var registeredMelribex: Bundle? = null
    /**
     * Holds the value returned by YJLoginUtil.getAccessToken at the last successful registration
     * load.
     */
    var lastLocationKey: String? = null
    /**
     * Map from push key to enabled state, from the last onResult of the push settings request.
     * populateRegisteredList checks each line against it, and hasPushSettingChanged compares its
     * enabled keys with the stored settings.
     */
    var pushSettings: Map<String, Boolean>? = null
    /**
     * The line that registerRailEdit registers and that its callbacks remove from the appeal list;
     * registerRailEdit returns at once while it is null.
     */
    @JvmField
    var melribexData: MelribexData? = null
    /**
     * Created by initPushSettings only when token info and an access token exist.
     * populateRegisteredList reads its context to open the preferences, and the push result
     * handlers treat a null value as a change.
     */
    @JvmField
    var pushManager: PushSettingsManager? = null
    /**
     * One flag per loader: registrations here, then melribex and push settings below. Each loader
     * lowers its own flag when it starts a request and raises it when it finishes, and
     * updateContentState returns early unless all three are true.
     */
    @JvmField
    var registrationReady = false
    var melribexReady = false
    var pushReady = false
    /**
     * Receives click and view logs; every use is null-checked, so while it is unset logging is
     * skipped and the screen still works.
     */
    @JvmField
    var logger: ScreenLogger? = null
    /**
     * Lowered by loadRegistrationData while registrations load; sendCustomLog sends nothing until
     * updateContentState or a transition end raises it again.
     */
    var logEnabled = true
    /**
     * Set by updateViewState when an animated update arrives while logging is off.
     * runLayoutTransition clears it and replays updateViewState(true) once logging is allowed
     * again, so the deferred view state and its log are not lost.
     */
    var logPending = false
    /**
     * Link modules for the view log; updateContentState replaces it each time it passes its ready
     * check.
     */
    var customLog: CustomLogList<CustomLogMap>? = null
    /**
     * Holds only the gpstype entry, written by setLogParams.
     */
    var logParams: HashMap<String, String>? = null
    /**
     * Lowered by showLocationSetting for status 2 or 3 and raised for any other status or after a
     * failed location or POI search. updateViewState uses it to choose between the location prompt
     * and the push recommendation, and setLogParams maps false to the "reject" gpstype.
     */
    @JvmField
    var gpsAvailable = true
    /**
     * True between the start and end callbacks of the AutoTransition begun by runLayoutTransition;
     * while it is set, runLayoutTransition begins no new transition.
     */
    var transitionRunning = false

    /** true if transitioned from on-boarding  */
    var isFromOnBoarding = false

    /**
     * Collects the Retrofit calls of loadMelribex, loadRegistrationData and searchPoiByLocation so
     * that onPause and onStop can cancel them together with one cancelAll.
     */
    @JvmField
    val apiCallManager = CallRegistry()

    /** Location object using current location  */
    @JvmField
    var location: Location? = null
    /**
     * Whether location came from a cached fix; setLogParams reports "cache" instead of "success"
     * when it is true.
     */
    @JvmField
    var locationFromCache = false
    /**
     * Cleared in onPause together with the job tracker below.
     */
    val subscriptionManager = SubscriptionHolder()
    val trackingManager = JobTracker()

    /**
     * Launches OthersRegistRailAndPushMelribexActivity and reports results through
     * ActivityResultListener. onCreate registers one whenever the fragment is attached, and the
     * menu handler registers one only when it is still null.
     */
    var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Fragment-scoped ad state holder created in onViewCreated. Its state feeds
     * MelribexBottomAdObserver, and onDestroyView calls refresh on it because it outlives the
     * view.
     */
    var melribexViewModel: AdViewModel? = null

    /**
     * Taken from the activity's ViewModelProvider, so the same instance is shared with other
     * fragments of that activity.
     */
    @JvmField
    var naviSearchAdViewModel: NaviSearchAdViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated without attaching to the container; the fragment framework adds the returned
        // root view itself.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_melribex, container,
            false
        )

        // Registered here and unregistered in onDestroyView, so onEventMainThread receives events
        // only while this fragment has a view.
        EventBus.getDefault().register(this, false)

        setActionBarTitle(getStringRes(R.string.melribex_top_title))
        setHomeAsUpIcon(R.drawable.icn_toolbar_delay_top)

        // Without a context neither the balloon nor the card margins are set up, but the click
        // listeners below are still attached.
        if (context != null) {
            val sharedPreferences =
                context!!.getSharedPreferences(
                    getStringRes(R.string.shared_preferences_name),
                    Context.MODE_PRIVATE
                )

            // isFromOnBoarding comes from the arguments read in onCreate.
            if (isFromOnBoarding) {
                val isShown = sharedPreferences.getBoolean(
                    getStringRes(R.string.prefs_is_shown_balloon_popup_on_boarding),
                    false
                )
                // The balloon is shown only while the stored flag is false, and the flag is
                // written right after, so it appears once. While it shows, updateMargins is
                // skipped; the push menu item hides the balloon later and applies the margins
                // then.
                if (!isShown) {
                    binding!!.currentRouteIcon.visibility = View.VISIBLE
                    binding!!.currentRouteIcon.setOnClickListener(
                        RailmapClickListener(
                            this,
                            1
                        )
                    )
                    // Cleared so that a view recreated later in this fragment's life does not show
                    // the balloon again even before the preference is read.
                    isFromOnBoarding = false
                    // Mark the balloon popup as shown
                    sharedPreferences.edit().putBoolean(
                        getStringRes(R.string.prefs_is_shown_balloon_popup_on_boarding),
                        true
                    ).apply()
                } else {
                    updateMargins()
                }
            } else {
                updateMargins()
            }
        }

        binding!!.addressText.setOnClickListener(
            SwitchClickListener(
                this,
                0
            )
        )
        // melribexExp is made visible only in the logged-out branch of updateContentState and
        // hidden in the "no lines registered" branches, so this click starts registration from the
        // logged-out screen.
        binding!!.melribexExp.setOnClickListener {
            // The lambda can run after the fragment detaches; requireActivity below would throw in
            // that case.
            if (activity == null) {
                return@setOnClickListener
            }

            YJLoginUtil.startRegistration(requireActivity())
        }

        // Both this button and the home action replace the screen with a new MelribexTabFragment
        // through postCategoryRequest.
        binding!!.layoutPushRecommend.findViewById<View>(R.id.current_route_btn)
            .setOnClickListener {
                postCategoryRequest(
                    MelribexTabFragment()
                )
            }

        // Opens a URL from resources through DateUtils.openUrl, with the fragment's activity as
        // the host.
        binding!!.popupOnBoarding.findViewById<Button>(R.id.melribex_mail_link)
            .setOnClickListener {
                DateUtils.openUrl(
                    this@MelribexFragment.activity,
                    getStringRes(R.string.url_transit_melribex_mail), null
                )
            }

        binding!!.listAround.setOnClickListener(
            MelribexItemClickListener(
                this,
                0
            )
        )
        binding!!.listNoAround.setOnClickListener(
            RailmapGpsClickListener(
                this,
                1
            )
        )

        binding!!.loadingRegister.setOnClickListener(
            l_2(
                this,
                1
            )
        )

        binding!!.scrollView.setOnScrollChangeListener(
            MelribexScrollListener(
                this
            )
        )

        return binding!!.root
    }

    /**
     * Creates the ad view model, starts an ad request when a network is connected and ads are
     * enabled, and then observes the ad state. The observers are bound to viewLifecycleOwner, so
     * they stop when the view is destroyed even though the view model stays.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // App-wide events are observed only for the lifetime of this view; MelribexRetryObserver
        // handles them.
        AppEventBus.eventsLiveData.observe(viewLifecycleOwner, MelribexRetryObserver(this))
        val viewModel = ViewModelProvider(this, AdViewModel.FACTORY).get(AdViewModel::class.java)
        melribexViewModel = viewModel
        // Load ads only when the network is connected
        val connectivityManager =
            TransitApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when no network is active, which is counted as disconnected.
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected
        val state = viewModel.state
        // Ads load only with an active network and ads enabled. Otherwise the state is set to
        // NotDisplayed, so the observer never waits on a load.
        if (isConnected && AdConfig.isAdEnabled()) {
            viewModel.refresh()
            // Loading is published before the request starts, so the state observer sees Loading
            // before AdLoadStateUpdater can report a result.
            state.value = AdViewModel.AdUiState.AdUiStateLoading
            val adLoader = viewModel.adLoader
            AdConfig.forceReload = false
            adLoader.addTargeting("video_autoplay", "1")
            adLoader.addTargeting("video_play_type", "1")
            val application = viewModel.application
            // A logged-in user's token is attached only when token info loads. For a logged-out
            // user the token is set to null, so a token left on this loader by an earlier request
            // is not sent.
            if (YJLoginUtil.isLoggedIn()) {
                val tokenInfo = YJLoginUtil.loadTokenInfo(application)
                if (tokenInfo != null) {
                    adLoader.accessToken = tokenInfo.accessToken
                }
            } else {
                adLoader.accessToken = null
            }
            // Load results reach the observed state through this listener, which gets the loader
            // and the state it updates.
            adLoader.adListener = AdLoadStateUpdater(adLoader, adLoader, state)
            adLoader.deviceType = if (r3_2.b(application)) 1 else 0
            adLoader.startRequest()
        } else {
            state.value = AdViewModel.AdUiState.AdUiStateNotDisplayed
        }
        // Observed on both branches, so the NotDisplayed case also reaches
        // MelribexBottomAdObserver.
        melribexViewModel!!.state.observe(viewLifecycleOwner, MelribexBottomAdObserver(this))
        naviSearchAdViewModel = ViewModelProvider(requireActivity()).get(NaviSearchAdViewModel::class.java)
    }

    override fun getBinding(): ViewDataBinding? {
        return binding
    }

    override fun getScreenName(): String {
        return "MelribexF"
    }

    override fun getCategory(): Int {
        return R.id.melribex
    }

    /**
     * Balances the EventBus registration made in onCreateView and calls refresh on the ad view
     * model, which lives on after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        melribexViewModel?.refresh()
    }

    /**
     * Only events with index 1 are handled: on API levels below 30 and without location
     * permission, a short snackbar asks for GPS permission. Other indexes are ignored.
     */
    fun onEventMainThread(namedValuesHolder: NamedValuesHolder) {
        val index = namedValuesHolder.index
        if (index == 1) {
            if (activity != null) {
                if (!LocationPermission.hasLocationPermission(activity) && Build.VERSION.SDK_INT < 30) {
                    SnackbarUtil.SnackbarHelper.show(
                        R.string.request_gps_permission,
                        Snackbar.LENGTH_SHORT
                    )
                }
            }
        }
    }

    /**
     * Handles three request codes. Rail input search result code 99 shows a no-match error, and
     * RESULT_OK opens RailInputSearchFragment with the chosen station. The push settings and rail
     * edit codes act only on RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {

        if (requestCode === getInteger2(R.integer.req_code_for_input_search_rail)) {
            if (resultCode == 99) {
                DialogHelper.showErrorMessage(
                    activity, getStringRes(R.string.err_msg_no_match_rail),
                    getStringRes(R.string.err_msg_title_input)
                )
            } else if (resultCode == Activity.RESULT_OK) {
                // The station is put into a fresh Intent only so that its extras Bundle can serve
                // as the new fragment's arguments, to which the category id and result request
                // code are then added.
                val stationData = intent!!.getSerializableExtra(getStringRes(R.string.key_station)) as StationData?
                val nextFragment = Intent()
                nextFragment.action = Intent.ACTION_VIEW
                nextFragment.putExtra(getStringRes(R.string.key_station),stationData)
                val REQ_CD = getInteger2(R.integer.req_code_for_input_search_result)
                RailInputSearchFragment().apply {
                    arguments = nextFragment.extras!!.apply {
                        putInt("key_category", R.id.melribex)
                        putInt("key_REQ_CD", REQ_CD)
                    }
                // Return search result to main activity
                }.let {
                    postCategoryEvent(it)
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // Push settings and rail edit results are handled only on RESULT_OK; any other result
            // code for them is ignored.
            if (requestCode === getInteger2(R.integer.req_code_for_melribex_setting_push)) {
                // Refresh melribex list if any changed status of push notification of melribex
                if (pushManager == null) {
                    // Without a push manager there are no loaded settings to compare with, so the
                    // screen is always reloaded; hasPushSettingChanged would also return true in
                    // that case.
                    postCategoryRequest(MelribexTabFragment())
                } else {
                    if (hasPushSettingChanged()) {
                        postCategoryRequest(MelribexTabFragment())
                    }
                }
            } else if (requestCode === getInteger2(R.integer.req_code_for_regist_edit_rail)) {
                // Register edited rail on activity result
                registerRailEdit()
            }
        }
    }

    /**
     * Clears subscriptions, cancels tracked jobs and the registered API calls when the fragment
     * pauses, and pauses every video player when a PlayerManager instance exists.
     */
    override fun onPause() {
        super.onPause()
        subscriptionManager.clear()
        trackingManager.cancelAll()
        apiCallManager.cancelAll()
        if (PlayerManager.getInstance() != null) {
            PlayerManager.pauseAllPlayers()
        }
    }

    override fun onStop() {
        super.onStop()
        // Clear any remaining API requests
        apiCallManager.cancelAll()
        // The melribex request was just cancelled, so its flag is set here directly to let the
        // content state be shown.
        if (!melribexReady) {
            // Only melribex is forced ready here. Registrations and push settings keep their
            // current flags, so updateContentState still returns early if one of them is pending.
            melribexReady = true
            updateContentState(false, false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The item id is OPTION_MENU_CIRCLE_REGIST (0); onOptionsItemSelected dispatches on that
        // id.
        val menuItem = menu.add(
            0, MelribexFragment.OPTION_MENU_CIRCLE_REGIST, Menu.NONE,
            getStringRes(R.string.regist_rail_and_push_melribex)
        )
        menuItem.setIcon(R.drawable.btn_push)
        // Shown as an action button when the toolbar has room, otherwise in the overflow menu.
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM)
    }

    /**
     * Returns true for every item, unknown ones included, after the superclass has handled it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        when (item.itemId) {
            MelribexFragment.OPTION_MENU_CIRCLE_REGIST -> {
                if (logger != null) {
                    logger!!.logClick("header", "push", "0")
                }
                binding?.let {
                    // Opening push registration also dismisses the on-boarding balloon and applies
                    // the card margins that onCreateView skipped while the balloon showed.
                    it.currentRouteIcon.visibility = View.GONE
                    updateMargins()
                }
                if (activity != null) {
                    val intent = Intent(activity, OthersRegistRailAndPushMelribexActivity::class.java)
                    // Registers a launcher only when onCreate did not leave one; both report
                    // through ActivityResultListener.
                    if (activityResultLauncher == null) {
                        activityResultLauncher = registerForActivityResult(
                            ActivityResultContracts.StartActivityForResult(),
                            ActivityResultListener(this)
                        )
                    }
                    activityResultLauncher!!.launch(intent)
                }
            }
            android.R.id.home -> {
                if (logger != null) {
                    logger!!.logClick("header", "up", "0")
                }
                // The up action reloads the tab screen, like the push recommendation button wired
                // in onCreateView.
                postCategoryRequest(MelribexTabFragment())
            }
            else -> {
            }
        }
        return true
    }

    /**
     * Show melribex of the lines around the current position
     */
    fun showNearbyMelribex() {

        // Leaves listNoRegister unchanged when there are no features; updateViewState then hides
        // that list anyway.
        if (poiSearchData == null || poiSearchData!!.features == null || poiSearchData!!.features!!.isEmpty()) {
            return
        }

        val activity = activity

        if (activity != null) {

            // Clear view in list
            binding!!.listNoRegister.removeAllViews()

            // Rows are inflated with a null parent and added to listNoRegister afterwards, so
            // layout params from the row XML root are not applied.
            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // Features kept by the first pass, in the order of the POI response.
            val contentViews = ArrayList<Feature>()

            var item: Feature?
            // Handle each item in returns
            val fIterator = poiSearchData!!.features!!.iterator()
            // The first pass keeps one feature per rail. A feature is skipped when it lacks
            // station info or a rail code, or when its first melriBex entry has the same rail code
            // as the first entry of a feature already kept. For example, two stations that both
            // list rail code X first produce rows only for the first station.
            while (fIterator.hasNext()) {
                item = fIterator.next()
                // Features without station info are dropped before anything else is checked.
                if (item == null || item.transitSearchInfo == null || item.transitSearchInfo!!.detail == null || item.transitSearchInfo!!.detail!!.stationInfo == null) {
                    continue
                }

                val infoList = item.transitSearchInfo!!.detail!!.stationInfo!!.melriBex

                // Ignore POI without rail code
                if (item.transitSearchInfo!!.detail!!.railCode == null) {
                    continue
                }

                var hasException = false
                var reviewItem: Feature?
                // Look for contentViews
                val rIerator = contentViews.iterator()
                while (rIerator.hasNext()) {
                    reviewItem = rIerator.next()
                    if (reviewItem == null || reviewItem.transitSearchInfo == null || reviewItem.transitSearchInfo!!.detail == null || reviewItem.transitSearchInfo!!.detail!!.railCode == null || reviewItem.transitSearchInfo!!.detail!!.stationInfo == null) {
                        continue
                    }

                    val reviewInfoList = reviewItem.transitSearchInfo!!.detail!!.stationInfo!!.melriBex

                    // Only the first melriBex entry of each feature is compared. A kept feature
                    // whose first entry has a null rail code never causes a skip.
                    if (!CollectionUtils.isEmpty(reviewInfoList) && !CollectionUtils.isEmpty(infoList) && reviewInfoList!![0].railCode != null && reviewInfoList[0].railCode == infoList!![0].railCode) {
                        hasException = true
                        break
                    }
                }

                // Get distinct melriBex by railCode
                if (hasException) {
                    continue
                }

                contentViews.add(item)
            }

            // Nearby rows are matched against the local and express sections of melribexBundles;
            // limited express is not read here, unlike populateRegisteredList.
            var localBundle: Bundle? = null
            var expressBundle: Bundle? = null
            if (melribexBundles != null) {
                localBundle = melribexBundles!!.getBundle(
                    getStringRes(R.string.value_melribex_type_local)
                )
                expressBundle = melribexBundles!!.getBundle(
                    getStringRes(R.string.value_melribex_type_exp)
                )
            }

            // Initial view to return
            var content: View? = null

            // Item in bundle
            var lastLocal: MelribexData? = null
            var lastExpress: MelribexData? = null

            // Loop up views, and insert data from the bundles
            val viewIterator = contentViews.iterator()
            while (viewIterator.hasNext()) {
                item = viewIterator.next()

                // Features whose station info has no melriBex list are skipped here; the first
                // pass did not require that list.
                if (item.transitSearchInfo == null || item.transitSearchInfo!!.detail == null || item.transitSearchInfo!!.detail!!.stationInfo == null || item.transitSearchInfo!!.detail!!.stationInfo!!.melriBex == null) {
                    continue
                }

                // Reset
                var hasLocal = false
                var hasExpress = false

                // Test row diaInfos for local train matches
                var j = 0
                // The second pass adds one row per melriBex entry of each kept feature, in feature
                // order and then entry order.
                while (j < item.transitSearchInfo!!.detail!!.stationInfo!!.melriBex!!.size) {

                    // The current melriBex entry of the feature; each entry becomes one row
                    // whether or not it matches any melribex.
                    val thisMelriBex = item.transitSearchInfo!!.detail!!.stationInfo!!.melriBex!![j]

                    // Ignore those that are not within a matching area
                    if (localBundle != null && localBundle.containsKey(thisMelriBex.railAreaCode)) {

                        // Get bundle for rail area code
                        val localRailAreaBundle = localBundle.getBundle(thisMelriBex.railAreaCode)

                        // Iterate through rail codes
                        val rc_i = localRailAreaBundle!!.keySet().iterator()

                        while (rc_i.hasNext()) {
                            // Get bundle for codes
                            val localRailBundle = localRailAreaBundle.getBundle(rc_i.next())

                            // Iterate through range codes
                            val rrc_i = localRailBundle!!.keySet().iterator()

                            // A local match needs both codes equal and non-null. For example, an
                            // entry with rail code X and range code 2 matches local data X/2 but
                            // not X/3, and an entry with a null range code never matches local
                            // data.
                            while (rrc_i.hasNext()) {
                                // Get a local dia info for this rail code and range code
                                lastLocal = localRailBundle.getSerializable(rrc_i.next()) as MelribexData?

                                // Test this rail code against relevant local match
                                if (thisMelriBex.railCode != null && thisMelriBex.railCode == lastLocal!!.railCode &&
                                    // Test with non-null range code
                                    thisMelriBex.railRangeCode != null && thisMelriBex.railRangeCode == lastLocal.railRangeCode
                                ) {
                                    hasLocal = true
                                    break
                                }
                            }

                            if (hasLocal) {
                                break
                            }
                        }
                    }

                    // Express is searched only when no local match was found and the entry's rail
                    // area code is a key of the flat express bundle; all express values are then
                    // scanned for equal, non-null rail and range codes.
                    if (expressBundle != null && expressBundle.containsKey(thisMelriBex.railAreaCode) && !hasLocal) {
                        // Iterate through range codes
                        val rrc_i = expressBundle.keySet().iterator()

                        while (rrc_i.hasNext()) {
                            // Get a express dia info for this rail code and range code
                            lastExpress = expressBundle.getSerializable(rrc_i.next()) as MelribexData?

                            // Test this rail code against relevant express match
                            if (thisMelriBex.railCode != null && thisMelriBex.railCode == lastExpress!!.railCode &&
                                // Test with non-null range code
                                thisMelriBex.railRangeCode != null && thisMelriBex.railRangeCode == lastExpress.railRangeCode
                            ) {
                                // An express match also sets hasLocal, the flag that selects the
                                // subtext row layout; hasExpress then makes the row take its
                                // details from the express data.
                                hasLocal = true
                                hasExpress = true
                                break
                            }
                        }
                    }

                    // Generate local normal melribex list item
                    if (hasLocal && (lastLocal != null || lastExpress != null)) {
                        // Get textView view for this normal melribex
                        content = inflater.inflate(R.layout.list_item_melribex_normal_subtext, null)
                        // Get relevant detail list
                        val detailList = if (hasExpress)
                            lastExpress!!.detailinfo
                        else
                            lastLocal!!.detailinfo
                        // Get the latest detail
                        val detail = DateUtils.getLatestDetail(detailList)

                        // A matched line whose details yield no latest detail is shown with the
                        // plain layout, the same as an unmatched line.
                        if (detail != null) {
                            bindMelribexDetail(detailList, detail, content!!)
                        } else {
                            content = inflater.inflate(R.layout.list_item_melribex_normal_other, null)
                        }
                    } else {
                        content = inflater.inflate(R.layout.list_item_melribex_normal_other, null)
                    }

                    // The row is appended in feature order and then entry order, so the list
                    // mirrors the POI response.
                    binding!!.listNoRegister.addView(content)

                    (content!!.findViewById<View>(R.id.melribex_maintext) as TextView).text = thisMelriBex.railName
                    content.isClickable = true

                    // The feature is copied through a Gson round trip, which creates new objects,
                    // so replacing entry 0 changes only this row's copy. For example, a station
                    // with entries A and B yields two rows whose tags hold separate copies with
                    // entry 0 set to A and to B.
                    val rowItem = GsonProvider.gson.fromJson(GsonProvider.gson.toJson(item), Feature::class.java)
                    rowItem.transitSearchInfo!!.detail!!.stationInfo!!.melriBex!![0] = thisMelriBex

                    content.tag = rowItem
                    content.setOnClickListener(MelribexClickListener(this, 0))
                    j++
                }
            }

            // Hide the divider on last item in list
            if (content != null) {
                // content is the last row added by either loop, so only the final row loses its
                // divider.
                content.findViewById<View>(R.id.divider).visibility = View.GONE
            }
        }
    }

    /**
     * Show the list of registered lines with their melribex
     * @return whether the push setting recommendation is shown
     */
    fun populateRegisteredList(): Boolean {
        val containerView = activity
        // Rows are built only when all three loaders are ready, the user is logged in, at least
        // one line is registered and an activity is attached. Otherwise the container is left
        // unchanged and false is returned.
        if (registrationReady && melribexReady && pushReady && YJLoginUtil.isLoggedIn() && registeredMelribex != null && registeredMelribex!!.size() != 0 && containerView != null) {
            var isPushNo = false
            // Clear container
            binding!!.locationSettingBtn.removeAllViews()

            val vi = containerView.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater

            // registered is the line being drawn; lastLocal, lastExpress and lastLtdExpress hold
            // the last bundle entries read by the searches, and the contains flags record which
            // type matched the current line.
            var registered: MelribexData? = null
            var lastLocal: MelribexData? = null
            var lastExpress: MelribexData? = null
            var lastLtdExpress: MelribexData? = null
            var containsInLocal = false
            var containsInExpress = false
            var containsInLtdExpress = false

            var local: Bundle? = null
            var express: Bundle? = null
            var ltdExpress: Bundle? = null

            if (melribexBundles != null) {
                local = melribexBundles!!.getBundle(
                    getStringRes(R.string.value_melribex_type_local)
                )
                express = melribexBundles!!.getBundle(
                    getStringRes(R.string.value_melribex_type_exp)
                )
                ltdExpress = melribexBundles!!.getBundle(
                    getStringRes(R.string.value_melribex_type_ltd_exp)
                )
            }

            // The preferences file is opened through the push manager's context.
            val pushContext = pushManager!!.context
            val sharedPrefs =
                pushContext.getSharedPreferences(
                    pushContext.getString(R.string.shared_preferences_name),
                    Context.MODE_PRIVATE
                )

            SsoDatabaseCleaner(pushContext)

            // Whether all push notifications are stopped
            val stopReceivePushDiainfos = sharedPrefs.getBoolean(
                "instant_stop_all",
                false
            )

            // Iterate through registered melribex
            var isPushEnabled = false
            var isPushEnabledLine = false
            // A one-element array holds the row view being built; the click listener reads the
            // line from the clicked view's tag, not from this holder.
            val registerViewHolder = arrayOfNulls<View>(1)

            // Lines are read with keys "0" through size - 1, so registeredMelribex must use
            // consecutive decimal keys from 0.
            val size = registeredMelribex!!.size()

            var i = 0
            while (i < size) {
                // Get the registered line at this index
                registered = registeredMelribex!!.getSerializable(Integer.toString(i)) as MelribexData
                // 1-based position of the line, logged on click and passed to the delete dialog;
                // for example the third line (i = 2) logs "3".
                val index = i + 1
                // Compile melribex list item
                containsInLocal = false
                containsInExpress = false
                containsInLtdExpress = false

                // Check if local has registered line
                if (local != null) {
                    var contains = false
                    val localAreaIterator = local.keySet().iterator()
                    while (localAreaIterator.hasNext()) {
                        val localRailBundle = local.getBundle(localAreaIterator.next())
                        val localInnerBundleIt = localRailBundle!!.keySet()
                            .iterator()
                        while (localInnerBundleIt.hasNext()) {
                            val localInnerBundle = localRailBundle.getBundle(
                                localInnerBundleIt.next()
                            )
                            val keyset = localInnerBundle!!.keySet()
                            val iterator = keyset.iterator()
                            while (iterator.hasNext()) {
                                lastLocal = localInnerBundle.getSerializable(iterator.next()) as MelribexData
                                // Local needs rail code and range code to match using Kotlin ==,
                                // so two null range codes also count as equal. For example, a
                                // registered line X with range 2 matches local data X/2; with
                                // range 5 it fails here and may still match express data on rail
                                // code X alone.
                                if (registered.railCode == lastLocal.railCode && registered.railRangeCode == lastLocal.railRangeCode) {
                                    contains = true
                                    containsInLocal = true
                                    break
                                }
                            }
                            if (contains) {
                                break
                            }
                        }
                        if (contains) {
                            break
                        }
                    }
                }

                // Check if it is registered in express
                if (express != null && !containsInLocal) {
                    // Express and limited express are searched only when no earlier type matched,
                    // so local wins over express and express over limited express; containsInLocal
                    // means "found in any type".
                    val iterator = express.keySet().iterator()
                    while (iterator.hasNext()) {
                        lastExpress = express.getSerializable(iterator.next()) as MelribexData
                        if (registered.railCode == lastExpress.railCode) {
                            containsInLocal = true
                            containsInExpress = true
                            break
                        }
                    }
                }

                if (ltdExpress != null && !containsInLocal) {
                    val localAreaIterator = ltdExpress.keySet().iterator()
                    while (localAreaIterator.hasNext()) {
                        val localRailBundle = ltdExpress.getBundle(localAreaIterator.next())
                        val localInnerBundleIt = localRailBundle!!.keySet()
                            .iterator()
                        while (localInnerBundleIt.hasNext()) {
                            lastLtdExpress = localRailBundle.getSerializable(localInnerBundleIt.next()) as MelribexData
                            // Limited express data is nested by area and compared on rail code
                            // only, like express.
                            if (registered.railCode == lastLtdExpress.railCode) {
                                containsInLocal = true
                                containsInLtdExpress = true
                                break
                            }
                        }
                        if (containsInLtdExpress) {
                            break
                        }
                    }
                }

                // Check the push setting of this line unless all push notifications are stopped
                if (!stopReceivePushDiainfos) {
                    // When every push is stopped this call is skipped, so isPushEnabled stays
                    // false for all lines, no row gets the push icon and isPushEnabledLine stays
                    // false.
                    isPushEnabled = PushSettingsManager.isMelribexEnabled(
                        pushSettings,
                        registered
                    )
                    if (isPushEnabled) {
                        isPushEnabledLine = true
                    }
                }

                // Generate local normal melribex list item
                if (containsInLocal && (lastLocal != null || lastExpress != null || lastLtdExpress != null)) {
                    // Get textView view for this normal melribex
                    registerViewHolder[0] = vi.inflate(
                        R.layout.list_item_melribex_normal_subtext,
                        null
                    )
                    // Get relevant detail list
                    val detailList = if (containsInExpress)
                        // Details come from the type that matched: express first, then limited
                        // express, else local.
                        lastExpress!!.detailinfo
                    else if (containsInLtdExpress)
                        lastLtdExpress!!.detailinfo
                    else
                        lastLocal!!.detailinfo
                    // Get the latest detail
                    val detail = DateUtils.getLatestDetail(detailList)

                    if (detail != null) {
                        bindMelribexDetail(detailList, detail, registerViewHolder[0]!!)
                    } else {
                        // A matched line with no latest detail falls back to the plain layout, as
                        // in showNearbyMelribex.
                        registerViewHolder[0] = vi.inflate(R.layout.list_item_melribex_normal_other, null)
                    }
                } else {
                    registerViewHolder[0] = vi.inflate(R.layout.list_item_melribex_normal_other, null)
                }

                // Remove divider on last view
                if (i == size - 1) {
                    registerViewHolder[0]!!.findViewById<View>(R.id.divider).visibility = View.GONE
                }

                // Rows are appended in key order "0", "1", …, so the list follows the registered
                // order.
                binding!!.locationSettingBtn.addView(registerViewHolder[0])

                // Set rail name
                val maintext = registerViewHolder[0]!!.findViewById<View>(R.id.melribex_maintext) as TextView
                maintext.text = registered.railName

                // Mark whether has push enable line or not
                val subscribeKind: Int
                // subscribeKind is 1 for a line with push enabled and 0 otherwise; the click
                // handler passes it to the detail screen through the intent.
                if (isPushEnabled) {
                    maintext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_push, 0)
                    subscribeKind = 1
                } else {
                    subscribeKind = 0
                }

                registerViewHolder[0]!!.isClickable = true
                registerViewHolder[0]!!.tag = registered
                // The holder type exposes this fragment to the delete dialog's listener, which
                // receives the holder itself as this.
                registerViewHolder[0]!!.setOnClickListener(object : RegisterRailHolder(this@MelribexFragment) {
                    override fun onClick(view: View) {
                        if (logger != null) {
                            logger!!.logClick("reginf", "list", index.toString())
                        }
                        val intent = Intent()
                        val melribexData =
                            view.tag as MelribexData

                        // The detail screen receives the rail code, cpId and range code inside one
                        // bundle stored under the search conditions key.
                        val searchConditions = Bundle()
                        searchConditions.putString(
                            getStringRes(R.string.key_rail_id),
                            melribexData.railCode
                        )
                        searchConditions.putString(
                            getStringRes(R.string.key_dia_cp_id),
                            melribexData.cpId
                        )
                        searchConditions.putString(
                            getStringRes(R.string.key_range_id),
                            melribexData.railRangeCode
                        )
                        intent.putExtra(
                            getStringRes(R.string.key_search_conditions),
                            searchConditions
                        )
                        intent.putExtra(
                            getStringRes(R.string.key_melribex_subscribe_kind),
                            subscribeKind
                        )
                        val railName = getString(R.string.abandoned_rail)
                        // A line whose name equals the abandoned-rail string offers deletion
                        // instead of opening details; RegisterRailClickListener gets this listener
                        // and the 1-based index.
                        if (railName == melribexData.railName) {
                            DialogHelper.showDeletingDialog(
                                context, getString(R.string.err_msg_abandoned_route),
                                RegisterRailClickListener(this, index)
                            )
                        } else {
                            postCategoryEvent(
                                MelribexDetailFragment.newInstance(intent, 0, null, null))
                        }

                    }
                })

                i++
            }

            // The push recommendation is shown only when the user never chose "not now" (or
            // preferences are unavailable), a line is registered and no line has push enabled.
            val hasNotSelectedMelribexPushNo = preferences == null ||
                    !preferences!!.getBoolean(
                        getStringRes(R.string.prefs_has_selected_melribex_push_no), false
                    )
            val hasMelribex = registeredMelribex != null && registeredMelribex!!.size() > 0

            if (hasNotSelectedMelribexPushNo && hasMelribex && !isPushEnabledLine) {
                val noView =
                    binding!!.listRegisterError.findViewById<View>(R.id.melribex_push_set_no)
                // The "not now" and "set" buttons are wired only when the recommendation will
                // show; otherwise their earlier listeners stay.
                noView.setOnClickListener(PushNotNowClickListener(this))

                val yesView =
                    binding!!.listRegisterError.findViewById<View>(R.id.melribex_push_set_yes)
                yesView.setOnClickListener(PushSetClickListener(this))

                isPushNo = true
            }

            // true makes updateContentState show listRegisterError, where the yes and no buttons
            // were just wired.
            return isPushNo
        }

        return false
    }

    /**
     * Show the registered lines area once registrations, melribex and push settings are loaded
     * @param isPersistScroll whether to run the layout transition
     * @param results whether to show the push setting recommendation
     */
    fun updateContentState(
        isPersistScroll: Boolean,
        results: Boolean
    ) {
        // Nothing is shown until registrations, melribex and push settings have all reported. Every
        // path in loadRegistrationData, loadMelribex and initPushSettings sets its own flag to true
        // and calls back here, including failures and cancellation, so any path that leaves a flag
        // false keeps the area on its loading state.
        if (!registrationReady || !melribexReady || !pushReady) {
            return
        }
        var headerCase: Int

        // Transition views
        if (isPersistScroll) {
            // With isPersistScroll the visibility changes below are animated, and logging is
            // re-enabled when the transition ends, or at once if a transition is already running.
            // Without it logging is enabled immediately.
            runLayoutTransition(true)
        } else {
            logEnabled = true
        }
        // headerCase records which promotion is shown, for the log below. -1 means registrations
        // not loaded, 1 logged out, 2 a "syrorex" value is stored, 3 no lines registered, and 4 the
        // registered list; -1 logs no module.
        if (YJLoginUtil.isLoggedIn()) {
            // A null registeredMelribex shows textLocalSetting, which the failure paths of
            // loadRegistrationData may already have set to the error text.
            if (registeredMelribex == null) {
                binding!!.loadingAroundProgress.visibility = View.GONE
                binding!!.locationSettingBtn.visibility = View.GONE

                binding!!.textLocalSetting.visibility = View.VISIBLE
                binding!!.listNoLocationSetting.visibility = View.GONE

                headerCase = -1
            } else if (registeredMelribex!!.size() == 0) {
                binding!!.loadingAroundProgress.visibility = View.GONE
                binding!!.locationSettingBtn.visibility = View.GONE

                binding!!.textLocalSetting.visibility = View.GONE
                // The "syrorex" entry of the registration_info preferences only chooses the
                // promotion: any non-empty value selects the commute promotion and the edit
                // screen.
                val sharedPreferences = TransitApplication.instance.getSharedPreferences(
                    "registration_info", Context.MODE_PRIVATE
                )

                val syrorexInfo = sharedPreferences.getString(
                    "syrorex", null
                )
                // if login and registered syrorexInfo
                if (!TextUtils.isEmpty(syrorexInfo)) {
                    binding!!.imagePromo.setImageResource(R.drawable.img_promo_melribex_commute)
                    binding!!.registerButton.setText(R.string.melribex_register_syrorex_rail)
                    binding!!.registerButton.setOnClickListener(
                        View.OnClickListener {
                            val intent = Intent(activity, SearchResultSyrorexEditActivity::class.java)
                            startActivity(intent)
                            if (logger != null) {
                                logger!!.logClick("nolnps", "adpas", "0")
                            }
                        }
                    )
                    binding!!.melribexExp.visibility = View.GONE
                    headerCase = 2
                } else {
                    binding!!.imagePromo.setImageResource(R.drawable.img_promo_diainfopush)
                    // set register on click
                    binding!!.registerButton.setText(R.string.label_regist_line)
                    // With no stored value the button opens MelribexAllCategory with the register
                    // flag set to true.
                    binding!!.registerButton.setOnClickListener {
                        val intent = Intent(activity, MelribexAllCategory::class.java)
                        intent.putExtra(getString(R.string.key_melribex_regist), true)
                        startActivity(intent)
                        if (logger != null) {
                            logger!!.logClick("noline", "adline", "0")
                        }
                    }
                    binding!!.melribexExp.visibility = View.GONE
                    headerCase = 3
                }
                binding!!.listNoLocationSetting.visibility = View.VISIBLE
            } else {
                binding!!.loadingAroundProgress.visibility = View.GONE
                binding!!.locationSettingBtn.visibility = View.VISIBLE

                binding!!.textLocalSetting.visibility = View.GONE
                binding!!.listNoLocationSetting.visibility = View.GONE

                headerCase = 4
            }
        } else {
            // Show login link
            binding!!.loadingAroundProgress.visibility = View.GONE
            binding!!.locationSettingBtn.visibility = View.GONE

            binding!!.textLocalSetting.visibility = View.GONE

            binding!!.imagePromo.setImageResource(R.drawable.img_promo_diainfopush)

            binding!!.registerButton.setText(R.string.label_regist_line)

            // The click starts the login promotion only while attached, but the click is logged
            // either way.
            binding!!.registerButton.setOnClickListener { view ->
                if (activity != null) {
                    YJLoginUtil.startLoginPromo(requireActivity())
                }
                if (logger != null) {
                    logger!!.logClick("lgout", "lgin", "0")
                }
            }

            binding!!.melribexExp.visibility = View.VISIBLE
            binding!!.listNoLocationSetting.visibility = View.VISIBLE

            headerCase = 1
        }

        // results true shows the push recommendation; false hides it and resets the appeal list
        // and its listener, so the two never show together.
        if (results) {
            binding!!.listRegisterError.visibility = View.VISIBLE
        } else {
            binding!!.listRegisterError.visibility = View.GONE
            binding!!.appealMelribexList.reset()
            binding!!.appealMelribexList.setOnSetPushClickListener(AppealListenerImpl(this))
        }

        if (logger != null) {
            // customLog is rebuilt from scratch. Header and hdtab modules are always added, then
            // either the push-setting module or, while the appeal list is visible, the appeal
            // module, then one module chosen by headerCase. For example, headerCase 4 with three
            // lines adds "reginf" with count 3.
            customLog = CustomLogList()

            ScreenLogger.addLinkModules("header", arrayOf("up", "push"), intArrayOf(0, 0), null, customLog)

            ScreenLogger.addLinkModules("hdtab", arrayOf("flgtinfo"), intArrayOf(0), null, customLog)

            if (results) {
                ScreenLogger.addLinkModules("ntfct_st", arrayOf("nonset", "set"), intArrayOf(0, 0), null, customLog)
            } else if (binding!!.appealMelribexList.visibility == View.VISIBLE) {
                // The adapter is cast to AppealMelribexListView.MelribexAdapter, so the appeal
                // list must use that adapter whenever it is visible.
                ScreenLogger.addLinkModules("rmdline", arrayOf("adline", "nonset"), intArrayOf(
                        (binding!!.appealMelribexList.binding.list.adapter as AppealMelribexListView.MelribexAdapter).items.size,
                        0
                    ), null, customLog)
            }
            when (headerCase) {
                1 -> ScreenLogger.addLinkModules(
                    "lgout", arrayOf("login"),
                    intArrayOf(0), null, customLog
                )
                2 -> ScreenLogger.addLinkModules(
                    "nolnps", arrayOf("adpas"),
                    intArrayOf(0), null, customLog
                )
                3 -> ScreenLogger.addLinkModules(
                    "noline", arrayOf("adline"),
                    intArrayOf(0), null, customLog
                )
                4 -> ScreenLogger.addLinkModules(
                    "reginf", arrayOf("list"),
                    intArrayOf(registeredMelribex!!.size()), null, customLog
                )
            }
        }

        // On the animated path with logging still disabled this sends nothing, and the transition
        // end sends the log instead.
        sendCustomLog()
    }

    /**
     * Begins one AutoTransition on the root view so the visibility changes made right after the
     * call animate. isPersistScroll true moves the log handling to the end of the transition.
     */
    fun runLayoutTransition(isPersistScroll: Boolean) {
        // No new transition while a transition is running
        if (transitionRunning) {
            // While a transition runs, a caller that asks for log handling gets it at once instead
            // of waiting for an end callback.
            if (isPersistScroll) {
                logEnabled = true

                if (logPending) {
                    logPending = false
                    // A pending update is replayed rather than only sending, because
                    // updateViewState also sets the nearby section and rebuilds logParams before
                    // it sends.
                    updateViewState(true)
                } else {
                    sendCustomLog()
                }
            }
            return
        }

        val transition = AutoTransition()
        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {
                transitionRunning = true
            }

            override fun onTransitionEnd(transition: Transition) {
                transitionRunning = false

                if (isPersistScroll) {
                    logEnabled = true

                    // Send the log postponed during the transition
                    if (logPending) {
                        logPending = false
                        // The replay calls runLayoutTransition(false), which begins another
                        // transition whose end does no log work, so this cannot repeat itself.
                        updateViewState(true)
                    } else {
                        sendCustomLog()
                    }
                }
            }

            override fun onTransitionCancel(transition: Transition) {

            }

            override fun onTransitionPause(transition: Transition) {

            }

            override fun onTransitionResume(transition: Transition) {

            }
        })

        // melribexLocalLayout is excluded from the automatic transition, so its changes are not
        // animated.
        transition.excludeTarget(binding!!.melribexLocalLayout, true)
        // beginDelayedTransition animates the changes made to the root's hierarchy before the next
        // frame, which is why callers change visibilities right after this call.
        TransitionManager.beginDelayedTransition(binding!!.root as ViewGroup, transition)
    }

    /**
     * Set recommendation of location settings on GPS not available
     */
    fun showLocationSetting(status: Int) {
        // Status 2 asks to turn GPS on and its button opens location settings; status 3 asks for
        // location permission and its button opens permission settings; any other status only
        // marks location available. The prompt itself is shown by updateViewState.
        if (status == 2) {
            (binding!!.loadingAround.findViewById<View>(R.id.text_local_setting) as TextView).text =
                getStringRes(
                    R.string.turn_on_gps
                )

            binding!!.loadingAround.findViewById<View>(R.id.location_setting_btn)
                .setOnClickListener { LocationPermission.openLocationSettings(requireActivity()) }

            // flag of location not available
            gpsAvailable = false
        } else if (status == 3) {
            (binding!!.loadingAround.findViewById<View>(R.id.text_local_setting) as TextView).text =
                getStringRes(
                    R.string.turn_on_gps_permission
                )

            binding!!.loadingAround.findViewById<View>(R.id.location_setting_btn)
                .setOnClickListener { LocationPermission.openLocationPermissionSettings(activity) }

            // flag of location not available
            gpsAvailable = false
        } else {
            gpsAvailable = true
        }
    }

    /**
     * Update loading contents
     */
    fun updateViewState(isPersistScroll: Boolean) {

        // Only animated updates can be deferred; a call with false applies at once.
        if (isPersistScroll) {
            // Postpone until logging is enabled again
            if (!logEnabled) {
                logPending = true

                return
            }

            // The changes below are animated, but log handling stays with this method rather than
            // the transition end.
            runLayoutTransition(false)
        }

        // With no nearby features the section shows the push recommendation when location is
        // usable, or the location prompt prepared by showLocationSetting when it is not.
        if (poiSearchData == null || poiSearchData!!.features == null ||
            poiSearchData!!.features!!.isEmpty()
        ) {
            binding!!.loadingProgress.visibility = View.GONE

            binding!!.listNoRegister.visibility = View.GONE

            if (gpsAvailable) {
                binding!!.loadingAround.visibility = View.GONE
                binding!!.layoutPushRecommend.visibility = View.VISIBLE
            } else {
                binding!!.loadingAround.visibility = View.VISIBLE
                binding!!.layoutPushRecommend.visibility = View.GONE
            }
        } else {
            binding!!.loadingProgress.visibility = View.GONE

            binding!!.listNoRegister.visibility = View.VISIBLE

            binding!!.layoutPushRecommend.visibility = View.GONE
            binding!!.loadingAround.visibility = View.GONE
        }

        // logParams is rebuilt here before sending, so gpstype reflects the location state after
        // each search.
        setLogParams()
        sendCustomLog()
    }

    fun setLogParams() {
        val gpstype: String

        // gpstype priority: "reject" when location is unavailable, "failure" when no location was
        // obtained, else "cache" or "success" by locationFromCache. For example, gpsAvailable true
        // with a cached location gives "cache".
        if (!gpsAvailable) {
            gpstype = "reject"
        } else if (location == null) {
            gpstype = "failure"
        } else {
            gpstype = if (locationFromCache) "cache" else "success"
        }

        // logParams is replaced, not merged, so it only ever holds gpstype.
        logParams = HashMap()
        logParams!!["gpstype"] = gpstype
    }

    /**
     * Send the view log
     */
    fun sendCustomLog() {
        // Needs a logger and both log parts, so nothing is sent before updateContentState has
        // built customLog and updateViewState has built logParams.
        if (logEnabled && !logPending && customLog != null && logParams != null && logger != null) {
            logger!!.logView(logParams, customLog)
        }
    }

    fun updateMargins() {
        if (context != null) {
            // Margins are 8dp horizontal and 10dp vertical in pixels; for example density 3.0
            // gives 24 and 30, and toInt truncates fractions toward zero.
            val horizontal = (8.0f * context!!.resources.displayMetrics.density).toInt()
            val vertical = (10.0f * context!!.resources.displayMetrics.density).toInt()
            val layoutParams = binding!!.cardLayout.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(horizontal, vertical, horizontal, vertical)
            // Reassigning the layout params makes the card lay out again with the new margins.
            binding!!.cardLayout.layoutParams = layoutParams
        }
    }

    /**
     * Show the sections of melribex types which have any melribex
     */
    fun updateMelribexVisibility(bundle: Bundle?) {
        if (bundle == null) {
            return
        }
        // bundle only gates the call. The sections are read from melribexBundles, which is what
        // every caller passes in.
        val localBundle = melribexBundles!!.getBundle(getStringRes(R.string.value_melribex_type_local))
        val expressBundle = melribexBundles!!.getBundle(getStringRes(R.string.value_melribex_type_exp))
        val ltdExpressBundle = melribexBundles!!.getBundle(getStringRes(R.string.value_melribex_type_ltd_exp))

        // Local data is nested area, rail, range; the section becomes visible at the first
        // non-null MelribexData. A missing local bundle hides it, while a bundle with only null
        // values leaves its visibility unchanged.
        if (localBundle != null) {
            localLoop@ for (areaKey in localBundle.keySet()) {
                val areaBundle = localBundle.getBundle(areaKey)
                for (railKey in areaBundle!!.keySet()) {
                    val railBundle = areaBundle.getBundle(railKey)
                    for (rangeKey in railBundle!!.keySet()) {
                        if (railBundle.getSerializable(rangeKey) as MelribexData? != null) {
                            binding!!.melribexLocalLayout.visibility = View.VISIBLE
                            break@localLoop
                        }
                    }
                }
            }
        } else {
            binding!!.melribexLocalLayout.visibility = View.GONE
        }

        if (expressBundle != null) {
            // Express data is flat, so one loop checks its values.
            for (railKey in expressBundle.keySet()) {
                if (expressBundle.getSerializable(railKey) as MelribexData? != null) {
                    binding!!.expressLayout.visibility = View.VISIBLE
                    break
                }
            }
        } else {
            binding!!.expressLayout.visibility = View.GONE
        }

        // The limited express branch ends with return, so the hide below runs only when that
        // bundle is missing.
        if (ltdExpressBundle != null) {
            for (areaKey in ltdExpressBundle.keySet()) {
                val areaBundle = ltdExpressBundle.getBundle(areaKey)
                for (railKey in areaBundle!!.keySet()) {
                    if (areaBundle.getSerializable(railKey) as MelribexData? != null) {
                        binding!!.ltdExpressLayout.visibility = View.VISIBLE
                        return
                    }
                }
            }
            return
        }
        binding!!.ltdExpressLayout.visibility = View.GONE
    }

    /**
     * Bind the latest melribex detail to a list item
     */
    fun bindMelribexDetail(
        list: ArrayList<MelribexData.MelribexDataDetail>?,
        detail: MelribexData.MelribexDataDetail,
        view: View
    ) {
        // Fills a subtext row from one detail: status text with a count of other details, the
        // impact range, a bracketed situation label, and colours and icon chosen by status code.
        val existIcon = view.findViewById<ImageView>(R.id.melribex_exist)
        existIcon.visibility = View.VISIBLE
        val subtext = view.findViewById<TextView>(R.id.subtext)
        val situationText = view.findViewById<TextView>(R.id.melribex_situation)
        val subtextExtend = view.findViewById<TextView>(R.id.subtext_extend)
        val statusMessage = DateUtils.getStatusText(detail)
        // For this status code the exist icon is replaced by the normal icon.
        if (detail.statusCode == "000200010005") {
            existIcon.visibility = View.GONE
            view.findViewById<ImageView>(R.id.icon_melribex_normal).visibility = View.VISIBLE
        }
        val impactRange = detail.impactRange
        // Append the number of other details
        subtext.text = if (list != null && list.size > 1)
            // The count is list size minus one inside full-width parentheses; for example three
            // details show the status text followed by the melribex_etc string formatted with "2".
            statusMessage + "\uff08" + String.format(getStringRes(R.string.melribex_etc), (list.size - 1).toString()) + "\uff09"
        else
            statusMessage
        if (!TextUtils.isEmpty(impactRange)) {
            subtextExtend.text = impactRange
            subtextExtend.visibility = View.VISIBLE
        }
        val situation = detail.situation
        val statusSup1 = detail.statusSup1
        if (!TextUtils.isEmpty(situation) || !TextUtils.isEmpty(statusSup1)) {
            // For this code the label joins statusSup1 and situation in one bracket pair: "A" and
            // "B" give "[AB]", "B" alone gives "[B]". For the other code only a non-empty
            // situation is shown; any other code leaves the label empty and the text hidden.
            val isStatus0004 = detail.statusCode == "000200010004"
            var label = ""
            if (isStatus0004) {
                if (!TextUtils.isEmpty(statusSup1)) {
                    label = "[" + statusSup1
                }
                if (!TextUtils.isEmpty(situation)) {
                    if (TextUtils.isEmpty(label)) {
                        label = label + "["
                    }
                    label = label + situation
                }
                label = label + "]"
            } else if (detail.statusCode == "000200010002" && !TextUtils.isEmpty(situation)) {
                label = "[" + situation + "]"
            }
            if (!TextUtils.isEmpty(label)) {
                situationText.text = label
                situationText.setTextColor(ResourceTimeUtils.getColor2(DateUtils.getStatusColorRes(detail.statusCode)))
                situationText.visibility = View.VISIBLE
            }
        }
        // All three texts end with the same status colour and the exist icon comes from the status
        // code; this runs for every status, including the code whose exist icon was hidden above.
        val color = resources.getColor(DateUtils.getStatusColorRes(detail.statusCode))
        subtext.setTextColor(color)
        subtextExtend.setTextColor(color)
        situationText.setTextColor(color)
        existIcon.setImageResource(DateUtils.getStatusIconRes(detail.statusCode, true))
    }

    /**
     * Load melribex from server API
     */
    fun loadMelribex() {
        // Bundles that were already fetched are reused without a new request. Only a call made
        // while melribexBundles is null reaches the API.
        if (melribexBundles != null) {
            melribexReady = true
            val hasNotStatusPush = populateRegisteredList()
            updateMelribexVisibility(melribexBundles)
            updateContentState(true, hasNotStatusPush)
            return
        }

        // Lowered before the request so that updateContentState waits for this response or onStop.
        melribexReady = false

        val train = MelribexTrain()
        val call = train.request(null, null, null, null, "full", true, null)

        call.enqueue(CallbackWrapper(object : Callback<MelribexTrainData> {
            override fun onResponse(
                call: Call<MelribexTrainData>?,
                response: Response<MelribexTrainData>
            ) {
                val body = response.body()
                // An empty or missing feature list clears melribexBundles, so no row matches any
                // melribex and the section visibility is left as it was.
                if (body != null && !CollectionUtils.isEmpty(body.feature)) {
                    melribexBundles = MelribexTrain.toBundle(body.feature!!, true)
                } else {
                    melribexBundles = null
                }

                // Populate list
                melribexReady = true
                // The list is built before updateContentState so that the recommendation flag it
                // returns decides whether listRegisterError shows.
                val hasPush = populateRegisteredList()
                updateMelribexVisibility(melribexBundles)
                updateContentState(true, hasPush)
            }

            // A failed request still marks melribex ready so the screen can complete. The
            // registered list is not repopulated.
            override fun onFailure(call: Call<MelribexTrainData>?, t: Throwable?) {
                melribexReady = true
                updateContentState(true, false)
            }
        }))

        // Add call to manager to handle cancelation
        apiCallManager.calls.add(call)
    }

    /**
     * Load push settings
     */
    fun initPushSettings() {
        // Without an activity, token info or access token, push settings count as ready with no
        // data and no request is made.
        val context = activity
        if (context == null) {
            pushReady = true
            updateContentState(false, false)
            return
        }

        val tokenInfo = YJLoginUtil.getTokenInfo(context)
        val accessToken = YJLoginUtil.getAccessToken(context)
        val lastLoginUserId = YJLoginUtil.getLoginUserId(context)

        if (tokenInfo == null || TextUtils.isEmpty(accessToken)) {
            pushReady = true
            updateContentState(false, false)
            return
        }

        // pushManager is replaced on every load; each callback below raises pushReady.
        pushReady = false

        pushManager = PushSettingsManager(context)
        pushManager!!.executeRequest(tokenInfo, lastLoginUserId, object : PushSettingsManager.ResultCallback<Bundle> {
            override fun onResult(result: Map<String, Boolean>?) {
                // onResult and onError both rebuild the registered list so push icons and the
                // recommendation follow the settings; on error the previous pushSettings value is
                // kept. onDone only marks ready and hides the recommendation.
                pushSettings = result
                pushReady = true
                updateContentState(true, populateRegisteredList())
            }

            override fun onDone() {
                pushReady = true
                updateContentState(true, false)
            }

            override fun onError(e: PushException?) {
                pushReady = true
                updateContentState(true, populateRegisteredList())
            }
        }, null)
    }

    /**
     * Load registered lines
     */
    fun loadRegistrationData() {
        // When logged out or detached, both registration and melribex are marked ready.
        // updateContentState can then show the login promotion without waiting for either.
        if (!YJLoginUtil.isLoggedIn() || activity == null) {
            // Set ready to true to populate to finish
            registrationReady = true
            melribexReady = true

            updateContentState(false, false)
            return
        }

        // Logging stays off from here until updateContentState or a transition end turns it on
        // again.
        registrationReady = false
        // Do not send logs while loading
        logEnabled = false

        val registration = RailRegistration()
        val call = registration.fetch()
        call.enqueue(CallbackWrapper(object : CancellableCallback<RegistrationData> {
            override fun onCanceled() {
                // A cancelled fetch shows the load error text and still completes the ready
                // handshake with an animated update.
                binding!!.textLocalSetting.setText(R.string.melribex_regist_error)

                registrationReady = true
                updateContentState(true, false)
            }

            override fun onResponse(
                call: Call<RegistrationData>?,
                response: Response<RegistrationData>
            ) {
                val data = response.body()!!.feature

                // sendRailFeatures returns the bundle paired with an exception; a non-null
                // exception goes to onFailure below, so it is handled like a failed request.
                val bundleWithException = registration.sendRailFeatures(data)
                // May have an exception result
                val e = bundleWithException.second
                if (e != null) {
                    onFailure(null, e)
                    return
                }

                // Save registered lines to storage
                MessageUtils.saveRailInfo(context, GsonProvider.gson.toJson(data))

                registeredMelribex = bundleWithException.first
                // requireActivity throws if the fragment detached before the response arrived.
                lastLocationKey = YJLoginUtil.getAccessToken(requireActivity())

                registrationReady = true
                // Check push enabled option
                var isPushNo = false
                // A null result is replaced by an empty bundle. updateContentState then shows the
                // "register a line" promotion for size 0, not the error text it uses when
                // registeredMelribex is null.
                if (registeredMelribex == null) {
                    isPushNo = false
                    registeredMelribex = Bundle()
                } else {
                    // Populate list
                    isPushNo = populateRegisteredList()
                }

                updateContentState(true, isPushNo)
            }

            override fun onFailure(call: Call<RegistrationData>?, t: Throwable?) {
                // Login and auth exceptions go to Registration.handleError; only its onFailure
                // callback marks registrations ready, with registeredMelribex null so
                // updateContentState shows its error branch without animation.
                val loginException = t is YJLoginException
                val exceptionForDNS = t is YJDNAuthException

                if (loginException || exceptionForDNS) {
                    Registration.handleError(context, t,
                        object : YJLoginUtil.LoginActionCallback {

                            override fun onSuccess() {
                            }

                            override fun onFailure() {
                                // Failed to load data
                                registeredMelribex = null

                                // Update view
                                registrationReady = true
                                updateContentState(false, false)
                            }
                        }, null)

                } else {
                    // Failed to load data
                    binding!!.textLocalSetting.setText(R.string.melribex_regist_error)

                    registrationReady = true
                    updateContentState(true, false)
                }

            }
        }))

        // Add call to manager to handle cancelation
        apiCallManager.calls.add(call)
    }

    /**
     * Search POI information based on current location
     */
    fun searchPoiByLocation() {

        // location must be set before this call. A fix of exactly 0.0, 0.0 counts as none:
        // location is cleared and the section updates with gpstype "failure" without a request.
        val latitude = location!!.latitude
        val longitude = location!!.longitude

        if (latitude == 0.0 && longitude == 0.0) {
            location = null
            locationFromCache = false
            gpsAvailable = true
            updateViewState(true)
        } else {

            // API to call
            val poiSearch = PoiSearch()
            val call = poiSearch.searchNearbySimple(latitude, longitude)

            // Queue call
            call.enqueue(CallbackWrapper(object : Callback<PoiSearchData> {
                override fun onResponse(
                    call: Call<PoiSearchData>?,
                    response: Response<PoiSearchData>
                ) {
                    // A null body leaves poiSearchData null, which showNearbyMelribex skips and
                    // updateViewState treats as no features.
                    poiSearchData = response.body()
                    showNearbyMelribex()
                    updateViewState(true)
                }

                override fun onFailure(call: Call<PoiSearchData>?, t: Throwable?) {
                    // A failed search is handled like the 0.0, 0.0 case, so the log reports
                    // "failure".
                    location = null
                    locationFromCache = false
                    gpsAvailable = true
                    updateViewState(true)
                    t!!.printStackTrace()
                }
            }))

            // Add call to manager to handle cancelation
            apiCallManager.calls.add(call)
        }
    }

    /**
     * Register the edited rail and its push setting
     */
    fun registerRailEdit() {
        // The line to register is captured now, while the callbacks below read melribexData again
        // when they run.
        val toBeRegistedMelribexData = melribexData ?: return

        val tokenInfo = YJLoginUtil.getTokenInfo(requireContext())

        if (tokenInfo == null) {
            // Log out
            if (activity != null) {
                YJLoginUtil.startLoginPromo(requireActivity())
            }
            return
        }
        // Progress bar
        disableTouchesWithMessage(getStringRes(R.string.search_msg_api))

        // Get push manager
        val manager = PushSettingsManager(requireContext())

        // Touches were disabled before the request, so each callback first re-enables them;
        // DialogHandler lets the dialog listeners reach this fragment.
        val settingCallback = object : DialogHandler(this@MelribexFragment) {
            override fun onFinished() {
                // Close progress bar
                enableTouches()
            }

            override fun showMessage(json: String, screenCode: String) {
                // Close progress bar
                enableTouches()

                val tmpMelribexData = melribexData
                // After a successful registration the line leaves the appeal list, and
                // registrations and push settings reload before the result dialog opens.
                binding!!.appealMelribexList.remove(tmpMelribexData)

                loadRegistrationData()

                // Reload push settings
                initPushSettings()
                // Show dialog
                try {
                    DialogHelper.showDialogWithDismiss(activity, screenCode, json, getString(R.string.error_dialog_button_close),
                        ConfirmDialogClickListener(this), DismissActionListener(this, 1))
                } catch (e: IllegalArgumentException) {
                }
            }

            override fun showError(tag: Int, errorCode: String?, errorMessage: String, title: String) {
                // Close progress bar
                enableTouches()

                try {
                    // Tag 2 with code 3400002 shows showRegistOverRailError's dialog instead of
                    // the error message. Tag 4 with code 0 or -1 reloads as on success and then
                    // also shows the error.
                    when (tag) {
                        2 -> if (errorCode != null && errorCode == "3400002") {
                            showRegistOverRailError(this@MelribexFragment)
                            return
                        }
                        4 -> if ("0" == errorCode || "-1" == errorCode) {
                            binding!!.appealMelribexList.remove(melribexData)
                            // Reload list
                            loadRegistrationData()
                            // Reload push settings
                            initPushSettings()
                        }
                        else -> {
                        }
                    }

                    // Show error
                    DialogHelper.showErrorMessage(activity, title, errorMessage)
                } catch (e: IllegalArgumentException) {
                }
            }
        }

        val loginCallback = object : YJLoginUtil.LoginActionCallback {
            override fun onSuccess() {
            }

            override fun onFailure() {
                // A failed login only re-enables touches; nothing reloads.
                enableTouches()
            }
        }

        // Execute request
        val registration = RailRegistration()
        val call = registration.fetch()
        // RailRegistrationCallback receives the push manager, the fetch, the line, the token and
        // both callbacks; the call is tracked by that manager's registry, not by apiCallManager.
        call.enqueue(CallbackWrapper(RailRegistrationCallback(manager, registration, toBeRegistedMelribexData, tokenInfo, settingCallback, loginCallback)))
        manager.callRegistry.calls.add(call)
    }

    /**
     * @return whether push setting changes
     */
    fun hasPushSettingChanged(): Boolean {
        // Compares the enabled keys of the settings held in memory with those stored through
        // SsoDatabaseCleaner; true when they differ or when there is no push manager.
        if (pushManager == null) {
            return true
        }

        val ssoDatabaseCleaner = SsoDatabaseCleaner(requireActivity())
        val enableKeysA = pushManager!!.getEnabledKeys(pushSettings)
        val enableKeysB = pushManager!!.getEnabledKeys(ssoDatabaseCleaner.loadPushSettings())
        return enableKeysA != enableKeysB
    }

    /**
     * Same handling as onActivityResult for rail input search and push settings results, without
     * the rail edit branch.
     */
    public override fun onResultReceived(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode === getInteger2(R.integer.req_code_for_input_search_rail)) {
            if (resultCode == 99) {
                DialogHelper.showErrorMessage(activity,
                    getStringRes(R.string.err_msg_no_match_rail),
                    getString(R.string.err_msg_title_input))
            } else if (resultCode == Activity.RESULT_OK) {
                val stationData = intent!!.getSerializableExtra(getStringRes(R.string.key_station)) as StationData?
                val nextFragment = Intent()
                nextFragment.action = Intent.ACTION_VIEW
                nextFragment.putExtra(getStringRes(R.string.key_station),stationData)
                val REQ_CD = getInteger2(R.integer.req_code_for_input_search_result)
                RailInputSearchFragment().apply {
                    arguments = nextFragment.extras!!.apply {
                        putInt("key_category", R.id.melribex)
                        putInt("key_REQ_CD", REQ_CD)
                    }
                    // Return search result to main activity
                }.let {
                    postCategoryEvent(it)
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode === getInteger2(R.integer.req_code_for_melribex_setting_push)) {
                // Refresh melribex list if any changed status of push notification of melribex
                if (pushManager == null) {
                    postCategoryRequest(MelribexTabFragment())
                } else {
                    if (hasPushSettingChanged()) {
                        postCategoryRequest(MelribexTabFragment())
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = activity

        // Detached: preferences, argument flags and the result launcher are all left unset.
        if (activity == null) {
            return
        }

        preferences = activity.getSharedPreferences(
            getString(R.string.shared_preferences_name),
            Context.MODE_PRIVATE
        )

        var bundle: Bundle? = arguments
        // Check for special conditions on arguments
        if (bundle != null) {
            // Options for notification based operation
            val fromNotification = bundle.getBoolean(
                getStringRes(R.string.key_from_notification), false
            )
            val fromNotificationMelreNoSetting = bundle.getBoolean(
                getStringRes(R.string.key_from_notification_daily_push_setting), false
            )
            val fromNotificationMelreNo = bundle.getBoolean(
                getStringRes(R.string.key_from_notification_daily_push), false
            )

            isFromOnBoarding = bundle.getBoolean(
                getStringRes(R.string.key_is_transition_from_on_boarding), false
            )

            // Each notification flag triggers its action once and is then removed from the
            // arguments, so a later onCreate with the same arguments does not repeat it.
            if (fromNotification) {
                if (getActivity() != null) {
                    val intent = Intent(getActivity(), OthersPushMelribexActivity::class.java)
                    startActivityForResult(
                        intent, getInteger2(R.integer.req_code_for_melribex_setting_push)
                    )
                }

                bundle.remove(getStringRes(R.string.key_from_notification))
            }

            // Start edit route page directly
            if (fromNotificationMelreNoSetting) {
                if (getActivity() != null) {
                    val intent = Intent(getActivity(), OthersRegistRailAndPushMelribexActivity::class.java)
                    if (activityResultLauncher == null) {
                        activityResultLauncher = registerForActivityResult(
                            ActivityResultContracts.StartActivityForResult(),
                            ActivityResultListener(this)
                        )
                    }
                    activityResultLauncher!!.launch(intent)
                }

                bundle.remove(getStringRes(R.string.key_from_notification_daily_push_setting))
            }

            // Transit application was started by daily push notification
            if (fromNotificationMelreNo) {
                // Logs that the app was opened from the daily push; this flag is not removed from
                // the arguments.
                ScreenLogger.logLocationPush(context, "open", "trnsmrg")
            }

        }

        // Registered during onCreate, since activity result launchers must be registered before
        // the fragment starts.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultListener(this)
        )
    }

    /** Click listener of a registered line; the delete dialog's listener reaches the screen through it. */
    abstract class RegisterRailHolder(@JvmField val fragment: MelribexFragment) : View.OnClickListener

    /** Listener of the appeal list; a tapped line is registered through [fragment]. */
    class AppealListenerImpl(@JvmField val fragment: MelribexFragment) : AppealMelribexListView.OnSetPushClickListener

    /** Push setting callback; the result dialog's listeners reach the screen through it. */
    abstract class DialogHandler(@JvmField val owner: MelribexFragment) : PushSettingsManager.SettingCallback

    companion object {

        /**
         * Item id of the push registration menu entry, matched in onOptionsItemSelected.
         */
        private const val OPTION_MENU_CIRCLE_REGIST = 0

        @JvmStatic
        fun showRegistOverRailError(handler: MelribexFragment) {
            // The dialog shows only when DateUtils.isFragmentInvalid reports the fragment valid;
            // its edit button uses RegistrationDialogListener with the handler and 2, and cancel
            // uses NoOpDialogClickListener.
            if (!DateUtils.isFragmentInvalid(handler)) {
                val builder = CustomTitleDialogBuilder(
                    handler.activity
                )
                builder.setWarningTitle(
                    getStringRes(R.string.err_msg_title_regist)
                )
                builder.setMessageView(
                    getStringRes(R.string.regist_over_rail_edit)
                )

                builder.setPositiveButton(
                    R.string.btn_edit,
                    RegistrationDialogListener(handler, 2)
                )
                    .setNegativeButton(R.string.button_cancel, NoOpDialogClickListener())
                    .show()
            }
        }
    }
}
