/*
 * Hosts a map that draws the walking route from a detail route search and moves the camera to show
 * it. The init block inflates the layout and attaches the map base view with mapEventListener.
 * Once the style is ready, the route source and layers and the virtual route source and layers are
 * attached to it. Each finished search stores the route, rebuilds the route features, clears old
 * annotations, and picks a camera start point from a recent or newly requested location. Floor and
 * indoor changes restyle the route lines, and section taps in a bound detail view fly the camera
 * to that section.
 */
package jp.co.weltalin.android.walk.navi.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.google.android.gms.internal.pal.ve
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraState
import geo.GeoUtils
import mapbox.expression.BitmapLoader
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.walk.navi.entity.IndoorInfo
import jp.co.weltalin.android.walk.navi.entity.NaviCoordinates
import jp.co.weltalin.android.walk.navi.entity.NaviLocation
import jp.co.weltalin.android.walk.navi.entity.YWErrorType
import jp.co.weltalin.android.walk.navi.entity.YWNaviPosition
import jp.co.weltalin.android.walk.navi.manager.LocationManager
import jp.co.weltalin.android.walk.navi.manager.NaviRepository
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKRouteData
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKSectionData
import mapannotation.RouteLineOptions
import app.navi.map.MapViewAttributes
import app.indoor.map.MapMarkerController
import app.indoor.map.NaviLocationProvider
import jp.co.weltalin.android.apps.transit.StyleableIds
import qualavio.RouteFeatureBuilder
import qualavio.RouteSource
import qualavio.RouteStyleLayers
import qualavio.VirtualRouteLayers
import qualavio.VirtualRouteSource
import app.navi2.RouteSearcher
import mapbox.source.attachTo
import expression.ExpressionValue as StyleExpression
import stylelayer.LayerStyleHelper
import styleproperty.Property
import map.style.value.LineJoin as LineJoinValue
import map.style.value.Visibility as VisibilityValue

/**
 * 経路を表示するための View クラスです。
 */
class YWRouteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), RouteSearcher.RouteSearchListener {

    /**
     * Marker type with no members; setDebugListener accepts one but does not keep it.
     */
    interface DebugListener

    /**
     * 地図の動作完了を通知するためのリスナーインターフェース。
     */
    interface RouteViewListener {
        /**
         * Forwarded from the base view's onMapLoaded.
         */
        fun onMapReady()
        /**
         * Map errors arrive with a null cause, while network errors carry the searcher's cause.
         */
        fun onError(
            errorType: YWErrorType,
            message: String?,
            cause: Throwable?
        )

        /**
         * Called after every finished search, and true only when route data was returned.
         */
        fun onRouteAvailable(available: Boolean)
    }

    /**
     * Read from the XML attributes. compassEnabled selects the virtual-route path and the position
     * listener. priority is the distance in meters from the route start within which the current
     * location is used as the camera start.
     */
    val options = MapViewAttributes(context, attrs, StyleableIds.mapAttrs)
    /**
     * Reports back to this view through the RouteSearchListener callbacks below.
     */
    val detailSearcher = RouteSearcher(context, this)

    /**
     * Gets route data only when compassEnabled is set. Its layers are placed relative to the route
     * line layer once the style is ready.
     */
    private val virtualSource by lazy { VirtualRouteSource() }
    private val virtualLayer by lazy { VirtualRouteLayers(virtualSource, context) }

    /** ルートデータを含むソースです。 */
    private val routeSource by lazy { RouteSource() }

    /** ルート線、矢印、マーカー等のレイヤーです。 */
    private val routeLayer by lazy { RouteStyleLayers(routeSource, context) }

    /**
     * Looked up lazily in the inflated layout, so it can only be used after inflate in init has
     * run.
     */
    private val mapBaseView: YWMapBaseView by lazy { findViewById<YWMapBaseView>(R.id.mapBaseView) }

    internal var listener: RouteViewListener? = null

    /**
     * Lazy, so it keeps whichever provider the base view holds on first access.
     */
    private val annotationProvider: MapMarkerController? by lazy { mapBaseView.annotationProvider }

    /**
     * Binds the current route to the new detail view at once. detailListener is added only if it
     * is not already registered, so assigning the same view again does not duplicate callbacks.
     */
    var routeDetailView: YWRouteDetailView? = null
        set(value) {
            field = value
            value?.bindRoute(routeData)
            field?.apply {
                if (!sectionListeners.contains(detailListener)) {
                    sectionListeners.add(detailListener)
                }
            }
        }
    /**
     * Last search result, which becomes null after a search returns no route; showRouteFrom reads
     * it.
     */
    private var routeData: NKRouteData? = null

    private val mapEventListener = object : YWMapBaseView.MapEventListener {
        // Order matters here. The route source is attached before the marker layer is added, and
        // the virtual layers come last, placed using the route line layer's id.
        override fun onStyleReady() {
            // Style直接操作でsourceとレイヤーを追加
            mapBaseView.style!!.attachTo(routeSource.source)
            // ルートスタイルを適用
            routeLayer.apply {
                val style = mapBaseView.style!!
                // The arrow layer starts hidden.
                arrowLayer.setProperty(Property("visibility", VisibilityValue.NONE))
                // Markers show only when the camera zoom is at least the feature's zoom property.
                // Features without that property fall back to 0, so they always show.
                markerLayer.setFilter(
                    StyleExpression.Expressions.greaterOrEqual(
                        StyleExpression.CallBuilder("zoom").build(),
                        StyleExpression.Expressions.coalesce(
                            StyleExpression.Expressions.get("zoom"),
                            StyleExpression(0L)
                        )
                    )
                )
                updateLineStyles()
                applyFloor(style, onIndoorFloor, true)
                // The marker layer goes below the indoor label layer when the style has one;
                // otherwise it is added with no position given.
                val indoorLabelLayer = LayerStyleHelper.getLayer(style, "on_indoor_labels")
                if (indoorLabelLayer == null) {
                    LayerStyleHelper.addLayer(style, markerLayer)
                } else {
                    LayerStyleHelper.addLayerBelow(style, markerLayer, "on_indoor_labels")
                }
                // The arrow image is registered only if the drawable decodes; a null bitmap is
                // skipped without an error.
                val bitmap = BitmapLoader.load(
                    context,
                    R.drawable.yw_route_arrow
                )
                if (bitmap != null) {
                    style.addImage("walk-navi-sdk-route-arrow", bitmap)
                }
            }
            mapBaseView.style!!.attachTo(virtualSource.source)
            virtualLayer.addToStyle(
                routeLayer.lineLayer.layerId,
                mapBaseView.style!!,
                context
            )
        }

        override fun onFloorSelected(floor: Int?) {
            routeLayer.apply {
                val style = mapBaseView.style!!
                // Restyles only when the floor actually changes, so repeated notices for the same
                // floor do nothing.
                if (floorId != floor) {
                    floorId = floor
                    updateLineStyles()
                    applyFloor(style, true, false)
                }
            }
        }

        override fun onMapLoaded() {
            listener?.onMapReady()
        }

        override fun onIndoorInfoChanged(indoorInfoList: ArrayList<IndoorInfo>) {
            routeLayer.apply {
                // Any non-empty indoor list turns highlighting on, and an empty list turns it off;
                // styles update only when the flag flips.
                val highlight = indoorInfoList.isNotEmpty()
                if (highlighted != highlight) {
                    highlighted = highlight
                    updateLineStyles()
                }
            }
        }

        override fun onCameraChanged(state: CameraState) {}

        override fun onFloorChanged(floor: Int) {
        }

        override fun onError(errorType: YWErrorType, message: String?) {
            listener?.onError(errorType, message, null)
        }

        override fun onLocationUpdated(location: NaviLocation) {}
        override fun onMapClick(point: Point) {}

        override fun onSightToggled(sightOn: Boolean) {

        }
    }

    private val naviPositionCompassListener = object : YWMapBaseView.NaviPositionListener {
        override fun onPositionChanged(position: YWNaviPosition) {

        }

        override fun onPositionSelected(position: YWNaviPosition) {
        }

    }

    init {
        // Inflating first makes mapBaseView findable. The position listener is passed only when
        // compassEnabled is set.
        inflate(context, R.layout.yw_route_view, this)
        mapBaseView.attach(
            options,
            mapEventListener,
            if (!options.compassEnabled) null else naviPositionCompassListener,
        )
    }

    /** 地図の中心座標を取得します。 */
    fun getCenterCoordinate(): NaviCoordinates = mapBaseView.getCenterCoordinate()

    /** SDKのリソースを開放します。 */
    fun release() {
        mapBaseView.release()
        listener = null
    }

    /** MapViewが前面に表示されたときに呼び出してください。 */
    fun onResume() {
        mapBaseView.onStart2()
    }

    /** MapViewが前面から遮断されたときに呼び出してください。 */
    fun onPause() {
        mapBaseView.onLowMemory2()
    }

    /** MapViewが破棄されるときに呼び出してください。 */
    fun onDestroy() {
        mapBaseView.onStop2()
    }

    fun setDebugListener(debugListener: DebugListener) {
    }

    fun setListener(listener: RouteViewListener) {
        this.listener = listener
    }

    /**
     * Does nothing until a route has arrived. A null startPoint is passed through to
     * updateRouteBounds, and then the viewport moves to its overview state.
     */
    fun showRouteFrom(startPoint: Point?) {
        if (routeData != null) {
            mapBaseView.updateRouteBounds(routeData!!, startPoint)
            mapBaseView.viewportProvider?.apply {
                viewport.transitionTo(overviewState, null, null)
            }
        }
    }

    // RouteSearcher.RouteSearchListener
    override fun onSearchingStarted() {}

    override fun onFinishDetailSearch(
        detailRouteData: NKRouteData?,
        isFullRouteRecalc: Boolean,
        isPartialRouteRecalc: Boolean
    ) {
        // The stored route is replaced even by null, so a search with no result clears the
        // previous route.
        this.routeData = detailRouteData
        listener?.onRouteAvailable(detailRouteData != null)
        routeSource.apply {
            // Assumes the style is already loaded, because style!! throws if it is not.
            val style = mapBaseView.style!!
            val isVirtualRoute = options.compassEnabled
            // Null route data writes an empty collection, which erases the drawn route.
            val routeFeatureCollection = if (detailRouteData == null) {
                FeatureCollection.fromFeatures(emptyArray<Feature>())
            } else {
                RouteFeatureBuilder.buildFeatureCollection(
                    context, ve.d(
                        detailRouteData, false, !isVirtualRoute
                    ), style, false
                )
            }
            source.featureCollection(routeFeatureCollection)
        }
        // The virtual source receives the raw result, including null.
        if (options.compassEnabled) virtualSource.setRouteData(detailRouteData)

        routeDetailView?.bindRoute(detailRouteData)
        // Clears the selected marker, the indoor line annotation and any callout left from the
        // previous route.
        annotationProvider?.apply {
            selectedMarker?.also {
                annotationManager.delete(it)
            }
            selectedMarker = null
            indoorAnnotation?.also {
                indoorManager.delete(it)
            }
            indoorAnnotation = null
            removeCallout()
        }
        val startPoint =
            this.routeData?.firstPointLatLng?.run { Point.fromLngLat(longitude, latitude) }
        // A priority of 0 or below skips the location check and frames the route without a start
        // point.
        if (startPoint != null && options.priority > 0) {
            if (NaviRepository.instance == null) NaviRepository.instance = NaviRepository()
            // 現在地がルート始点から離れすぎていれば始点基準で表示する
            fun move(position: YWNaviPosition?) {
                var p: Point? = null
                if (position != null) {
                    val currentPoint = position.toPoint()
                    // With priority 100, a position 80 m from the start is used as the start
                    // point. A position 150 m away leaves p null, so the route is framed without
                    // it.
                    if (GeoUtils.distance(
                            currentPoint,
                            startPoint,
                            "meters"
                        ) <= options.priority
                    ) {
                        p = currentPoint
                    }
                }
                showRouteFrom(p)
            }

            // A fix newer than 10 seconds is rebuilt from the provider's cached values. Otherwise
            // a single location update is requested, and move runs when it arrives.
            if (System.currentTimeMillis() - NaviLocationProvider.lastUpdateMillis < 10_000L) {
                move(
                    YWNaviPosition(
                        "現在地",
                        NaviLocationProvider.fallbackLat,
                        NaviLocationProvider.fallbackLng,
                        NaviLocationProvider.lastFloorLevel
                    )
                )
            } else {
                val locationManager = LocationManager(context, NaviRepository.NaviLocationListener {
                    move(it)
                }, singleUpdate = true)
                // The request is posted to the manager's handler, so move runs later rather than
                // before this method returns.
                locationManager.isTracking = true
                locationManager.handler.post(locationManager.permissionRetryTask)
            }
        } else {
            showRouteFrom(null)
        }
    }

    override fun onNetworkError(message: String, cause: Throwable?) {
        listener?.onError(YWErrorType.NETWORK_ERROR, message, cause)
    }

    private val detailListener = object : YWRouteDetailView.SectionListener {
        override fun onSectionSelected(
            sectionData: NKSectionData,
            sectionName: String
        ) {
            // The section target prefers the guide cross symbol's real position and falls back to
            // the from-landmark location.
            val startLatLng = sectionData.guideExpression?.guideCrossSymbol?.realpos
                ?: sectionData.fromLandmark.latLng
            val startPoint = Point.fromLngLat(startLatLng.longitude, startLatLng.latitude)

            val linkpos = sectionData.guideExpression?.guideCrossSymbol?.linkpos
            // Without a link position, the camera flies to the start and shows the marker after
            // the flight. Any old indoor line is removed right away instead of after the flight.
            if (linkpos == null) {
                mapBaseView.flyToPoint(startPoint) {
                    annotationProvider?.showMarker(startPoint)
                }
                annotationProvider?.apply {
                    indoorAnnotation?.also {
                        indoorManager.delete(it)
                    }
                    indoorAnnotation = null
                }
                return
            }

            val point = Point.fromLngLat(linkpos.longitude, linkpos.latitude)

            // With a link position, the camera flies there. On arrival it shows the marker at the
            // start and replaces the indoor annotation with a red, blurred line from the start to
            // the link position.
            mapBaseView.flyToPoint(point) {
                annotationProvider?.showMarker(startPoint)
                annotationProvider?.apply {
                    indoorAnnotation?.also {
                        indoorManager.delete(it)
                    }
                    indoorAnnotation = null
                    indoorAnnotation = indoorManager.create(
                        RouteLineOptions().apply {
                            geometry = LineString.fromLngLats(
                                listOf(
                                    startPoint,
                                    point
                                )
                            )
                            lineWidth = 5.0
                            lineJoin = LineJoinValue.ROUND
                            lineColor = Color.RED
                            lineBlur = 5.0
                        }
                    )
                }
            }
        }
    }
}
