/*
 * Hosts a Mapbox map inside a RelativeLayout and wires it to the walking-navigation components.
 * The init block inflates the layout, sets up the map plugins and the starting camera, and loads a
 * light or dark style. When that style has loaded, onStyleLoaded builds the providers: location,
 * indoor building styling, indoor layers, floor selector, viewport, markers and the optional
 * simulator. They share this view and one CameraStateTracker. Callers must call attach before the
 * style finishes loading, forward the lifecycle through onStart2, onStop2 and onLowMemory2, and
 * call release once at the end. Each camera helper first cancels any running viewport transition
 * and runs its callback only when the animation ends.
 */
package jp.co.weltalin.android.walk.navi.view

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.TypedArray
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.transit.notify.BrokerJobScheduler
import com.mapbox.common.Cancelable
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.ImageHolder
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.Style
import com.mapbox.maps.module.MapTelemetry
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.locationcomponent.n_2
import qualavio.FloorItemComparator
import qualavio.FloorSelectionMapper
import qualavio.FloorSelectorPanel
import gesture.AuthHandler
import app.dialogs.MapAppInfoClickListener
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.DetailScrollClickListener
import jp.co.weltalin.android.apps.transit.util.DispatchingClickListener
import jp.co.weltalin.android.walk.navi.entity.FloorItem
import jp.co.weltalin.android.walk.navi.entity.IndoorInfo
import jp.co.weltalin.android.walk.navi.entity.MapStyle
import jp.co.weltalin.android.walk.navi.entity.NaviCoordinates
import jp.co.weltalin.android.walk.navi.entity.NaviLocation
import jp.co.weltalin.android.walk.navi.entity.NaviScreenCoordinate
import jp.co.weltalin.android.walk.navi.entity.YWErrorType
import jp.co.weltalin.android.walk.navi.entity.YWNaviPosition
import jp.co.weltalin.android.walk.navi.manager.NaviRepository
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKRouteData
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKSectionData
import app.indoor.map.CameraStateTracker
import app.indoor.map.IndoorBuildingStyler
import app.indoor.map.IndoorLayerController
import app.indoor.map.MapMarkerController
import app.indoor.map.NaviLocationProvider
import app.indoor.map.PositionSimulator
import app.indoor.map.ViewportProvider
import navi.NaviConfigures as NaviConfig
import navilog.NaviLog
import app.navi.map.CompassEnabledUpdater
import app.navi.map.CompassSettingsUpdater
import app.navi.map.ScaleBarSettingsUpdater
import app.navi.map.MapPositionForwarder
import app.navi.map.MapStateCallback
import app.navi.map.MapViewAttributes
import app.navi.map.MapZoomChangeHandler
import app.navi.map.TelemetryDialogHolder
import styleable.MapBaseViewStyleable
import expression.ExpressionValue
import map.style.layers.LocationIndicatorLayer
import styleproperty.Property
import stylelayer.LayerStyleHelper
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet

/**
 * Acts as the map's CameraStateListener so that every camera change reaches the attached
 * MapEventListener through onCameraStateChanged.
 */
class YWMapBaseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr, 0), CameraStateTracker.CameraStateListener {

    companion object {
        /**
         * Chosen in init when the configuration's night-mode bits are not set; only its url is
         * passed to loadStyleUri.
         */
        @JvmField
        val LIGHT_STYLE = MapStyle("lightmode_v2", "mapbox://styles/example-account/light-style-id")

        /**
         * Chosen in init when uiMode masked with UI_MODE_NIGHT_MASK equals UI_MODE_NIGHT_YES.
         */
        @JvmField
        val DARK_STYLE = MapStyle("darkmode_v2", "mapbox://styles/example-account/dark-style-id")

        /**
         * Static accessor used by the lazy mapboxMap initializer to reach the private mapView.
         */
        @JvmStatic
        private fun getMapViewOf(view: YWMapBaseView): MapView = view.mapView

        @JvmStatic
        private fun getMapboxMapOf(view: YWMapBaseView): MapboxMap = view.mapboxMap

        /**
         * Stores the dialog holder on the view so onStop2 can dismiss the attribution dialog if it
         * is still showing. Each list row comes from the mapbox_attr_list string array, and row
         * clicks go to MapAppInfoClickListener together with the same telemetry object.
         */
        @JvmStatic
        fun showAttributionDialog(view: YWMapBaseView) {
            val ctx = view.context
            val telemetry: MapTelemetry = v7.m.a(view.mapView).e0().c()

            val attributionHolder = TelemetryDialogHolder(ctx, telemetry)

            view.attributionDialogs = attributionHolder

            val licenseAttributions = ctx.resources.getStringArray(R.array.mapbox_attr_list)
            val adapter = ArrayAdapter(
                ctx, R.layout.yw_mapbox_attr_list_item, licenseAttributions
            )

            val dialogBuilder = AlertDialog.Builder(ctx, R.style.yw_alert_dialog_theme)
            dialogBuilder.setTitle(R.string.yw_mapbox_attr_title)
            dialogBuilder.setAdapter(adapter, MapAppInfoClickListener(ctx, telemetry))
            attributionHolder.attributionDialog = dialogBuilder.show()
        }

        /**
         * Runs as the loadStyleUri callback. The style is stored first because
         * updateLocationIndicator reads this.style and returns null without it. That null would
         * make the !! below throw. Reading attributes.tiltEnabled needs attach to have run
         * already, since attributes is lateinit. Providers are built in dependency order:
         * locationProvider before the viewport and simulator that take it, and layerProvider
         * before MapMarkerController.
         */
        @JvmStatic
        private fun onStyleLoaded(view: YWMapBaseView, it: Style) {

            view.style = it
            view.sightButton.setOnClickListener(DetailScrollClickListener(view, 1))
            // Needs the loaded style to contain the location indicator layer; otherwise the !! in
            // the next constructor throws.
            val sourcePuckIndicator = view.updateLocationIndicator(view.trackingEnabled)
            view.locationProvider = NaviLocationProvider(
                view.context, view.mapView, sourcePuckIndicator!!, view.config.fromPosition?.lat,
                view.config.fromPosition?.lng, view, view.trackingEnabled, view.attributes.tiltEnabled
            )
            n_2.a(view.mapView).apply {
                this.H(view.locationProvider!!)
                this.l(MapPositionForwarder(view))
            }
            view.indoorProvider = IndoorBuildingStyler(view.cameraStateProvider, it)
            view.layerProvider = IndoorLayerController(
                view.isYahooMapApp, view.mapView, it, view.cameraStateProvider, view
            )
            // The zoom-change handler wraps this view, so floor choices made in the panel call
            // back into it.
            view.floorSelector = FloorSelectorPanel(view.context, view.indoorFloorSelector, MapZoomChangeHandler(view))
            view.viewportProvider = ViewportProvider(view.trackingEnabled, view.context, view.mapView, view.locationProvider!!, view)
            view.annotationProvider = MapMarkerController(
                view.attributes.zoomEnabled,
                view.context,
                view.mapView,
                view.layerProvider!!,
                view
            )
            // The simulator exists only when the attributes enable tilt; otherwise
            // simulationProvider stays null and release skips it.
            view.simulationProvider = if (view.attributes.tiltEnabled) {
                PositionSimulator(view.context, view.locationProvider!!)
            } else null
            // Reapplies any padding set before the style loaded. Earlier calls found
            // viewportProvider null, so their viewport states were never updated. The tracking
            // flag is passed as the second argument.
            view.updatePadding(view.mapPadding, view.trackingEnabled)
            // Fires only if attach has already set a listener; attach replays this callback for a
            // listener set later.
            view.listener?.onStyleReady()
            view.styleViewBeacon.enqueue()
        }
    }


    /**
     * Callbacks from the map to its host. onStyleReady and onMapLoaded arrive either when loading
     * finishes or, for a late listener, from attach.
     */
    interface MapEventListener {

        fun onStyleReady()

        fun onCameraChanged(cameraState: CameraState)

        fun onMapLoaded()

        fun onLocationUpdated(location: NaviLocation)

        fun onMapClick(point: Point)

        fun onFloorSelected(position: Int?)

        fun onSightToggled(isSightMode: Boolean)

        fun onFloorChanged(floor: Int)

        fun onError(type: YWErrorType, message: String?)

        fun onIndoorInfoChanged(list: ArrayList<IndoorInfo>)
    }

    /**
     * Set through attach's third argument and kept in positionListener.
     */
    interface NaviPositionListener {
        fun onPositionChanged(position: YWNaviPosition)

        fun onPositionSelected(position: YWNaviPosition)
    }

    /**
     * Assigned only in attach and read in onStyleLoaded and the style setup, so attach must come
     * before the style loads.
     */
    lateinit var attributes: MapViewAttributes

    /**
     * True when the application package name starts with the given prefix; passed on to
     * IndoorLayerController.
     */
    private val isYahooMapApp: Boolean =
        this.context.applicationContext.packageName.startsWith("jp.co.weltalin.android.apps.map")

    /**
     * Read from styled attribute index 0 in init and false when no attrs are given. It selects the
     * starting camera, the puck images and the follow behaviour of several providers.
     */
    private var trackingEnabled: Boolean = false

    /**
     * Last insets given to updatePadding; onStyleLoaded reapplies them once the providers exist.
     */
    var mapPadding: EdgeInsets? = null

    // ==================== Property Accessors ====================

    val mapboxInstance: MapboxMap
        get() = mapboxMap

    /**
     * The first access creates the NaviRepository singleton if none exists, so reading config has
     * that side effect.
     */
    private val config: NaviConfig by lazy {
        if (NaviRepository.instance == null) {
            NaviRepository.instance = NaviRepository()
        }
        NaviRepository.instance!!.appConfig
    }

    /**
     * These lazy lookups are valid only after the inflate call at the start of init, which runs
     * before any of them is first read.
     */
    private val mapView: MapView by lazy {
        this.findViewById(com.mapbox.maps.R.id.mapView)
    }

    private val mapUI: ConstraintLayout by lazy {
        this.findViewById(R.id.mapUI)
    }

    private val mapButton: ImageButton by lazy {
        this.findViewById(R.id.iButton)
    }

    private val sightButton: ImageView by lazy {
        this.findViewById(R.id.sightButton)
    }

    private val indoorFloorSelector: ConstraintLayout by lazy {
        this.findViewById(R.id.indoorFloorSelector)
    }

    private val mapboxMap: MapboxMap by lazy {
        getMapViewOf(this).getMapboxMap()
    }

    /**
     * Wraps the same MapboxMap; onStart2 and onStop2 add and remove it as camera change listener,
     * and release deactivates it.
     */
    private val cameraStateProvider: CameraStateTracker by lazy {
        CameraStateTracker(getMapboxMapOf(this))
    }

    /**
     * Each provider stays null until the style has loaded, so calls made earlier that go through
     * them do nothing. release does not set them back to null.
     */
    var locationProvider: NaviLocationProvider? = null
        private set
    var annotationProvider: MapMarkerController? = null
        private set
    var simulationProvider: PositionSimulator? = null
        private set
    var viewportProvider: ViewportProvider? = null
        private set
    private var indoorProvider: IndoorBuildingStyler? = null
    var layerProvider: IndoorLayerController? = null
        private set
    private var floorSelector: FloorSelectorPanel? = null

    var listener: MapEventListener? = null
    var positionListener: NaviPositionListener? = null
    /**
     * Holds the dialogs opened by showAttributionDialog; null until that has run once.
     */
    private var attributionDialogs: TelemetryDialogHolder? = null

    /**
     * Created on first use, which is the enqueue at the end of onStyleLoaded.
     */
    private val styleViewBeacon: BrokerJobScheduler by lazy {
        BrokerJobScheduler(context, false)
    }

    /**
     * Non-null once the style has loaded; attach uses it to decide whether to replay onStyleReady.
     */
    var style: Style? = null
        private set
    /**
     * attach reads this to replay onMapLoaded for a listener set after loading.
     */
    var mapLoaded: Boolean = false

    init {
        // Must run before any lazy view lookup below, since they search the inflated children.
        View.inflate(context, R.layout.yw_map_base_view, this)
        if (attrs != null) {
            val array: TypedArray = this.context.obtainStyledAttributes(attrs, MapBaseViewStyleable.ATTRS)
            trackingEnabled = array.getBoolean(0, false)
            // The TypedArray is recycled right after its single read.
            array.recycle()
        }

        // The plugin registered under the logo id is disabled and must exist, given the !!.
        mapView.getPlugin<c8.a_2>("MAPBOX_LOGO_PLUGIN_ID")!!.setEnabled(false)
        v7.m.a(mapView).setEnabled(false)
        w7.b_2.a(mapView).setEnabled(true)
        // Enabled only when tracking is off.
        e8.h.a(mapView).setEnabled(!trackingEnabled)
        // Caps rendering at the frame rate given by the app config.
        mapView.setMaximumFps(config.maximumFps)

        mapboxMap.addOnMapLoadedListener(com.mapbox.maps.b_2(this))

        w7.b_2.a(mapView).a(CompassSettingsUpdater(this))
        w7.b_2.a(mapView).J(MapStateCallback(this))

        e8.h.a(mapView).a(ScaleBarSettingsUpdater(this))

        mapButton.setOnClickListener(DispatchingClickListener(this, 2))

        // Example: a device in dark mode has UI_MODE_NIGHT_YES in the masked bits, so the dark
        // style url is loaded.
        val mapTheme = (if ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            DARK_STYLE
        } else {
            LIGHT_STYLE
        }).url

        // The style loads asynchronously, so the camera setup below runs before onStyleLoaded and
        // before any provider exists.
        mapboxMap.loadStyleUri(mapTheme) { onStyleLoaded(this, it) }

        // Registers this view, then pushes the current camera state to every registered listener.
        // At construction the MapEventListener is still null, so this view forwards nothing yet.
        val cameraTracker = this.cameraStateProvider
        val cameraListeners = cameraTracker.listeners
        cameraListeners.add(this)
        for (cameraListener in cameraListeners) {
            cameraListener.onCameraStateChanged(cameraTracker.mapboxMap.cameraState)
        }

        // With tracking on and a known start position, the camera centres there at zoom 18, pitch
        // 45 and bearing 0. Otherwise it uses the configured initial position, and without one the
        // camera is left as it is.
        if (trackingEnabled) {
            val sourcePosition = config.fromPosition
            if (sourcePosition != null) {
                mapboxMap.setCamera(
                    CameraOptions.Builder()
                        .center(Point.fromLngLat(sourcePosition.lng, sourcePosition.lat))
                        .zoom(18.0).pitch(45.0).bearing(0.0).build()
                )
            } else {
                config.mapInitialPosition?.let {
                    mapboxMap.setCamera(it.buildPosition())
                }
            }
        } else {

            config.mapInitialPosition?.let {
                mapboxMap.setCamera(it.buildPosition())
            }
        }
    }

    // ==================== Lifecycle Methods ====================

    fun attach(view: MapViewAttributes, listener: MapEventListener, position: NaviPositionListener?) {
        attributes = view
        this.listener = listener
        this.positionListener = position
        w7.b_2.a(mapView).a(CompassEnabledUpdater(view.compassEnabled))

        if (style != null) {
            listener.onStyleReady()
        }
        if (mapLoaded) {
            listener.onMapLoaded()
        }
    }

    /**
     * Pair with onStop2: tracking starts and the camera tracker is added as change listener here,
     * and both are undone there.
     */
    @SuppressLint("Lifecycle")
    fun onStart2() {
        locationProvider?.startTracking()
        cameraStateProvider.mapboxMap.addOnCameraChangeListener(cameraStateProvider)
        mapView.onStart()
    }

    @SuppressLint("Lifecycle")
    fun onStop2() {
        // Any showing dialog is dismissed before the map stops, so none stays open over a stopped
        // view.
        attributionDialogs?.also { holder ->
            holder.attributionDialog?.also {
                if (it.isShowing) {
                    it.dismiss()
                }
            }

            holder.telemetryDialog?.also {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }
        locationProvider?.stopTracking()
        cameraStateProvider.mapboxMap.removeOnCameraChangeListener(cameraStateProvider)
        mapView.onStop()
    }

    @SuppressLint("Lifecycle")
    fun onLowMemory2() {
        mapView.onLowMemory()
    }

    /**
     * Tears down in order: location settings, simulator, location provider, indoor styler, layer
     * controller, viewport listeners and callbacks, camera tracker, then the MapView itself.
     * Pending handler runnables are removed, so none runs against a destroyed map.
     */
    @SuppressLint("Lifecycle")
    fun release() {
        n_2.a(mapView).a {
            b = false
        }
        simulationProvider?.also {
            it.running = false
            it.handler.removeCallbacks(it.moveRunnable)
        }
        locationProvider?.also {
            it.mapView.getMapboxMap().gesturesPlugin(AuthHandler(it, 1))
            it.locationConsumers.clear()
            it.stopTracking()
            NaviLocationProvider.ListenerRegistry.setListenerEnabled(false, it, false)
        }
        indoorProvider?.also {
            // Removed from the tracker's listeners, so later camera changes no longer reach the
            // indoor styler.
            it.cameraStateProvider.listeners.remove(it)
            it.previousPitchFlag = false
            it.updateBuildingStyle()
            it.buildingLayers.clear()
        }
        layerProvider?.also {
            it.setLayersActive(false)
            it.cameraStateProvider.listeners.remove(it)
            // Puts the layer controller's fields back to their starting values: zoom scale 20, no
            // last centre, lastZoom -1 and currentFloorId Int.MIN_VALUE.
            it.zoomScale = 20.0
            it.lastCenter = null
            it.lastZoom = -1
            it.currentFloorId = Int.MIN_VALUE
            it.hasLayers = false
        }
        viewportProvider?.also {
            val handler = it.handler
            handler.removeCallbacks(it.followRunnable)
            handler.removeCallbacks(it.overviewRunnable)
            it.viewport.h(it.statusObserver)
            val providerMapView = it.mapView
            n_2.a(providerMapView).o(it.indicatorListener)
            z7.t_2.b(providerMapView).E(it.moveListener)
            z7.t_2.b(providerMapView).b0(it.rotateListener)
            z7.t_2.b(providerMapView).R(it.scaleListener)
        }
        // Runs after the providers, so they no longer receive camera states. The tracker stops
        // polling and keeps no listeners.
        cameraStateProvider.also {
            it.isActive = false
            it.listeners.clear()
            it.handler.removeCallbacks(it.pollRunnable)
        }
        mapView.onDestroy()
        System.gc()
    }

    // ==================== Camera Control Methods ====================

    fun animateCamera(
        latitude: Double?, longitude: Double?, zoom: Double?, pitchAngle: Double?,
        bearing: Double?, duration: Long, callback: () -> Unit
    ) {
        cancelViewportTransition()
        val pos = CameraOptions.Builder().also {
            it.center(if (latitude != null && longitude != null) Point.fromLngLat(longitude, latitude) else null)
            it.zoom(zoom)
            it.pitch(pitchAngle)
            it.bearing(bearing)
        }.build()

        val options = r7.b0_2.a_2().also {
            it.b(duration)
        }.a()

        r7.t_2.a(mapboxMap, pos, options, object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                callback()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }

    /**
     * Example: any point is reached at zoom 18, pitch 0 and bearing 0 over 1000 ms, then the
     * callback runs.
     */
    fun flyToPoint(point: Point, callback: () -> Unit) {
        cancelViewportTransition()
        animateCamera(point.latitude(), point.longitude(), 18.0, 0.0, 0.0, 1000L, callback)
    }

    /**
     * The bounds are screen pixels (minX, minY) to (maxX, maxY), not coordinates. The callback
     * runs only when the animation ends.
     */
    fun fitBounds(minX: Double, minY: Double, maxX: Double, maxY: Double, duration: Long, callback: () -> Unit) {
        cancelViewportTransition()
        val camera = mapboxMap.cameraAnimationsPlugin(
            r7.r_2(
                ScreenCoordinate(minX, minY),
                ScreenCoordinate(maxX, maxY),
                r7.b0_2.a_2().also { it.b(duration) }.a(),
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        callback()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                }
            )
        )

        camera as? Cancelable
    }

    /**
     * Zooms around the given screen point. When either centerX or centerY is null, the anchor
     * comes from the MapView's settings instead.
     */
    fun zoomAround(
        zoomLevel: Double, centerX: Double?, centerY: Double?, duration: Long, callback: () -> Unit
    ) {
        cancelViewportTransition()
        val overallCoord = mapboxMap.cameraAnimationsPlugin(
            r7.s_2(
                zoomLevel,
                if (centerX != null && centerY != null) ScreenCoordinate(centerX, centerY) else z7.t_2.b(mapView).d(),
                r7.b0_2.a_2().also { it.b(duration) }.a(),
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        callback()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                }
            )
        )
        overallCoord as? Cancelable
    }

    /**
     * Only acts when the viewport provider exists. A null route clears hasOverviewBounds and
     * leaves the overview geometry unchanged.
     */
    fun updateRouteBounds(routeData: NKRouteData?, destination: Point?) {
        this.viewportProvider?.also {
            // Bounding box of every route coordinate, plus the destination when given
            val lineString: LineString? = if (routeData == null) {
                null
            } else {
                val size = routeData.sectionDatas.size
                // The seeds start inverted, so the first coordinate replaces all four. Example:
                // coordinates (lat 35.1, lng 139.7) and (35.3, 139.5) give the corners (139.7,
                // 35.3) and (139.5, 35.1). With no coordinates at all, the corners stay at the
                // seeds (-180, -90) and (180, 90).
                var maxLng = -180.0
                var minLng = 180.0
                var maxLat = -90.0
                var minLat = 90.0
                for (index in 0 until size) {
                    // Every section must be an NKSectionData with a non-null coordinate list;
                    // otherwise the cast or the !! throws.
                    val coordinateList = (routeData.sectionDatas[index] as NKSectionData).coordinateList!!
                    for (latLng in coordinateList) {
                        val latitude = latLng.latitude
                        if (maxLat < latitude) {
                            maxLat = latitude
                        }
                        minLat = minLat.coerceAtMost(latitude)
                        val longitude = latLng.longitude
                        if (maxLng < longitude) {
                            maxLng = longitude
                        }
                        minLng = minLng.coerceAtMost(longitude)
                    }
                }
                // The overview geometry is the two bounding corners, plus the destination when
                // given, so a destination outside the route still fits in the view.
                LineString.fromLngLats(
                    if (destination != null) {
                        listOf(Point.fromLngLat(maxLng, maxLat), Point.fromLngLat(minLng, minLat), destination)
                    } else {
                        listOf(Point.fromLngLat(maxLng, maxLat), Point.fromLngLat(minLng, minLat))
                    }
                )
            }
            val hasBounds = lineString != null
            it.hasOverviewBounds = hasBounds
            if (hasBounds) {
                val overviewState = it.overviewState
                val builder = overviewState.options.a()
                builder.a = lineString!!
                overviewState.a(builder.a())
            }
        }
    }

    /**
     * Called at the start of every camera helper so that a viewport transition does not fight the
     * manual animation.
     */
    fun cancelViewportTransition() {
        this.viewportProvider?.cancelTransition()
    }

    // ==================== Location and Indicator Management ====================

    fun updateLocationIndicator(isTracking: Boolean): LocationIndicatorLayer? {
        n_2.a(mapView).a {
            b = true
            k = true
            val puckImage = ImageHolder.from(
                if (isTracking) R.drawable.yw_ic_pointer_multi_navi else R.drawable.yw_ic_pointer_multi_normal
            )
            val shadowImage = ImageHolder.from(
                if (isTracking) R.drawable.yw_ic_pointer_multi_navi_shadow
                else R.drawable.yw_ic_pointer_multi_normal_shadow
            )
            val scaleBuilder = ExpressionValue.CallBuilder("interpolate")
            PuckScaleInterpolation.invoke(scaleBuilder)
            a = LocationPuck2D(null, puckImage, shadowImage, scaleBuilder.build().toJson())
        }
        val currentStyle = this.style
        var indicatorLayer: LocationIndicatorLayer? = null
        if (currentStyle != null) {
            // A layer with this id that is not a LocationIndicatorLayer gives null here, and the
            // error below is logged.
            val locationLayer = LayerStyleHelper.getLayer(currentStyle, "mapbox-location-indicator-layer") as? LocationIndicatorLayer
            if (locationLayer == null) {
                MapboxLogger.logE(
                    "Mbgl-LayerUtils",
                    "Given layerId = mapbox-location-indicator-layer is not requested type in Layer"
                )
            }
            if (locationLayer != null) {
                locationLayer.setProperty(Property("visibility", map.style.value.Visibility.VISIBLE))
                // The accuracy radius is set to 0, while its colours and transition are still
                // configured.
                locationLayer.setProperty(Property("accuracy-radius", 0.0))
                locationLayer.setProperty(Property("accuracy-radius-color", "rgba(128, 180, 255, 0.25)"))
                locationLayer.setProperty(Property("accuracy-radius-border-color", "rgba(128, 180, 255, 0.75)"))
                val transitionBuilder = o7.a_2.a_3().apply {
                    a = 3000L
                    b = 3000L
                }
                locationLayer.setProperty(Property("accuracy-radius-transition", o7.a_2(transitionBuilder)))
                indicatorLayer = locationLayer
            }
        }
        return indicatorLayer
    }

    /**
     * getDimensionPixelSize rounds to whole pixels before the value is turned into a Float.
     */
    fun dimenToPixels(dimenRes: Int): Float =
        context.resources.getDimensionPixelSize(dimenRes).toFloat()

    /**
     * Swaps the icon and notifies the listener on every call, even when the mode is unchanged.
     */
    fun updateSightButton(isSightMode: Boolean) {
        sightButton.setImageResource(if (isSightMode) R.drawable.yw_button_float_sight_on else R.drawable.yw_button_float_sight_off)
        listener?.onSightToggled(isSightMode)
    }

    // ==================== Camera Animation Methods ====================

    fun zoomTo(zoomLevel: Double, duration: Long, callback: () -> Unit) {
        cancelViewportTransition()
        mapboxMap.cameraAnimationsPlugin(
            r7.q_2(
                zoomLevel,
                r7.b0_2.a_2().also { it.b(duration) }.a(),
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        callback()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                }
            )
        ) as? Cancelable
    }

    /**
     * Moves the camera towards the given screen pixel; the callback runs only when the animation
     * ends.
     */
    fun animateToPixel(x: Double, y: Double, duration: Long, callback: () -> Unit) {
        cancelViewportTransition()
        mapboxMap.cameraAnimationsPlugin(
            r7.p_2(
                ScreenCoordinate(x, y),
                r7.b0_2.a_2().also { it.b(duration) }.a(),
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        callback()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                }
            )
        ) as? Cancelable
    }

    /**
     * Does nothing while the viewport is already following. Otherwise it clears the focal point,
     * marks the viewport as following and drops queued follow and overview runnables so none of
     * them can override this transition. Outdoors the default transition is used; indoors null is
     * passed. The location provider is reset and set to follow the camera.
     */
    fun updateViewport(isIndoor: Boolean) {
        this.viewportProvider?.let { vp ->
            if (vp.isFollowing()) {
                return@let
            }
            if (vp.trackingEnabled) {
                vp.setFocalPoint(null)
            } else {
                z7.t_2.b(vp.mapView).v(null)
            }
            vp.setFollowing(true)
            vp.handler.removeCallbacks(vp.followRunnable)
            vp.handler.removeCallbacks(vp.overviewRunnable)
            val nextViewport = vp.viewportState()
            vp.viewport.transitionTo(nextViewport, if (!isIndoor) {
                vp.defaultTransition
            } else {
                null
            }, androidx.media3.common.o_2(vp))
            val provider = vp.locationProvider
            provider.resetState()
            provider.followCamera = true
        }
    }

    // ==================== Coordinate and Padding Management ====================

    fun updatePadding(insets: EdgeInsets?, isIndoor: Boolean) {

        mapPadding = insets
        // left, top, right, bottom
        val insetInfo = arrayOf(
            insets?.left ?: 0.0,
            insets?.top ?: 0.0,
            insets?.right ?: 0.0,
            insets?.bottom ?: 0.0
        )

        updateLocationIndicator(isIndoor)

        // This settings block adds the top and right insets to the base margin. Example: a 16 px
        // base margin and a top inset of 24 give 40.
        w7.b_2.a(mapView).a {
            d = dimenToPixels(R.dimen.yw_base_margin) + insetInfo[1].toFloat()
            e = dimenToPixels(R.dimen.yw_base_margin) + insetInfo[2].toFloat()
        }

        // This block adds the left inset to the scale bar's left margin and the bottom inset to
        // the base margin.
        e8.h.a(mapView).a {
            c = dimenToPixels(R.dimen.yw_scalebar_left_margin) + insetInfo[0].toFloat()
            f = dimenToPixels(R.dimen.yw_base_margin) + insetInfo[3].toFloat()
        }

        this.viewportProvider?.also {
            val basePadding = it.basePadding
            // EdgeInsets takes top, left, bottom, right, so the insets are reordered from the
            // left, top, right, bottom array. Example: a base top padding of 50 plus a top inset
            // of 24 gives 74.
            val padding = EdgeInsets(
                basePadding.top + insetInfo[1],
                basePadding.left + insetInfo[0],
                basePadding.bottom + insetInfo[3],
                basePadding.right + insetInfo[2]
            )
            val overviewState = it.overviewState
            val builder = overviewState.options.a()
            builder.b = padding
            overviewState.a(builder.a())
        }
        this.viewportProvider?.also {
            val followState = it.viewportState()
            val builder = followState.options.a()
            // Indoors the follow state uses trackingPadding and the value 45.0; otherwise it uses
            // defaultPadding and 0.0.
            builder.a = if (isIndoor) {
                it.trackingPadding
            } else {
                it.defaultPadding
            }
            builder.d = if (isIndoor) {
                45.0
            } else {
                0.0
            }
            followState.c(builder.a())
        }

        // The button overlay is inset by the same amounts, truncated to whole pixels.
        val buttonParams = mapUI.layoutParams as RelativeLayout.LayoutParams
        buttonParams.setMargins(
            insetInfo[0].toInt(), insetInfo[1].toInt(), insetInfo[2].toInt(), insetInfo[3].toInt()
        )
        mapUI.layoutParams = buttonParams
        mapUI.requestLayout()
    }

    /**
     * Converts a screen position to map coordinates through the current MapboxMap projection.
     */
    fun toCoordinate(naviScreenCoordinate: NaviScreenCoordinate): NaviCoordinates =
        NaviCoordinates.from(mapboxMap.coordinateForPixel(naviScreenCoordinate.to()))

    fun toScreenCoordinate(naviCoordinates: NaviCoordinates): NaviScreenCoordinate =
        NaviScreenCoordinate.from(mapboxMap.pixelForCoordinate(naviCoordinates.to()))

    /**
     * Forwards every tracker update; nothing is forwarded while no listener is attached.
     */
    override fun onCameraStateChanged(cameraState: CameraState) {
        listener?.onCameraChanged(cameraState)
    }

    // ==================== Indoor Map Management ====================

    fun updateIndoorFloors(indoorInfoList: ArrayList<IndoorInfo>) {
        NaviLog.debug(indoorInfoList.toString())
        listener?.onIndoorInfoChanged(indoorInfoList)
        this.layerProvider?.let { indoorLayerController ->
            if (indoorInfoList.isEmpty()) {
                // An empty list sends Int.MIN_VALUE to the layer controller and hides the
                // selector. The animated transition runs only if the selector is not already gone.
                indoorLayerController.onFloorChanged(Int.MIN_VALUE)
                if (this.indoorFloorSelector.visibility != View.GONE) {
                    TransitionManager.beginDelayedTransition(this.indoorFloorSelector)
                    this.indoorFloorSelector.visibility = View.GONE
                }
            } else if (this.indoorFloorSelector.visibility != View.VISIBLE) {
                TransitionManager.beginDelayedTransition(this.indoorFloorSelector)
                this.indoorFloorSelector.visibility = View.VISIBLE
            }

            this.floorSelector?.let { fsp ->
                val currentFloor = indoorLayerController.currentFloorId
                val mapper = FloorSelectionMapper(fsp, currentFloor)
                val floorItems = ArrayList<FloorItem>()
                val floorIds = HashSet<Int>()
                val floorIndoorIdStr = ArrayList<String>()

                // Collects the union of floor ids across all buildings, so a floor shared by
                // several buildings yields one item.
                indoorInfoList.forEach { indoorInfo ->
                    indoorInfo.floorMap.keys.forEach {
                        floorIds.add(it)
                    }
                }

                // For each floor, lists the indoor ids of every building that has it; the name
                // comes from the last such building. Example: building 10 with floors {1, 2} and
                // building 11 with floor {1} give floor 1 the ids ["10", "11"] and floor 2 the id
                // ["10"].
                floorIds.forEach { floorId ->
                    floorIndoorIdStr.clear()
                    var floorName: String? = null
                    indoorInfoList.forEach { indoorInfo ->
                        if (indoorInfo.floorMap.keys.contains(floorId)) {
                            floorIndoorIdStr.add(indoorInfo.indoorId.toString())
                            floorName = indoorInfo.floorMap[floorId]
                        }
                    }
                    // The shared id list is copied, so each item keeps its own ids after the next
                    // clear.
                    floorItems.add(FloorItem(ArrayList(floorIndoorIdStr), floorId, floorName!!))
                }

                // The mapper, built with the current floor, may add one more item before sorting.
                val extraItem = mapper.invoke(floorItems)
                if (extraItem != null) {
                    floorItems.add(extraItem)
                }
                Collections.sort(floorItems, FloorItemComparator())
                fsp.floors = floorItems
                fsp.updateAdapterFloors()
                fsp.updateListHeight()
                // Scrolls the rebuilt list to the layer controller's current floor.
                fsp.scrollToFloor(currentFloor, false)
            }
        }
    }

    /**
     * Passes the error straight to the listener; it is dropped when none is attached.
     */
    fun reportError(type: YWErrorType, message: String?) {
        listener?.onError(type, message)
    }

    /**
     * Uses the MapView's pixel centre and ignores padding. Example: a 1080×1920 view looks up
     * pixel (540.0, 960.0).
     */
    fun getCenterCoordinate(): NaviCoordinates {
        return NaviCoordinates.from(mapboxMap.coordinateForPixel(ScreenCoordinate((mapView.width / 2.0), (mapView.height / 2.0))))
    }
}
