/*
 * Hosts a walking-navigation screen around a navi view. onCreate reads the start and goal
 * stations, the query and the origin label from the launching intent, and writes the map position,
 * route endpoints and query into the shared NaviRepository app config before it inflates the
 * layout. The activity registers itself in the repository's listener list and as the navi view's
 * listener, so errors and close events come back through onError and onNaviClose. Those callbacks
 * show dialogs or a fade-in finished notice, or end the activity. Lifecycle events are forwarded
 * to the navi view, and onDestroy removes the activity from the listener list.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import app.ads.measurement.ScreenLogger as AnalyticsTracker
import app.databinding.NaviFinishedBinding as ActivityWalkNaviBinding
import app.dialogs.CancelClickListener2
import app.dialogs.CustomTitleDialogBuilder
import app.dialogs.DialogHelper
import app.dialogs.TelemetryDialogs
import mapplugins.MapPlugins
import app.mimelia.PageViewParam as ResourceIds
import com.mapbox.maps.MapView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.walk.navi.entity.MapPosition
import jp.co.weltalin.android.walk.navi.entity.YWErrorType
import jp.co.weltalin.android.walk.navi.entity.YWNaviPosition
import jp.co.weltalin.android.walk.navi.manager.NaviRepository
import jp.co.weltalin.android.walk.navi.navikit.api.YWApiFailException
import jp.co.weltalin.android.walk.navi.ult.YWBasePageParam
import jp.co.weltalin.android.walk.navi.view.YWNaviView

class WalkNaviActivity : LifecycleLoggingActivity(), NaviRepository.PageParamProvider, YWNaviView.NaviEventListener {

    /**
     * Assigned only in onCreate by setContentView, so the back callback, the lifecycle forwards
     * and onNaviClose all depend on onCreate having run first.
     */
    lateinit var binding: ActivityWalkNaviBinding
    /**
     * This field and the next three are filled from intent extras in onCreate. Each stays null
     * when its extra is absent or, below API 33, has the wrong type.
     */
    private var startStation: StationData? = null
    private var goalStation: StationData? = null
    private var query: String? = null
    private var from: String? = null
    /**
     * Created in onCreate and used only by onFinished to log a page view.
     */
    private var walkNaviHelper: AnalyticsTracker? = null
    /**
     * Enabled from construction and registered in onCreate. Back presses go to the navi view
     * instead of the default finish.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            binding.naviView.onBackPressed()
        }
    }

    /**
     * Login state is read on every call, so the parameter reflects the current session rather than
     * the state at launch.
     */
    override fun getPageParam(): YWBasePageParam = YWBasePageParam(
        if (YJLoginUtil.isLoggedIn()) YWBasePageParam.Status.LOGIN else YWBasePageParam.Status.LOGOUT
    )

    override fun onError(errorType: YWErrorType, message: String, e: Throwable?) {
        when (errorType) {
            // The dismiss listener is attached as well, so closing this dialog by any route runs
            // DismissActionListener, not just pressing the button.
            YWErrorType.PERMISSION, YWErrorType.LOCATION_REQUEST_TIMEOUT -> {
                CustomTitleDialogBuilder(this).apply {
                    setTitleText(getString(R.string.err_msg_cant_gps))
                    setMessageView(getString(R.string.walk_navi_error_permission_message))
                }
                        .setPositiveButton(getString(R.string.walk_navi_finish_button), WalkNaviDialogCancelListener())
                        .setOnDismissListener(DismissActionListener(this, 0))
                        .show()
            }
            // Lets the user either finish or keep navigating after the route is lost.
            YWErrorType.NO_ROUTE -> {
                CustomTitleDialogBuilder(this).apply {
                    setTitleText(getString(R.string.walk_navi_error_no_route_title))
                    setMessageView(getString(R.string.walk_navi_error_no_route_message))
                }
                        .setPositiveButton(getString(R.string.walk_navi_finish_button), WalkNaviCancelClickListener(this))
                        .setNegativeButton(getString(R.string.walk_navi_not_finish_button), ContinueNaviClickListener(this))
                        .show()
            }
            // Uses the goal station's name in the message, or the generic destination label when
            // no goal was passed; the user can then reroute or decline.
            YWErrorType.CAN_NOT_START_NAVIGATION -> {
                CustomTitleDialogBuilder(this).apply {
                    setTitleText(getString(R.string.walk_navi_error_can_not_start_navigation_title))
                    setMessageView(
                        getString(
                            R.string.walk_navi_error_can_not_start_navigation_message,
                            goalStation?.name ?: getString(R.string.label_destination)
                        )
                    )
                }
                        .setPositiveButton(getString(R.string.walk_navi_reroute_button), ActivityClickListener(this, 0))
                        .setNegativeButton(getString(R.string.walk_navi_not_reroute_button), NotRerouteClickListener(this, 0))
                        .show()
            }
            YWErrorType.NETWORK_ERROR -> {
                // An API failure carrying code 204 gets a title-only dialog with a close button.
                // Every other network error gets the generic error dialog.
                if (e is YWApiFailException && e.code == 204) {
                    val errorTitle = getString(R.string.walk_navi_error_can_not_find_walk_route_title)
                    CustomTitleDialogBuilder(this).apply {
                        setTitleText(errorTitle)
                    }
                        .setPositiveButton(getString(R.string.error_dialog_button_close), CancelClickListener2())
                        .show()
                } else {
                    DialogHelper.showErrorTitleDialog(this, getString(R.string.err_msg_basic))
                }
            }
            // These two types show nothing. Any type not matched above finishes the activity.
            YWErrorType.DIFFERENT_FLOOR, YWErrorType.BAD_ACCURACY -> {
                // No operation
            }
            else -> finish()
        }
    }

    /**
     * A finished route fades in the notice, while a cancelled one closes the screen at once.
     */
    override fun onNaviClose(isFinished: Boolean) {
        if (isFinished) {
            binding.finishedNotification.apply {
                // Alpha is zeroed before the view becomes visible so it starts transparent. post
                // defers the animation to the view's message queue, after the visibility change.
                alpha = 0f
                visibility = View.VISIBLE
                post {
                    animate().apply {
                        alpha(
                            1f
                        )
                        interpolator = AccelerateDecelerateInterpolator()
                        duration = 300
                        // The listener receives the animation callbacks, so any follow-up happens
                        // only after the 300 ms fade.
                        setListener(DelayPageTransferListener(this@WalkNaviActivity))
                    }.start()
                }
            }
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A MapView is built here only to reach the map attribution and telemetry objects for the
        // first-run dialog.
        TelemetryDialogs.showFirstRunDialog(this,
            MapPlugins.attribution(
            MapView(this)
        ).attributionDelegate().telemetry())

        // API 33+ uses the typed getSerializableExtra. Older versions use the deprecated call with
        // an as? cast, so a mismatched type yields null instead of throwing.
        startStation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("start", StationData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("start") as? StationData
        }

        goalStation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("goal", StationData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("goal") as? StationData
        }

        query = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("query", String::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("query") as? String
        }

        from = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("from", String::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("from") as? String
        }
        // Fallback map center when the start station has no coordinates
        val lat = startStation?.lat ?: "38.1616013"
        val lon = startStation?.lon ?: " 136.9719971"

        NaviRepository.getInstance().appConfig.mapInitialPosition =
            MapPosition(lat.toDouble(), lon.toDouble(), 16.0, 0.0, 0.0)
        // Removed again in onDestroy. Without that, the repository singleton would keep a
        // reference to the destroyed activity.
        NaviRepository.getInstance().appConfig.listenerList.add(this)
        onBackPressedDispatcher.addCallback(backPressedCallback)

        // Endpoints and query are written only when both stations arrived. Otherwise the config
        // keeps whatever values it already held.
        if (startStation != null && goalStation != null) {
            val fromStationData = startStation
            NaviRepository.getInstance().appConfig.apply {
                // The coordinate string is longitude first: lon 139.7 and lat 35.6 give
                // "139.7,35.6". A missing name falls back to the origin label.
                fromPosition = YWNaviPosition.create(
                    fromStationData?.name ?: ResourceTimeUtils.getStringRes(
                        R.string.label_origin
                    ),
                    "${fromStationData?.lon},${fromStationData?.lat}",
                    "",
                    null
                )
            }
            val toStationData = goalStation
            NaviRepository.getInstance().appConfig.apply {
                toPosition = YWNaviPosition.create(
                    toStationData?.name ?: ResourceTimeUtils.getStringRes(
                        R.string.label_destination
                    ),
                    "${toStationData?.lon},${toStationData?.lat}",
                    "",
                    null
                )
            }
            // A missing query is stored as an empty string, never null.
            NaviRepository.getInstance().appConfig.queryOfRouting = query ?: ""
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_walk_navi)
        walkNaviHelper = AnalyticsTracker(this@WalkNaviActivity, ResourceIds.detailSearchNaviWalk)
        binding.naviView.setListener(this)
        // Stores false under the walk-navi alarm preference key every time this screen opens.
        SharedPreferencesHelper.putPreferenceValue(
            false,
            ResourceTimeUtils.getStringRes(R.string.prefs_can_show_walk_navi_alarm)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Forwarding lets the navi view release its own resources before the listener is
        // unregistered.
        binding.naviView.onDestroy()
        NaviRepository.getInstance().appConfig.listenerList.remove(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.naviView.onLowMemory()
    }

    override fun onStart() {
        super.onStart()
        binding.naviView.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding.naviView.onStop()
    }

    /**
     * Returns the "from" extra, or an empty string when none was passed.
     */
    override fun getStartName(): String = from ?: ""
    override fun onFinished() {
        // Skipped when the tracker is null, which is the case before onCreate has created it.
        walkNaviHelper?.logPageView()
    }
}
