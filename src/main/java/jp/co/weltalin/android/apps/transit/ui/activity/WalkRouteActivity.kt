/*
 * Shows a walking route between two stations passed in the intent, handing positions to the route
 * view through the shared NaviRepository singleton's appConfig. onCreate reads origin, destination
 * and query, stores the map's initial position, binds the layout and logs the page view. onStart
 * adds this activity to the config's listenerList and onStop removes it. Once the route view
 * reports its map ready, onMapReady writes both endpoints and starts the search. onError turns
 * failures into a one-time permission check, a dialog or finish.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ads.measurement.ScreenLogger
import app.databinding.WalkRouteBinding
import app.dialogs.CancelClickListener2
import app.dialogs.CustomTitleDialogBuilder
import app.dialogs.DialogHelper
import app.dialogs.TelemetryDialogs
import app.mimelia.PageViewParam
import com.mapbox.maps.MapView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import mapplugins.MapPlugins
import jp.co.weltalin.android.walk.navi.entity.MapPosition
import jp.co.weltalin.android.walk.navi.entity.YWErrorType
import jp.co.weltalin.android.walk.navi.entity.YWNaviPosition
import jp.co.weltalin.android.walk.navi.manager.NaviRepository
import jp.co.weltalin.android.walk.navi.navikit.api.YWApiFailException
import jp.co.weltalin.android.walk.navi.ult.YWBasePageParam
import jp.co.weltalin.android.walk.navi.view.YWRouteView

class WalkRouteActivity : BaseToolbarActivity(), NaviRepository.PageParamProvider,
    YWRouteView.RouteViewListener {
    /**
     * Assigned in onCreate from the inflated content view; its routeView is driven by onStart,
     * onStop, onLowMemory and onDestroy.
     */
    lateinit var binding: WalkRouteBinding
    /**
     * Read from the intent in onCreate; if either endpoint is null, onMapReady returns without
     * searching.
     */
    var origin: StationData? = null
    var destination: StationData? = null
    var query: String? = null
    /**
     * Starts true and is cleared by the first permission or location-timeout error, so
     * checkPermission runs at most once for each activity instance.
     */
    private var permissionPromptShown = true

    /**
     * Registered in onCreate; any result from an activity it launches finishes this one.
     */
    lateinit var activityLauncher: ActivityResultLauncher<Intent>

    override fun getPageParam(): YWBasePageParam? {
        return null
    }

    override fun onMapReady() {
        val origin = this.origin
        val destination = this.destination
        if (origin == null || destination == null) {
            return
        }

        // The same lazy creation appears in onCreate, onStart and onStop, so whichever runs first
        // makes the shared instance that the !! below relies on.
        if (NaviRepository.instance == null) {
            NaviRepository.instance = NaviRepository()
        }
        val naviRepository = NaviRepository.instance!!
        // A null name falls back to the origin label string; the destination does the same with
        // its own label.
        val yogoOriginName = origin.name
                ?: ResourceTimeUtils.getStringRes(R.string.label_origin)
        // Coordinates are passed as "lon,lat": lat 35.5 and lon 139.7 give "139.7,35.5".
        val originPosition = YWNaviPosition.create(
                yogoOriginName, "${origin.lon},${origin.lat}", "", null
        )
        val appConfig = naviRepository.appConfig
        appConfig.fromPosition = originPosition

        val yogoDestinationName = destination.name
                ?: ResourceTimeUtils.getStringRes(R.string.label_destination)
        val destinationPosition = YWNaviPosition.create(
                yogoDestinationName, "${destination.lon},${destination.lat}", "", null
        )
        appConfig.toPosition = destinationPosition

        // A null query becomes an empty string; startSearch is called only after both endpoints
        // and the query are written into appConfig.
        appConfig.queryOfRouting = query ?: ""
        binding.routeView.detailSearcher.startSearch()
    }

    override fun onError(errorType: YWErrorType, message: String?, throwable: Throwable?) {
        when (errorType) {
            YWErrorType.PERMISSION,
            YWErrorType.LOCATION_REQUEST_TIMEOUT -> {
                if (permissionPromptShown) {
                    permissionPromptShown = false
                    LocationPermission.checkPermission(this, PermissionResultIgnored)
                }
            }

            YWErrorType.NETWORK_ERROR -> {
                // Only an API failure with code 204 is treated as no route found and gets the
                // titled dialog with a close button. Any other network error shows the basic error
                // dialog.
                if (throwable is YWApiFailException && throwable.code == 204) {
                    // ルートが見つかりません
                    val titleMessage =
                            getString(R.string.walk_navi_error_can_not_find_walk_route_title)
                    val messageBuilder = CustomTitleDialogBuilder(this).apply {
                        setTitleText(titleMessage)
                    }
                    messageBuilder.setPositiveButton(
                                    getString(R.string.error_dialog_button_close),
                                    CancelClickListener2()
                            )
                            .show()
                } else {
                    val errorMessage = getString(R.string.err_msg_basic)
                    DialogHelper.showErrorTitleDialog(this, errorMessage)
                }
            }

            else -> {
                // Every other error type closes the screen.
                finish()
            }
        }
    }

    override fun onRouteAvailable(isAvailable: Boolean) {
        // A false value leaves the button as it was; nothing here disables it again.
        if (isAvailable) {
            binding.button.setEnabled(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the application settings screen is passed on to
        // onRequestPermissionsResult with request code 1 and empty arrays.
        if (requestCode == ResourceTimeUtils.getInteger2(R.integer.req_code_for_application_setting)
        ) {
            val permissions = arrayOf<String>()
            val grantResults = intArrayOf()
            onRequestPermissionsResult(
                    1,
                    permissions,
                    grantResults
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The first-run telemetry dialog is given the telemetry object reached through the
        // attribution plugin of a newly created MapView.
        MapPlugins.attribution(MapView(this)).attributionDelegate().telemetry().let { license ->
            TelemetryDialogs.showFirstRunDialog(
                    this,
                    license
            )
        }

        val startKey = getString(R.string.key_start)
        // On API 33 and up the typed getSerializableExtra is used; older versions cast, and as?
        // turns a missing or wrongly typed extra into null.
        origin = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(startKey, StationData::class.java)
        } else {
            intent.getSerializableExtra(startKey) as? StationData
        }
        val goalKey = getString(R.string.key_goal)
        destination = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(goalKey, StationData::class.java)
        } else {
            intent.getSerializableExtra(goalKey) as? StationData
        }
        val queryKey = getString(R.string.key_query)
        query = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(queryKey, String::class.java)
        } else {
            intent.getSerializableExtra(queryKey) as? String
        }

        val epHash = "38.1616013"
        val eoHash = " 136.9719971"
        val latHash = origin?.lat ?: epHash
        val lonHash = origin?.lon ?: eoHash

        if (NaviRepository.instance == null) {
            NaviRepository.instance = NaviRepository()
        }
        val naviRepository = NaviRepository.instance!!
        val initialPosition = MapPosition(
            latHash.toDouble(),
            lonHash.toDouble(),
            16.0,
            0.0,
            0.0
        )

        // The initial position is stored in the shared appConfig before setContentView inflates
        // the layout.
        naviRepository.appConfig.mapInitialPosition = initialPosition

        setContentView(R.layout.activity_walk_route)
        setTitle(getString(R.string.map_route_title))

        // The binding is taken from contentView after setContentView, and this activity is set as
        // the route view's listener.
        binding = DataBindingUtil.bind<ViewDataBinding>(contentView) as WalkRouteBinding
        binding.setViewModel(BindingListener())
        binding.routeView.setListener(this)

        lifecycleHelper = ScreenLogger(this, PageViewParam.detailSearchPreWalk)
        // Any result from an activity started through this launcher finishes the walk route
        // screen.
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { _: ActivityResult? ->
            finish()
        }

        // UlTログ
        val moduleList = CustomLogList<CustomLogMap>()
        // Three link modules, each with one link at index 0, are collected into moduleList and
        // sent with the page view at the end of onCreate.
        ScreenLogger.addLinkModules(
                "content",
                arrayOf("congradr"),
                intArrayOf(0),
                null,
                moduleList
        )
        ScreenLogger.addLinkModules(
                "naviwalk",
                arrayOf("start"),
                intArrayOf(0),
                null,
                moduleList
        )
        ScreenLogger.addLinkModules(
                "header",
                arrayOf("back"),
                intArrayOf(0),
                null,
                moduleList
        )

        // トラッキング
        val params = HashMap<String, String>()
        // Only endpoints that exist add parameters, and a name only when it is non-null.
        // Coordinates go in as "lat,lon", the reverse of the order used for YWNaviPosition.
        origin?.let {
            it.name?.let { name -> params["q_fnm"] = name }
            params["q_fltln"] = "${it.lat},${it.lon}"
        }

        destination?.let {
            it.name?.let { name -> params["q_tnm"] = name }
            params["q_tltln"] = "${it.lat},${it.lon}"
        }

        lifecycleHelper.logView(params, moduleList)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The route view is released only after the superclass has run its own destroy handling.
        binding.routeView.release()
    }

    public override fun onLowMemory() {
        super.onLowMemory()
        // On low memory the route view is paused, not released.
        binding.routeView.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            // Logs the header back link at index "0", matching the module added in onCreate,
            // before the default handling runs.
            lifecycleHelper.logClick("header", "back", "0")
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
                requestCode, permissions, grantResults
        )
        // Code 13 opens the location permission settings whenever permission is still missing.
        // Code 14 does so only when no rationale should be shown either. Other codes reach only
        // the superclass.
        when (requestCode) {
            13 -> {
                if (!LocationPermission.hasPermission(this)) {
                    LocationPermission.openLocationPermissionSettings(this)
                }
            }

            14 -> {
                if (!LocationPermission.hasPermission(this)
                        && !LocationPermission.shouldShowRationale(this)
                ) {
                    LocationPermission.openLocationPermissionSettings(this)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The contains check keeps repeated starts from adding this activity to listenerList more
        // than once.
        binding.routeView.onResume()
        if (NaviRepository.instance == null) {
            NaviRepository.instance = NaviRepository()
        }
        val naviRepository = NaviRepository.instance!!
        val appConfig = naviRepository.appConfig
        if (appConfig.listenerList.contains(this).not()) {
            appConfig.listenerList.add(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Calls the route view's onDestroy and removes this activity from listenerList, undoing
        // what onStart added.
        binding.routeView.onDestroy()
        if (NaviRepository.instance == null) {
            NaviRepository.instance = NaviRepository()
        }
        val naviRepository = NaviRepository.instance!!
        val appConfig = naviRepository.appConfig
        appConfig.listenerList.remove(this)
    }

    /**
     * Set as the layout's view model and exposes the activity as owner for the bindings.
     */
    inner class BindingListener {
        val owner: WalkRouteActivity get() = this@WalkRouteActivity
    }

    /** The permission dialog's answer needs nothing here: the route search runs again from the map. */
    private object PermissionResultIgnored : LocationPermission.PermissionResultListener {
        override fun onPermissionResult(resultCode: Int) {}
    }
}
