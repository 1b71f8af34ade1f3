package app.indoor.map

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.mapbox.geojson.Point
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.plugin.locationcomponent.n_2
import h8.FollowPuckViewportState
import h8.OverviewViewportState
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.walk.navi.view.YWMapBaseView

/**
 * Drives the navigation map's viewport: the follow-puck state (tilted when tracking), the overview
 * state that fits the route, and the gestures that adjust the follow state while it is shown.
 */
class ViewportProvider(
    val trackingEnabled: Boolean,
    context: Context,
    val mapView: MapView,
    val locationProvider: NaviLocationProvider,
    val mapBaseView: YWMapBaseView
) {
    val handler = Handler(Looper.getMainLooper())

    val viewport: f8.b_2 = mapView.getPlugin("MAPBOX_VIEWPORT_PLUGIN_ID")!!

    val cameraStateProvider: MapboxMap
        get() = mapView.getMapboxMap()

    private val baseMargin = context.resources.getDimensionPixelSize(R.dimen.yw_base_margin).toDouble()

    /** Padding of the overview, to which the map's insets are added. */
    val basePadding = EdgeInsets(baseMargin, baseMargin, baseMargin, baseMargin)

    /** Padding of the whole-world overview shown before a route is known. */
    val boundsPadding = basePadding
    val trackingPadding = EdgeInsets(0.0, 0.0, 0.0, 0.0)
    val defaultPadding = EdgeInsets(0.0, 0.0, 0.0, 0.0)

    /** The follow state is tilted while tracking. */
    val tilted: Boolean
        get() = trackingEnabled

    val padding: EdgeInsets
        get() = if (trackingEnabled) trackingPadding else defaultPadding

    /** Whether the overview has the route's bounds; otherwise it shows the whole world. */
    var hasOverviewBounds = false
    var pendingFollow = false
    var lastIndicatorPoint: Point? = null
    private var following = false
    private var interacting = false

    val defaultTransition: Any? = null

    val overviewState: OverviewViewportState by lazy { WorldBoundsLambda(this).invoke() as OverviewViewportState }

    private val followState: FollowPuckViewportState by lazy { ViewportOptionsLambda(this).invoke() as FollowPuckViewportState }

    val idleStateLazy: Lazy<Any?> = lazy(SuppliedStateLambda(this, 0))

    val followRunnable = Runnable { viewport.transitionTo(viewportState(), defaultTransition, null) }

    val overviewRunnable = Runnable { viewport.transitionTo(overviewState, defaultTransition, null) }

    val statusObserver = ViewportTransitionListener(this)
    val indicatorListener = CameraLocationListener(this)
    val moveListener = MoveGestureListener(this)
    val rotateListener = PitchGestureListener(this)
    val scaleListener = ScaleGestureListener(this)

    init {
        viewport.addStatusObserver(statusObserver)
        n_2.a(mapView).addOnIndicatorPositionChangedListener(indicatorListener)
        val gestures = z7.t_2.b(mapView)
        gestures.addOnMoveListener(moveListener)
        gestures.addOnRotateListener(rotateListener)
        gestures.addOnScaleListener(scaleListener)
    }

    /** The follow-puck state. */
    fun viewportState(): FollowPuckViewportState = followState

    /** Gestures adjust the follow state only while tracking. */
    fun isEnabled(): Boolean = trackingEnabled

    fun getEnabled(): Boolean = following

    fun isFollowing(): Boolean = following

    fun setFollowing(following: Boolean) {
        this.following = following
    }

    fun setInteracting(interacting: Boolean) {
        this.interacting = interacting
    }

    fun isOverview(): Boolean = statusMatches(viewport.status, overviewState, true)

    fun setFocalPoint(focalPoint: ScreenCoordinate?) {
        z7.t_2.b(mapView).v(focalPoint)
    }

    /**
     * Gestures zoom and turn around the given point, or else around the puck's place on screen.
     */
    fun moveCamera(focalPoint: ScreenCoordinate?) {
        setFocalPoint(focalPoint ?: lastIndicatorPoint?.let { cameraStateProvider.pixelForCoordinate(it) })
    }

    /** Stops any pending or running transition; the camera stays where it is. */
    fun cancelTransition() {
        handler.removeCallbacks(followRunnable)
        handler.removeCallbacks(overviewRunnable)
        following = false
        viewport.Y()
    }

    /** The viewport left the follow state: following ends. */
    fun syncState() {
        following = false
    }

    companion object {
        /** Whether the status shows the state (a transition counts only when asked for). */
        @JvmStatic
        fun statusMatches(status: f8.h, state: h8.i, includeTransition: Boolean): Boolean =
            status is f8.h.State && status.state === state
    }
}
