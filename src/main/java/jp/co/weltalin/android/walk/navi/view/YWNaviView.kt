/*
 * Hosts a walking-navigation screen: it inflates a map with turn-by-turn and notice cards,
 * receives finished route searches, draws the route on Mapbox sources and hands it to the bearing
 * route matcher. When the walker goes off route, searchRouteWithDelay builds a reroute request
 * from the newest usable match result, and onFinishDetailSearch applies or rejects the answer. The
 * flags isDelayRetry, isPostDelay and routeErrorCount together throttle reroutes and end
 * navigation after NAVI_RETRY_MAX_COUNT failures. The host must forward lifecycle calls (onStart,
 * onStop, onDestroy, onLowMemory) and set a NaviEventListener to receive close and error events.
 */
package jp.co.weltalin.android.walk.navi.view

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.Px
import androidx.cardview.widget.CardView
import com.google.android.gms.internal.pal.ve
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraState
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.toCameraOptions
import qualavio.BearingNaviListener
import qualavio.DistanceBanner
import qualavio.NoticeCard
import qualavio.RouteFeatureBuilder
import qualavio.RouteLayerManager
import qualavio.RouteSourceHolder
import qualavio.VirtualRouteLayers
import qualavio.VirtualRouteSource
import geo.GeoUtils
import navi.NaviConfigures as NaviConfig
import app.indoor.map.NaviVoiceProvider
import naviutil.DebugLog
import naviutil.GeoCalc
import app.navi2.RouteSearcher
import jp.co.weltalin.android.apps.transit.StyleableIds
import app.yw.link.LogSenderCache
import app.yw.link.YwLink
import app.yw.link.YwLinkData
import app.yw.link.YwPageParam
import app.yw.link.YwPageViewParam
import app.navi.map.MapViewAttributes
import java.util.Date
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.customlog.CustomLogSender
import jp.co.weltalin.android.walk.navi.entity.NaviCoordinates
import jp.co.weltalin.android.walk.navi.entity.NaviScreenCoordinate
import jp.co.weltalin.android.walk.navi.entity.NaviVoiceType
import jp.co.weltalin.android.walk.navi.entity.YWErrorType
import jp.co.weltalin.android.walk.navi.entity.YWExitReason
import jp.co.weltalin.android.walk.navi.navikit.api.NKApiRequest
import jp.co.weltalin.android.walk.navi.navikit.core.IndoorMapParser
import jp.co.weltalin.android.walk.navi.navikit.core.NKLatLng
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.DetailSearchRequest
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.IndoorRouteCallback
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.NKDetailSearchParameters
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.NKDetailSearchResult
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKRouteData
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKSectionData
import jp.co.weltalin.android.walk.navi.navikit.route.matching.NKRouteMatchResult
import jp.co.weltalin.android.walk.navi.ult.CustomLogger2
import jp.co.weltalin.android.walk.navi.ult.YWCustomLoggerParameter

class YWNaviView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes), RouteSearcher.RouteSearchListener, YWCustomLoggerParameter {

    /**
     * Map options read from the layout attributes; besides map settings, rotateEnabled and
     * tiltEnabled also decide which debug panels initUI shows, and tag supplies screenName.
     */
    internal val attributes: MapViewAttributes = MapViewAttributes(context, attrs, StyleableIds.naviMapAttrs)
    /**
     * Route searching, with this view as the listener that receives onFinishDetailSearch,
     * onNetworkError and onSearchingStarted.
     */
    internal val routeSearchManager: RouteSearcher = RouteSearcher(context, this)

    /**
     * Both Mapbox source and layer holders are created on first use; the virtual source only
     * receives route data while compassEnabled is set.
     */
    val virtualSource: VirtualRouteSource by lazy(VirtualSourceFactory)
    val virtualLayer: VirtualRouteLayers by lazy(VirtualLayerFactory(context, this))

    /**
     * navigationRouteSource.source is the GeoJSON source that onFinishDetailSearch refills on each
     * accepted route, or empties when the route is null.
     */
    val navigationRouteSource: RouteSourceHolder by lazy(NavigationRouteSourceFactory)
    val navigationRouteLayer: RouteLayerManager by lazy(NavigationRouteLayerFactory(context, this))

    /**
     * Navigation configuration; its toPosition and viaPosition feed the end-of-navigation log
     * event and the page-view parameters.
     */
    private val config: NaviConfig by lazy(NaviManagerProvider)

    /**
     * Route currently drawn and guided; it is replaced only when a search finishes with no pending
     * error count, and kept after a failed reroute so guidance can resume on it.
     */
    private var routeData: NKRouteData? = null
    /**
     * Failed reroute attempts since the last successful route; reset to 0 whenever a non-null
     * route arrives, and forced to NAVI_RETRY_MAX_COUNT by a one-shot reroute.
     */
    private var routeErrorCount: Int = 0
    /**
     * True until the first search result arrives, so the START voice plays once and later results
     * play REROUTE instead.
     */
    private var isFirstRequest = true
    /**
     * While true, searchRouteWithDelay returns at once; it is cleared RETRY_DELAY_TIMER ms after a
     * finished search, throttling reroutes.
     */
    private var isDelayRetry = false

    /**
     * 初回経路マッチングフラグ
     */
    internal var isFirstMatching = false
    /**
     * Set on every reroute attempt in searchRouteWithDelay.
     */
    private var isRerouted = false
    /**
     * Guards checkRouteErrorCount so only one delayed reset of isDelayRetry is pending at a time.
     */
    private var isPostDelay = false
    var isShowStartMessage = false

    var naviVoiceProvider: NaviVoiceProvider? = null
    /**
     * Exit reason sent by onDestroy; it starts as EXIT, and a null value makes onDestroy send no
     * end event.
     */
    var lastExitReason: YWExitReason? = YWExitReason.EXIT

    var naviRouteMatcher: BearingNaviListener? = null
    /**
     * コンパスの精度状態
     */
    internal var lastCompassAccuracy = Int.MIN_VALUE

    /**
     * Last camera text shown in the debug view, compared so the TextView is only rewritten when
     * the text changes.
     */
    private var cameraInfo: String = ""

    // region UI操作
    val mapBaseView: YWMapBaseView by lazy {
        // Every lazy view lookup here searches the layout inflated in init, so none of them may be
        // read before View.inflate runs.
        findViewById<YWMapBaseView>(R.id.mapBaseView)
    }
    private val naviUIContainer: View by lazy {
        findViewById<View>(R.id.naviUIContainer)
    }
    private val naviWholeView: YWNaviWholeView by lazy {
        findViewById<YWNaviWholeView>(R.id.naviWholeView)
    }
    private val naviWholeRouteButton: ImageView by lazy {
        findViewById<ImageView>(R.id.naviWholeRouteButton)
    }
    private val naviCloseButton: TextView by lazy {
        findViewById<TextView>(R.id.naviCloseButton)
    }
    private val naviCloseImageButton: ImageView by lazy {
        findViewById<ImageView>(R.id.naviCloseImageButton)
    }

    /**
     * Assigned in init after the map is attached, and given this view as its second argument.
     */
    var tbtCardFactory: DistanceBanner

    private val tbtCard: CardView by lazy {
        findViewById<CardView>(R.id.tbtCard)
    }

    /**
     * Created in init together with tbtCardFactory, also with this view passed in.
     */
    lateinit var bottomSheetFactory: NoticeCard
    private val noticeCard: RelativeLayout by lazy {
        findViewById<RelativeLayout>(R.id.noticeCard)
    }
    val notification: TextView by lazy {
        findViewById<TextView>(R.id.notification)
    }
    private val debugView: View by lazy {
        findViewById<View>(R.id.debugView)
    }
    private val debugCameraView: TextView by lazy {
        findViewById<TextView>(R.id.debugCamera)
    }
    private val debugSimulationView: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.simulationView)
    }

    // endregion

    @JvmField
    var listener: NaviEventListener? = null

    /**
     * Logger built lazily from this view, which acts as its YWCustomLoggerParameter (screenName,
     * pageViewParam, additionPageParam).
     */
    val customLoggerManager: CustomLogger2 by lazy(CustomLoggerManagerFactory(context, this))

    /**
     * Receives map events from mapBaseView; it is handed over in init through mapBaseView.attach.
     */
    private val mapBaseListener = MapEventListener(context, this)
    val naviVoiceProviderListener = VoiceProviderListener(this)
    val routeMatcherListener = RouteMatcherListener(context, this)

    /**
     * Whether the Activity window already kept the screen on when this view was built, so
     * onDestroy can put the flag back as it was.
     */
    private val hasKeepScreenFlag: Boolean

    /**
     * Order matters: the layout must be inflated before the lazy views are read, and the map must
     * be attached before padding is set and the card helpers are built.
     */
    init {
        View.inflate(context, R.layout.yw_navi_view, this)

        // 画面名ごとにログ送信クラスを登録する
        val screenName = customLoggerManager.customLoggerParameter.screenName
        // Reading customLoggerManager here creates it, and a log sender is stored for its screen
        // name in the shared cache.
        LogSenderCache.senders[screenName] = CustomLogSender(customLoggerManager.context)

        // The context is cast to Activity, so this view can only be built with an Activity
        // context; any other context throws ClassCastException here.
        hasKeepScreenFlag = ((context as Activity).window.attributes.flags and
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        // The third attach argument is null.
        mapBaseView.attach(attributes, mapBaseListener, null)
        naviWholeView.mapBaseView = mapBaseView
        // Sets the map padding so the camera centre sits in the area left free by the cards.
        updateMapUIMargin()

        tbtCardFactory = DistanceBanner(context, this)
        bottomSheetFactory = NoticeCard(context, this)

        // initUI registers the click handlers only after all helpers exist.
        initUI()
    }

    /**
     * Returns false and ends navigation with a NO_ROUTE error once routeErrorCount reaches
     * NAVI_RETRY_MAX_COUNT; otherwise it schedules one reset of the reroute throttle on the main
     * looper and returns true. With retries, counts 1 and 2 pass, and the failure at 3 ends
     * navigation.
     */
    private fun checkRouteErrorCount(): Boolean {
        // リトライ上限に達した場合
        if (routeErrorCount >= NAVI_RETRY_MAX_COUNT) {
            // stop(true) halts the matcher before the error is reported to the listener.
            naviRouteMatcher?.stop(true)
            listener?.onError(
                YWErrorType.NO_ROUTE,
                "徒歩ルートが存在しない。",
                null
            )
            return false
        }
        // 遅延処理を実行していない場合は実行する
        if (!isPostDelay) {
            // The flag is set before posting, so later calls within the 3000 ms window do not
            // stack more delayed resets.
            isPostDelay = true
            Handler(Looper.getMainLooper()).postDelayed({
                isDelayRetry = false
                isPostDelay = false
            }, RETRY_DELAY_TIMER)
        }

        return true
    }

    /**
     * Fades the notification out over NAVI_MESSAGE_ANIMATION_TIME and then sets it GONE; it does
     * nothing unless the start message mode is on and the view is not already GONE.
     */
    fun hideNaviNotification() {
        if (!isShowStartMessage) {
            return
        }
        if (notification.visibility == GONE) {
            return
        }

        // Alpha is forced to 1 so the fade always starts from fully visible, even if an earlier
        // fade-in had not finished.
        notification.alpha = 1F
        notification.visibility = VISIBLE

        // post places the animation start on the view's message queue instead of running it at
        // once.
        notification.post {
            notification.animate()
                .alpha(0F)
                .setDuration(YWNaviView.NAVI_MESSAGE_ANIMATION_TIME)
                .withEndAction { notification.visibility = View.GONE }
        }
    }

    /**
     * Wires the overview panel, buttons and debug controls; the overview button stays disabled
     * until revealRouteCards runs.
     */
    private fun initUI() {
        // Closing the overview undoes onOverviewButtonClick: navigation resumes only if it was
        // running when the overview opened, and it is then re-matched at the start location.
        naviWholeView.setListener(object : YWNaviWholeView.CloseListener {
            override fun onClose() {
                this@YWNaviView.let { view ->
                    view.naviRouteMatcher?.takeIf { it.hasPendingFlag }?.let { matcher ->
                        matcher.hasPendingFlag = false
                        matcher.startNavigation()
                        matcher.startLocation?.let {
                            matcher.navigationHolder.matchLocation(it)
                        }
                    }
                    // Route emphasis and the map padding go back to the guidance layout, and the
                    // turn-by-turn UI is shown again.
                    view.navigationRouteLayer.setEmphasis(true)
                    view.updateMapUIMargin()
                    view.naviUIContainer.visibility = View.VISIBLE
                }
            }
        })
        // Enabled by revealRouteCards once a route is shown, so the overview cannot open before
        // there is route data.
        naviWholeRouteButton.isEnabled = false
        naviWholeRouteButton.setOnClickListener(::onOverviewButtonClick)
        naviCloseButton.setOnClickListener(::onCloseTextClick)
        naviCloseImageButton.setOnClickListener(::onCloseButtonClick)
        // Debug camera text follows rotateEnabled, simulation controls follow tiltEnabled, and the
        // outer debug panel shows when either one is set.
        debugCameraView.visibility = if (attributes.rotateEnabled) View.VISIBLE else View.GONE
        debugSimulationView.visibility = if (attributes.tiltEnabled) View.VISIBLE else View.GONE
        debugView.visibility = if (attributes.rotateEnabled || attributes.tiltEnabled) View.VISIBLE else View.GONE
        // Simulation buttons are wired only when the simulation panel is visible.
        if (attributes.tiltEnabled) {
            debugSimulationView.run {
                findViewById<Button>(R.id.simulationStart).setOnClickListener(::onSimulationRestartClick)
                findViewById<Button>(R.id.simulationStop).setOnClickListener(::onSimulationStopClick)
                findViewById<Button>(R.id.simulationSpeedIncrease).setOnClickListener(::onSimulationPlayClick)
                findViewById<Button>(R.id.simulationSpeedDecrease).setOnClickListener {
                    mapBaseView.simulationProvider?.adjustSpeed(false)
                }
            }
        }
    }

    /**
     * Opens the whole-route overview: navigation is paused, the progress is copied to the
     * overview, the route loses emphasis, and the camera moves to the overview state with the
     * overview padding.
     */
    private fun onOverviewButtonClick(view: View) {
        CustomLogger2.logGoalClick(customLoggerManager, "overview")
        // The previous navigating state is kept in hasPendingFlag so the overview's close listener
        // knows whether to resume navigation.
        naviRouteMatcher?.let { matcher ->
            matcher.routeSearchManager.let {
                matcher.hasPendingFlag = it.navigating
                it.navigating = false
            }
        }
        routeData?.let {
            val matcher = naviRouteMatcher
            // Uses the section before the last matched one, clamped to 0: lastSectionIndex 3 reads
            // section 2, while 0 or a missing matcher reads section 0.
            val passedSectionIndex = (matcher?.lastSectionIndex ?: 0) - 1
            val sectionIndex = if (passedSectionIndex < 0) 0 else passedSectionIndex
            val sectionData = it.sectionDatas[sectionIndex]
            naviWholeView.updateProgress(
                matcher?.progress ?: 0.0,
                sectionData.totalLatLngsIndex,
                matcher?.progressPercent ?: 0)
        }
        // Hides the guidance UI and de-emphasizes the route while the overview is shown.
        navigationRouteLayer.setEmphasis(false)
        naviUIContainer.visibility = View.GONE
        naviWholeView.let { wholeView ->
            wholeView.mapBaseView.let { mapView ->
                wholeView.isOverview = mapView.viewportProvider?.isOverview() == true
                // Stores the current overview state and the camera on the overview view, so both
                // can be used again when the overview closes.
                wholeView.cameraOptions = mapView.mapboxInstance.cameraState.toCameraOptions()
                // The transition has no options and no completion callback, and it only happens
                // when a viewport provider exists.
                mapView.viewportProvider?.let { provider ->
                    provider.viewport.transitionTo(provider.overviewState, null, null)
                }
                // Top padding comes from the overview's top margin and bottom padding from the
                // route summary height, so the whole route fits between them.
                mapView.updatePadding(EdgeInsets(
                    wholeView.context.resources.getDimensionPixelSize(R.dimen.yw_navi_whole_route_bottom_layout_height_top_margin).toDouble(),
                    0.0,
                    wholeView.context.resources.getDimensionPixelSize(R.dimen.yw_route_detail_summary_height).toDouble(),
                    0.0
                ), false)
            }
            // The overview is made visible only after the camera and padding changes have been
            // issued.
            wholeView.visibility = View.VISIBLE
        }
    }

    /**
     * クローズボタンがタップされた.
     */
    fun onCloseButtonClick(view: View) {
        CustomLogger2.logGoalClick(customLoggerManager, "clsbtn")
        this.listener?.onNaviClose(false)
    }

    /**
     * クローズのテキストがタップされた.
     */
    fun onCloseTextClick(view: View) {
        CustomLogger2.logGoalClick(customLoggerManager, "clsbtn")
        this.listener?.onNaviClose(false)
    }

    /**
     * リスタートボタンがタップされた
     */
    fun onSimulationRestartClick(view: View) {
        // Restarting removes any pending moveRunnable before posting it again, so two move loops
        // never run side by side.
        mapBaseView.simulationProvider?.run {
            // 止める
            running = false
            handler.run {
                removeCallbacks(moveRunnable)
            }
            // リスタート
            running = true
            // lastFloorLevel is reset to Int.MIN_VALUE before the first move of the restarted run.
            lastFloorLevel = Int.MIN_VALUE
            handler.post(moveRunnable)
        }
    }

    /**
     * 停止ボタンがタップされた
     */
    fun onSimulationStopClick(view: View) {
        // Stopping clears running and removes the pending moveRunnable, so the simulated position
        // stops advancing.
        mapBaseView.simulationProvider?.run {
            running = false
            handler.removeCallbacks(moveRunnable)
        }
    }

    /**
     * 速度アップボタンがタップされた
     */
    fun onSimulationPlayClick(view: View) {
        mapBaseView.simulationProvider?.adjustSpeed(true)
    }

    /**
     * 情報カードを表示する
     */
    private fun revealRouteCards() {
        // Delayed transitions are started on both cards before their visibility changes, so the
        // change is animated.
        TransitionManager.beginDelayedTransition(tbtCard)
        TransitionManager.beginDelayedTransition(noticeCard)
        // Called from onFinishDetailSearch one second after a route is applied.
        tbtCard.visibility = View.VISIBLE
        noticeCard.visibility = View.VISIBLE
        // 経路全体表示ボタンを有効にする
        naviWholeRouteButton.isEnabled = true
    }

    /**
     * Converts a dimension resource to whole pixels, returned as a Double for EdgeInsets.
     */
    @Px
    private fun px(@DimenRes resId: Int): Double {
        return context.resources.getDimensionPixelSize(resId).toDouble()
    }

    /**
     * リルート検索を行う
     */
    internal fun searchRouteWithDelay(withRetry: Boolean) {
        // Reroute entry point: it returns at once while a previous attempt is still throttled, and
        // otherwise counts the attempt, logs AUTO_REROUTE, pauses navigation, and either sends a
        // reroute request or, with no network, finishes as a failed search.
        if (isDelayRetry) {
            return
        }
        // Marks that a reroute has been attempted.
        isRerouted = true
        // Each attempt adds one; only a non-null route arriving in onFinishDetailSearch resets the
        // count.
        routeErrorCount++
        if (!withRetry) {
            // A one-shot reroute jumps straight to the limit, so a failed result ends navigation
            // at once while a successful one resets the count to 0.
            routeErrorCount = NAVI_RETRY_MAX_COUNT
        }
        // Blocks further reroutes until checkRouteErrorCount's delayed reset runs.
        isDelayRetry = true
        // An end event with AUTO_REROUTE is logged for the route being left.
        sendNavigationUlt(YWExitReason.AUTO_REROUTE)
        // Navigation is paused the same way as for the overview, and hasPendingFlag remembers
        // whether it was running.
        naviRouteMatcher?.let { matcher ->
            matcher.routeSearchManager.let {
                matcher.hasPendingFlag = it.navigating
                it.navigating = false
            }
        }
        // With network, any pending search is cancelled and a new detail search is built; every
        // failure inside is sent as an error result through client.notifyListener.
        if (routeSearchManager.hasNetwork()) {
            onSearchingStarted()
            val client = routeSearchManager.searchClient
            // The labelled run block lets the far-from-route case leave early with return@reroute,
            // which still lets the match-state reset after the block run.
            run reroute@{
                try {
                    // Cancels and forgets any in-flight search so its result cannot arrive after
                    // this reroute.
                    client.pendingTask?.cancel(true)
                    client.searching = false
                    client.pendingTask = null
                    // Matches are read under the list's own lock; the search walks from newest to
                    // oldest and returns the first whose status is neither -1 nor 1. For statuses
                    // [0, 2, 1, -1] it skips indexes 3 and 2 and picks index 1.
                    val matchResults = client.matchResults
                    // 状態が -1, 1 以外の最新のマッチング結果を探す
                    val result: NKRouteMatchResult? = synchronized(matchResults) {
                        var index = client.matchResults.size - 1
                        while (index >= 0) {
                            val candidate = client.matchResults[index]
                            val status = candidate.status
                            if (status != -1 && status != 1) {
                                return@synchronized candidate
                            }
                            index--
                        }
                        null
                    }
                    // With no usable match, an error result is sent and no request is made.
                    if (result == null) {
                        val errorResult = NKDetailSearchResult()
                        errorResult.setError()
                        client.notifyListener(routeSearchManager, errorResult)
                    } else {
                        // The reroute is cut from the last detail search; if that search or its
                        // information is missing, an error result is sent instead.
                        val lastResult = client.detailSearchResult
                        if (lastResult != null && lastResult.information != null) {
                            val sectionDatas = lastResult.information.sectionDatas
                            val sectionGroupList = lastResult.information.sectionGroupList
                            // The matched section group tells where on the old route the walker
                            // was last matched.
                            val group = sectionGroupList[result.matchSectionGroupIndex]
                            val srcLocation = result.srcLocation
                            var cutAtStart = false
                            // Special case: matched in the first group while that group is not
                            // walking, and closer to the first section's start than its end, so
                            // the cut is at index 0.
                            if (result.matchSectionGroupIndex == 0 && !sectionGroupList[0].isWalk()) {
                                val fromLatLng = sectionDatas[0].fromLandmark.latLng
                                val fromDistance = GeoCalc.distance(fromLatLng.latitude, fromLatLng.longitude,
                                    srcLocation.lat, srcLocation.lng)
                                val toLatLng = sectionDatas[0].toLandmark.latLng
                                if (fromDistance < GeoCalc.distance(toLatLng.latitude, toLatLng.longitude,
                                        srcLocation.lat, srcLocation.lng)) {
                                    val firstSection = sectionDatas[0]
                                    firstSection.fromLandmark.latLng
                                    firstSection.fromLandmark.indoorIdFloorLevel
                                    cutAtStart = true
                                }
                            }
                            // The cut index marks where the old route is cut in the reroute
                            // request.
                            val cutIndex: Int
                            if (cutAtStart) {
                                cutIndex = 0
                            } else {
                                // For a walking group the cut is always the group's endIndex; only
                                // the base section changes when the end section starts at a ticket
                                // gate or an entry or exit gate.
                                val endSection = sectionDatas[group.endIndex]
                                val baseSection: NKSectionData
                                if (group.isWalk()) {
                                    if (group.endIndex > 0 && (endSection.fromLandmark.isTicketGate()
                                            || endSection.fromLandmark.isEntryOrExitGate())) {
                                        baseSection = sectionDatas[group.endIndex - 1]
                                        cutIndex = group.endIndex
                                    } else {
                                        baseSection = sectionDatas[group.endIndex]
                                        cutIndex = group.endIndex
                                    }
                                } else {
                                    // For a non-walking group, the distances to the group's start
                                    // and end pick the cut: start 300 m and end 800 m cuts at
                                    // startIndex; start 900 m and end 200 m cuts at endIndex + 1.
                                    val startLatLng = sectionDatas[group.startIndex].fromLandmark.latLng
                                    val startDistance = GeoCalc.distance(startLatLng.latitude, startLatLng.longitude,
                                        srcLocation.lat, srcLocation.lng)
                                    val endLatLng = sectionDatas[group.endIndex].toLandmark.latLng
                                    val endDistance = GeoCalc.distance(endLatLng.latitude, endLatLng.longitude,
                                        srcLocation.lat, srcLocation.lng)
                                    // 乗車区間の両端から離れすぎている場合はエラー
                                    if (Math.min(startDistance, endDistance) > 1000.0) {
                                        // More than 1000 m from both ends of a non-walking group:
                                        // error code -49 is sent and no request is made.
                                        val errorResult = NKDetailSearchResult()
                                        errorResult.setErrorCode(-49)
                                        errorResult.setErrorMessage("最適なルートが見つかりませんでした")
                                        client.notifyListener(routeSearchManager, errorResult)
                                        return@reroute
                                    }
                                    // When the start is closer, the base section is the one before
                                    // the group, or section 0 when the group begins the route.
                                    if (startDistance < endDistance) {
                                        val startIndex = group.startIndex
                                        baseSection = if (startIndex == 0) {
                                            sectionDatas[0]
                                        } else {
                                            sectionDatas[startIndex - 1]
                                        }
                                        cutIndex = group.startIndex
                                    } else {
                                        // When the end is closer, the cut goes past the group, to
                                        // endIndex + 1.
                                        baseSection = sectionDatas[group.endIndex]
                                        cutIndex = group.endIndex + 1
                                    }
                                }
                                val toLandmark = baseSection.toLandmark
                                var baseLatLng: NKLatLng? = null
                                if (toLandmark != null) {
                                    baseLatLng = toLandmark.latLng
                                    toLandmark.indoorIdFloorLevel
                                }
                                if (baseLatLng == null) {
                                    baseSection.coordinateList[baseSection.coordinateList.size - 1]
                                }
                            }
                            // The reroute request starts from the matched location and keeps the
                            // original destination and search settings.
                            val parameters = NKDetailSearchParameters()
                            parameters.rerouteCutIndex = cutIndex
                            parameters.isRerouting = true
                            parameters.currentDateTime = Date()
                            parameters.routingEnginePath = "/walk"
                            // The origin comes from the match's source location, not from the base
                            // section.
                            parameters.from = NKLatLng(result.srcLocation.lat, result.srcLocation.lng)
                            parameters.fromHierarchy = "0"
                            // Floor level comes from the match's indoor data; without it the value
                            // -999 is sent.
                            if (result.matchIndoorData != null) {
                                parameters.fromFloorLevel = result.matchIndoorData.floorLevel.toString()
                            } else {
                                // The value -999 is sent as a string.
                                parameters.fromFloorLevel = (-999).toString()
                            }
                            parameters.fromIndoorId = 0.toString()
                            // The double bang on the original search parameters throws when they
                            // are null; the catch below turns that into an error result.
                            val baseParameters = client.detailSearchParameters!!
                            parameters.xsymbol = baseParameters.xsymbol
                            parameters.version = baseParameters.version
                            parameters.regulation = baseParameters.regulation
                            parameters.msType = baseParameters.msType
                            parameters.roof = baseParameters.roof
                            parameters.smcd = baseParameters.smcd
                            parameters.to = baseParameters.to
                            parameters.toStationCode = baseParameters.toStationCode
                            parameters.toGuidePoints = baseParameters.toGuidePoints
                            parameters.toHierarchy = "0"
                            parameters.toFloorLevel = baseParameters.toFloorLevel.toString()
                            parameters.toIndoorId = 0.toString()
                            // The via list is copied into a new ArrayList, and passedViaIndex
                            // tells the search which vias the match has already passed.
                            parameters.viaWalk = client.detailSearchParameters!!.viaWalk?.let { ArrayList(it) }
                            parameters.passedViaIndex = result.matchViaIndex
                            // The request URL is built from the client's search id and URL;
                            // IndoorRouteCallback receives the answer together with the match
                            // result and the route search manager.
                            val parser = IndoorMapParser()
                            val request = DetailSearchRequest(client, client.searchId, parameters, client.searchUrl)
                            val url = request.requestUrl
                            // The request runs asynchronously, so the code after the run block
                            // executes before the answer comes back.
                            NKApiRequest().execute(url, IndoorRouteCallback(request, parser, result, routeSearchManager))
                        } else {
                            val errorResult = NKDetailSearchResult()
                            errorResult.setError()
                            client.notifyListener(routeSearchManager, errorResult)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception during preparation is sent as an error result that carries the
                    // throwable.
                    val errorResult = NKDetailSearchResult()
                    errorResult.setError()
                    errorResult.setErrorThrowable(e)
                    client.notifyListener(routeSearchManager, errorResult)
                }
            }
            // Match state and results are cleared after every network branch, including the error
            // paths and the early return, so the next matching starts fresh.
            val searchClient = routeSearchManager.searchClient
            searchClient.matchState.init()
            searchClient.matchResults.clear()
        } else {
            // No search could be sent: it ends as a failed one, so the retry timer and count apply.
            onFinishDetailSearch(null, true, false)
        }
    }

    /**
     * ナビゲーションのULT
     * @param exitReason 終了理由
     */
    fun sendNavigationUlt(exitReason: YWExitReason) {
        // Logs an end-of-navigation event with the exit reason, goal state, distances and
        // destination id.
        val naviRouteMatcher = naviRouteMatcher
        // Without a matcher, the distances are 0.0.
        val totalDistance = naviRouteMatcher?.totalDistance ?: 0.0
        // The remaining distance is worked out from the progress percent: a total of 800 m at 25
        // percent gives 800 − 0.25 × 800 = 600 m.
        val distanceToDestination = totalDistance - ((naviRouteMatcher?.progressPercent ?: 0) / 100.0 * totalDistance)
        val position = config.toPosition
        val gid = position?.gid ?: ""
        // gidgp is "1" only when the destination has a non-empty guide point list.
        val isGroupGid = position != null && !position.guidePointList.isNullOrEmpty()
        // reach is "2" when the goal was reached while off route near the goal, "1" when only
        // reached, and "0" otherwise, including when there is no matcher.
        val reach = if (naviRouteMatcher != null && naviRouteMatcher.goalReached && naviRouteMatcher.nearGoalOffRoute) {
            "2"
        } else if (naviRouteMatcher != null && naviRouteMatcher.goalReached) {
            "1"
        } else {
            "0"
        }

        // voguide and autoex are always sent as "off" and "1".
        val pairs = arrayOf(
            "reason" to exitReason.reasonText,
            "reach" to reach,
            "strtdist" to totalDistance.toString(),
            "remain" to distanceToDestination.toString(),
            "voguide" to "off",
            "autoex" to "1",
            "gid" to gid,
            "gidgp" to if (isGroupGid) "1" else "0",
        )
        // The pairs are spread into a HashMap as the event parameters.
        CustomLogger2.logEvent(customLoggerManager, "rnaviend", hashMapOf(*pairs))
    }

    /**
     * 地図のカメラ位置情報をデバッグ情報に反映する.
     */
    internal fun showCameraState(state: CameraState) {
        // Values are rounded to one decimal place, so camera moves smaller than that do not change
        // the text.
        val str = String.format("zoom = %.1f, pitch = %.1f, bearing = %.1f", state.zoom, state.pitch, state.bearing)
        // The TextView is written only when the formatted text differs from the last one.
        if (cameraInfo != str) {
            cameraInfo = str
            debugCameraView.text = cameraInfo
        }
    }

    /**
     * 経路情報が無いときのエラーダイアログを表示
     */
    private fun showNaviAlertDialogForRouteDataLost() {
        // Without any previous detail search result, the screen closes without fading; otherwise
        // the matcher is stopped and a NO_ROUTE error is reported.
        if (routeSearchManager.searchClient.detailSearchResult == null) {
            this.listener?.onNaviClose(false)
            return
        }

        naviRouteMatcher?.stop(true)
        listener?.onError(
            YWErrorType.NO_ROUTE,
            "徒歩ルートが存在しない。",
            null
        )
    }

    /**
     * ナビの通知メッセージを表示する。
     */
    internal fun showNaviNotification(text: String) {
        // If the notification is already visible, the text is not replaced and no new fade starts.
        if (notification.visibility == View.VISIBLE) {
            return
        }
        notification.text = text

        // Starts transparent and visible, then fades in to full opacity over
        // NAVI_MESSAGE_ANIMATION_TIME.
        notification.alpha = 0F
        notification.visibility = View.VISIBLE

        // As in hideNaviNotification, the animation is posted to the view's queue.
        notification.post {
            notification.animate()
                .alpha(1F)
                .setDuration(NAVI_MESSAGE_ANIMATION_TIME)
                .withEndAction { notification.visibility = View.VISIBLE }
        }
    }

    /**
     * Top padding is the turn-by-turn card height plus its margin, and bottom padding is the
     * notice card height, keeping the camera target clear of both cards.
     */
    private fun updateMapUIMargin() {
        mapBaseView.updatePadding(
            EdgeInsets(
                px(R.dimen.yw_navi_height_tbt_card) + px(R.dimen.yw_navi_tbt_card_margin),
                0.0,
                px(R.dimen.yw_navi_height_notice_card),
                0.0
            ), true)
    }

    // region 利用可能なメソッド
    /**
     * 画面座標を地図上の座標に変換する
     */
    fun coordinateForPixel(naviScreenCoordinate: NaviScreenCoordinate): NaviCoordinates {
        // Screen to map conversion is handed to mapBaseView.
        return mapBaseView.toCoordinate(naviScreenCoordinate)
    }

    /**
     * Null camera values are passed unchanged to animateCamera.
     */
    fun easeTo(
        lat: Double?,
        lon: Double?,
        zoomLevel: Double?,
        pitch: Double?,
        bearing: Double?,
        duration: Long,
        onAnimationEnd: () -> Unit
    ) {
        mapBaseView.animateCamera(lat, lon, zoomLevel, pitch, bearing, duration, onAnimationEnd)
    }

    /**
     * Uses the same animateCamera call as easeTo.
     */
    fun flyTo(
        lat: Double?,
        lon: Double?,
        zoomLevel: Double?,
        pitch: Double?,
        bearing: Double?,
        duration: Long,
        onAnimationEnd: () -> Unit
    ) {
        mapBaseView.animateCamera(lat, lon, zoomLevel, pitch, bearing, duration, onAnimationEnd)
    }

    /**
     * This view adds no extra page parameters.
     */
    override val additionPageParam: Map<String, String>?
        get() = null

    /**
     * Returns the map's current centre as given by mapBaseView.
     */
    fun getCenterCoordinate(): NaviCoordinates {
        return mapBaseView.getCenterCoordinate()
    }

    /**
     * Built each time it is read: the fixed link list for each screen area, plus page parameters
     * for the destination, the start name and the via count.
     */
    override val pageViewParam: YwPageViewParam get() {
        val linkList: ArrayList<YwLinkData> = arrayListOf<YwLinkData>().apply {
            add(
                YwLinkData(
                    "togoal",
                    arrayListOf(
                        YwLink("overview"),
                        YwLink("setting"),
                        YwLink("clsbtn"),
                    )
                )
            )
            add(
                YwLinkData(
                    "onmap",
                    arrayListOf(
                        YwLink("voguide"))
                )
            )
            add(
                YwLinkData(
                    "dtn",
                    arrayListOf(
                        YwLink("dtnpht"))
                )
            )
            add(
                YwLinkData(
                    "layer",
                    arrayListOf(
                        YwLink("layer")
                    )
                )
            )
            add(
                YwLinkData(
                    "cmps",
                    arrayListOf(
                        YwLink("cmps")
                    )
                )
            )
            add(
                YwLinkData(
                    "cwd",
                    arrayListOf(
                        YwLink("cwdbtn")
                    )
                )
            )
            add(
                YwLinkData(
                    "here",
                    arrayListOf(
                        YwLink("here")
                    )
                )
            )
        }
        // A null via list counts as 0 via points.
        val viaPositionList = config.viaPosition
        val viaSize = viaPositionList?.size ?: 0
        val toPosition = config.toPosition
        val destinationGid = toPosition?.gid ?: ""
        // Start name comes from the listener, or an empty string when no listener is set.
        val startPositionName = listener?.getStartName() ?: ""
        val map = hashMapOf(
            "pagetype" to YwPageParam("detail"),
            "conttype" to YwPageParam("naviwalk"),
            "ctsid" to YwPageParam(destinationGid),
            "from" to YwPageParam(startPositionName),
            "viacount" to YwPageParam("$viaSize")
        )
        return YwPageViewParam(map, linkList)
    }

    /**
     * Screen name comes from the layout attribute tag; init uses it as the key of the log sender
     * cache.
     */
    override val screenName: String
        get() = attributes.tag

    /**
     * Moves the camera to the given screen pixel position through mapBaseView.
     */
    fun moveBy(
        screenCoordinateX: Double,
        screenCoordinateY: Double,
        duration: Long,
        onAnimationEnd: () -> Unit
    ) {
        mapBaseView.animateToPixel(screenCoordinateX, screenCoordinateY, duration, onAnimationEnd)
    }

    /**
     * Logs the back key and sends an end event with EXIT.
     */
    fun onBackPressed() {
        CustomLogger2.logEvent(customLoggerManager, "backkey", hashMapOf())
        sendNavigationUlt(YWExitReason.EXIT)
    }

    /**
     * Teardown: sends the end event for lastExitReason, empties the voice queue, stops route
     * guidance, releases the map and puts back the screen-on flag.
     */
    fun onDestroy() {
        lastExitReason?.let {
            sendNavigationUlt(it)
        }

        // Pending and current voice phrases are dropped; the debug log notes the current phrase id
        // when one is set.
        naviVoiceProvider?.let { provider ->
            DebugLog.log("EnableVoiceGuidance: " + false)
            val phrase = provider.currentPhrase
            if (phrase != null && !TextUtils.isEmpty(phrase.phraseId)) {
                DebugLog.log("UtterancePhraseStop: " + phrase.phraseId)
            }
            provider.pendingPhrases.clear()
            provider.currentPhrase = null
        }

        // Guidance stops by clearing navigating and starting the matcher with a null route.
        naviRouteMatcher?.let { matcher ->
            matcher.routeSearchManager.navigating = false
            matcher.startRoute(null, false)
        }

        // Map release happens before the window flag is restored; like init, this needs an
        // Activity context.
        mapBaseView.release()
        // FLAG_KEEP_SCREEN_ON goes back to what it was when the view was built: added if it was
        // set then, cleared otherwise.
        if (hasKeepScreenFlag) {
            (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            (context as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * 徒歩ルート検索完了イベントハンドラー
     */
    override fun onFinishDetailSearch(
        routeData: NKRouteData?,
        isReroute: Boolean,
        isCachedData: Boolean
    ) {
        // Every finished search, success or failure, marks the next match as the first one.
        isFirstMatching = true
        // A non-null route counts as success: the error count resets and START plays on the first
        // request or REROUTE on a reroute, with the numbers 0 and -1 passed to speak.
        routeData?.run {
            routeErrorCount = 0
            if (isFirstRequest) {
                naviVoiceProvider?.let { NaviVoiceProvider.speak(it, NaviVoiceType.START, 0) }
            } else if (isReroute) {
                naviVoiceProvider?.let { NaviVoiceProvider.speak(it, NaviVoiceType.REROUTE, -1) }
            }
        }
        // Cleared after the first result of any kind.
        isFirstRequest = false

        // Over the retry limit, navigation has already been ended with an error, so nothing else
        // runs.
        if (!checkRouteErrorCount()) {
            // エラーによりこのまま継続不可能
            return
        }

        // マッチング失敗時は経路を更新しない
        if (routeErrorCount == 0) {
            // Reached with a count of 0: a successful route, or a failed first search, in which
            // case the route becomes null and the drawn route is emptied.
            this.routeData = routeData
            // The map style must already be loaded here; the double bang throws otherwise.
            val style = mapBaseView.style!!
            val compassEnabled = attributes.compassEnabled
            val geoJsonSource = navigationRouteSource.source
            // A null route draws an empty FeatureCollection, so the old route line disappears.
            if (routeData == null) {
                val collection = FeatureCollection.fromFeatures(arrayOf<Feature>())
                geoJsonSource.featureCollection(collection)
            } else {
                // The feature collection is built from the result of ve.d, whose last flag is the
                // inverse of compassEnabled.
                geoJsonSource.featureCollection(
                    RouteFeatureBuilder.buildFeatureCollection(context, ve.d(routeData, false, !compassEnabled), style, true)
                )
            }
            // The virtual route source only gets route data when the compass is enabled.
            if (attributes.compassEnabled) {
                virtualSource.setRouteData(this.routeData)
            }
            // The overview panel always gets the route, null included.
            naviWholeView.showRoute(this.routeData)
            // The simulation path is rebuilt from scratch: total distance set to 0 and floor
            // ranges cleared before the route's sections are walked.
            mapBaseView.simulationProvider?.let { provider ->
                provider.totalDistance = 0.0
                provider.floorRanges.let { floorList ->
                    floorList.clear()
                }
                routeData?.let {
                    // Consecutive duplicate points are skipped, so zero-length steps add neither a
                    // coordinate nor any distance.
                    var prev: Point? = null
                    val coordinates = mutableListOf<Point>()
                    // Each section adds a (floorLevel, start metres, end metres) entry: section A
                    // of 40 m and section B of 60 m, where B starts at A's last point, give (A, 0,
                    // 40) and (B, 40, 100).
                    it.sectionDatas.forEach { section ->
                        val sectionStartDistance = provider.totalDistance
                        section.coordinateList.forEach { coordinate ->
                            val point = Point.fromLngLat(coordinate.longitude, coordinate.latitude)
                            if (!point.equals(prev)) {
                                prev?.let { previous ->
                                    val distance = GeoUtils.distance(previous, point, "metres")
                                    provider.totalDistance += distance
                                }
                                coordinates.add(point)
                                prev = point
                            }
                        }

                        // A section whose points all repeat still adds an entry, with equal start
                        // and end distances.
                        provider.floorRanges.add(
                            Triple(
                                section.floorLevel,
                                sectionStartDistance,
                                provider.totalDistance
                            )
                        )
                    }
                    // The combined points become one LineString that is copied through JSON into
                    // provider.route.
                    val lineString = LineString.fromLngLats(coordinates)
                    provider.route = LineString.fromJson(lineString.toJson())
                    // The whole route length is queued as the distance still to simulate.
                    provider.pendingDistance = provider.totalDistance
                }
            }
            // The matcher receives the new route; if it has a start location, navigation starts
            // and that location is matched at once.
            naviRouteMatcher?.startRoute(routeData, isReroute)
            naviRouteMatcher?.let { matcher ->
                matcher.startLocation?.let { location ->
                    matcher.apply {
                        startNavigation()
                        navigationHolder.matchLocation(location)
                    }
                }
            }
        } else if (this.routeData != null) {
            // After a failed reroute with retries left, guidance resumes on the route already in
            // use.
            startNavi()
        }

        // Cards appear one second after a route is in place; if either card is still hidden and
        // there is no route, the route-lost handling runs instead.
        if (tbtCard.visibility != View.VISIBLE || noticeCard.visibility != View.VISIBLE) {
            this.routeData?.let {
                Handler(Looper.getMainLooper()).postDelayed(
                    { revealRouteCards() },
                    1000L
                )
            } ?: run {
                // The return has no further effect, as it is the last statement of the method.
                this.showNaviAlertDialogForRouteDataLost()
                return
            }
        }
    }

    /**
     * Each lifecycle call below is forwarded to the matching mapBaseView method.
     */
    fun onLowMemory() {
        mapBaseView.onLowMemory2()
    }

    /**
     * Network failures from the route search are reported to the listener as NETWORK_ERROR.
     */
    override fun onNetworkError(message: String, throwable: Throwable?) {
        this.listener?.onError(YWErrorType.NETWORK_ERROR, message, throwable)
    }

    /**
     * Resuming needs no work in this view.
     */
    fun onResume() {}

    /**
     * Also reached by searchRouteWithDelay just before a reroute request is sent; it does nothing.
     */
    override fun onSearchingStarted() {}

    /**
     * The host must call this from its own onStart so the map starts too.
     */
    fun onStart() {
        mapBaseView.onStart2()
    }

    /**
     * The host must call this from its own onStop so the map stops too.
     */
    fun onStop() {
        mapBaseView.onStop2()
    }

    /**
     * Pitch is relative: a current pitch of 30 with pitch 15 animates to 45, leaving every other
     * camera value unchanged.
     */
    fun pitchBy(
        pitch: Double,
        duration: Long,
        onAnimationEnd: () -> Unit
    ) {
        // Reads the live camera pitch at call time, so quick repeated calls add to the value seen
        // at each call.
        val targetPitch = mapBaseView.mapboxInstance.cameraState.pitch + pitch
        mapBaseView.animateCamera(null, null, null, targetPitch, null, duration, onAnimationEnd)
    }

    /**
     * Map to screen conversion is handed to mapBaseView.
     */
    fun pixelForCoordinate(naviCoordinates: NaviCoordinates): NaviScreenCoordinate {
        return mapBaseView.toScreenCoordinate(naviCoordinates)
    }

    /**
     * After this, close and error events are dropped until a new listener is set.
     */
    fun removeListener() {
        listener = null
    }

    /**
     * One-shot reroute: without retry, a failed result ends navigation right away.
     */
    fun reroute() {
        searchRouteWithDelay(false)
    }

    /**
     * Both screen points and the timing are passed to mapBaseView.fitBounds.
     */
    fun rotateBy(
        screenCoordinateX1: Double,
        screenCoordinateY1: Double,
        screenCoordinateX2: Double,
        screenCoordinateY2: Double,
        duration: Long,
        onAnimationEnd: () -> Unit
    ) {
        mapBaseView.fitBounds(
            screenCoordinateX1,
            screenCoordinateY1,
            screenCoordinateX2,
            screenCoordinateY2,
            duration,
            onAnimationEnd
        )
    }

    /**
     * Zooms by amount around the given screen point; null coordinates are passed on to zoomAround
     * unchanged.
     */
    fun scaleBy(
        amount: Double,
        screenCoordinateX: Double?,
        screenCoordinateY: Double?,
        duration: Long,
        onAnimationEnd: () -> Unit
    ) {
        mapBaseView.zoomAround(
            amount,
            screenCoordinateX,
            screenCoordinateY,
            duration,
            onAnimationEnd
        )
    }

    /**
     * Same effect as assigning the public listener field.
     */
    fun setListener(listener: NaviEventListener) {
        this.listener = listener
    }

    /**
     * Does nothing when no matcher is set.
     */
    fun startNavi() {
        naviRouteMatcher?.startNavigation()
    }

    /**
     * stop(false), unlike the stop(true) used on errors.
     */
    fun stopNavi() {
        naviRouteMatcher?.stop(false)
    }

    /**
     * Closes the navigation once the goal is reached; the close fades out.
     */
    fun exit() {
        listener?.onNaviClose(true)
    }

    // endregion

    // region 公開型
    interface NaviEventListener {
        /**
         * fade is true only from exit; the close buttons and the route-lost case pass false.
         */
        fun onNaviClose(fade: Boolean)
        /**
         * Called with NO_ROUTE after too many failed reroutes or a lost route, and with
         * NETWORK_ERROR on network failures.
         */
        fun onError(errorType: YWErrorType, e: String, throwable: Throwable?)
        /**
         * No caller of onFinished appears in this view.
         */
        fun onFinished()
        /**
         * Its result is sent as the "from" page parameter.
         */
        fun getStartName(): String
    }
    // endregion

    // region Companion object
    companion object {
        /** The overview button's tap on [naviView] (TimeTableSearchClickListener's YWNaviView mode). */
        @JvmStatic
        fun onOverviewButtonClick(naviView: YWNaviView, v: View) = naviView.onOverviewButtonClick(v)

        /**
         * ナビメッセージの表示時間.
         */
        const val NAVI_MESSAGE_SHOW_TIME = 5000L

        /**
         * ナビメッセージの表示アニメーション時間.
         */
        const val NAVI_MESSAGE_ANIMATION_TIME = 200L

        /**
         * 最大リトライ試行回数
         */
        const val NAVI_RETRY_MAX_COUNT = 3

        /**
         * リトライ待機時間
         */
        const val RETRY_DELAY_TIMER = 3_000L

        /**
         * ナビ通知を表示する.
         */
        fun makeNotificationVisible(notification: TextView) {
            // Only sets the view visible, with no fade and no alpha change.
            notification.visibility = View.VISIBLE
        }

        /**
         * ナビ通知を隠す.
         */
        @JvmStatic
        fun hideNotificationView(notification: TextView) {
            // Hides at once, with no fade.
            notification.visibility = View.GONE
        }
    }
    // endregion
}
