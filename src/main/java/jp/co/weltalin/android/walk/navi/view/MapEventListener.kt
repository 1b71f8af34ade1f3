/*
 * Receives map callbacks for YWNaviView and turns them into changes on the view's route layers,
 * sources, navigation objects and logs. onStyleReady does the wiring: it attaches the route and
 * virtual sources to the style, adds their layers, creates the voice provider and the
 * BearingNaviListener route matcher, starts the route search and shows the start message.
 * onMapClick and onSightToggled read view.naviRouteMatcher, which is set only in onStyleReady, and
 * do nothing while it is null. onMapLoaded sends one page-view log built from the logger
 * parameters and the app configuration. All state lives on the view; this class holds only context
 * and view.
 */
package jp.co.weltalin.android.walk.navi.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraState
import expression.ExpressionValue
import qualavio.BearingNaviListener
import qualavio.VirtualRouteSource
import mapbox.expression.BitmapLoader
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import jp.co.weltalin.android.walk.navi.entity.IndoorInfo
import jp.co.weltalin.android.walk.navi.entity.NaviLocation
import jp.co.weltalin.android.walk.navi.entity.YWErrorType
import jp.co.weltalin.android.walk.navi.manager.NaviRepository
import jp.co.weltalin.android.walk.navi.ult.CustomLogger2
import jp.co.weltalin.android.walk.navi.ult.YWBasePageParam
import stylelayer.LayerStyleHelper
import mapbox.source.attachTo
import app.indoor.map.NaviVoiceProvider

class MapEventListener(
    private val context: Context,
    private val view: YWNaviView
) : YWMapBaseView.MapEventListener {
    /**
     * Order matters: each source is attached to the style before the layers that draw it are
     * added, and the voice provider is created before the route matcher, which takes it as a
     * constructor argument. The style, locationProvider and viewportProvider are asserted non-null
     * and throw if they are not ready.
     */
    override fun onStyleReady() {
        val navigationRouteSource = view.navigationRouteSource
        view.mapBaseView.style!!.attachTo(navigationRouteSource.source)
        view.navigationRouteLayer.let { navigationRouteLayer ->
            val style = view.mapBaseView.style!!
            // Shows a marker only when the map zoom is at least the feature's "zoom" property;
            // coalesce turns a missing property into 0, so such markers show at every zoom.
            // Example: a marker with zoom 16 is hidden at map zoom 15.5 and shown from 16 on.
            navigationRouteLayer.markerLayer.setFilter(
                ExpressionValue.Expressions.greaterOrEqual(
                    ExpressionValue.CallBuilder("zoom").build(),
                    ExpressionValue.Expressions.coalesce(ExpressionValue.Expressions.get("zoom"), ExpressionValue(0L))
                )
            )
            navigationRouteLayer.updateLineColorExpressions()
            navigationRouteLayer.updateFloorVisibility(style, navigationRouteLayer.isOnIndoorFloor, true)
            // Puts the marker layer below the indoor labels layer when the style has one;
            // otherwise it is added on top of the current layers.
            if (LayerStyleHelper.getLayer(style, "on_indoor_labels") == null) {
                LayerStyleHelper.addLayer(style, navigationRouteLayer.markerLayer)
            } else {
                LayerStyleHelper.addLayerBelow(style, navigationRouteLayer.markerLayer, "on_indoor_labels")
            }
            // The arrow image is registered under its fixed id only if the drawable loads; a null
            // bitmap leaves the style without it.
            BitmapLoader.load(context, R.drawable.yw_navi_sdk_ic_arrow)?.let { bitmap ->
                style.addImage("walk-navi-sdk-navi-route-arrow", bitmap)
            }
            navigationRouteLayer.setEmphasis(true)
        }
        val virtualSource = view.virtualSource
        view.mapBaseView.style!!.attachTo(virtualSource.source)
        // Uses the id of the route line layer set up above.
        view.virtualLayer.addToStyle(
            routeLayerId = view.navigationRouteLayer.lineLayer.layerId,
            style = view.mapBaseView.style!!,
            context = context
        )
        val naviVoiceProviderListener = view.naviVoiceProviderListener
        view.naviVoiceProvider = NaviVoiceProvider(naviVoiceProviderListener)
        val routeMatcherListener = view.routeMatcherListener
        view.naviRouteMatcher = BearingNaviListener(
            context,
            routeMatcherListener,
            view.mapBaseView.locationProvider!!,
            view.mapBaseView.viewportProvider!!,
            view.routeSearchManager,
            view.naviVoiceProvider
        )
        view.routeSearchManager.startSearch()
        view.mapBaseView.updateViewport(true)
        // The start message is shown only when no start message is flagged and the notification
        // view is GONE. The delayed task hides the notification 5000 ms later on the main looper,
        // whatever it shows at that time.
        if (view.isShowStartMessage || view.notification.visibility != View.GONE) {
            // 既に else で処理されていた場合、もしくは「案内を開始します」が出ている場合は特に何もしない
        } else {
            view.showNaviNotification(context.getString(R.string.yw_navi_start_message))
            Handler(Looper.getMainLooper()).postDelayed({
                view.hideNaviNotification()
            }, 5000L)
        }
        val listener = view.listener
    }

    /**
     * Camera state is passed on only while rotation is enabled in the view attributes.
     */
    override fun onCameraChanged(cameraState: CameraState) {
        if (view.attributes.rotateEnabled) {
            view.showCameraState(cameraState)
        }
    }

    /**
     * Tells the listener the map is finished first, then builds and sends one page-view log.
     */
    override fun onMapLoaded() {
        view.listener?.onFinished()

        val customLoggerManager = view.customLoggerManager
        val additionParam = HashMap<String, String>()
        val param = customLoggerManager.customLoggerParameter

        // linkList gets one map per section, and each link in a section is added with the fixed
        // value "0".
        val linkList = CustomLogList<CustomLogMap>()
        val pageViewParam = param.pageViewParam
        run {
            pageViewParam?.linkDatas?.let { linkDatas ->
                for (linkData in linkDatas) {
                    val module = CustomLogLinkModuleCreator(linkData.sec)
                    for (link in linkData.links) {
                        module.addLinks(link.slk, "0")
                    }
                    // A section whose module returns null ends the whole run block. The later
                    // sections and the option-link loop are then skipped, and linkList keeps only
                    // the sections already added.
                    val map = module.get() ?: return@run
                    linkList.add(map)
                }
            }

            pageViewParam?.optionLinkData?.forEach {
                // Option link data has no section name, so building its module fails
                CustomLogLinkModuleCreator(null)
                return@forEach
            }
        }

        // Creates the shared NaviRepository on first use; later calls reuse the existing instance.
        NaviRepository.instance = NaviRepository.instance ?: NaviRepository()
        // Takes the page parameters from the first configured listener whose getPageParam returns
        // non-null.
        val pageParam = NaviRepository.instance!!.appConfig.listenerList
            .firstNotNullOfOrNull { it.getPageParam() }
        // Without page parameters or a login status, status falls back to the LOGOUT value; the
        // other keys fall back to empty strings.
        val statusPair: Pair<String, String> = "status" to (pageParam?.loginStatus?.value
            ?: YWBasePageParam.Status.LOGOUT.value)
        val pageParamPairs: Array<Pair<String, String>> = arrayOf(
            statusPair,
            "a_mtstid" to (pageParam?.mtestID ?: ""),
            "mvtype" to (pageParam?.layerName ?: ""),
            "supfirst" to (pageParam?.appLaunchFirstTime ?: ""),
            "suplast" to (pageParam?.appLaunchLastTime ?: ""),
            "supfappv" to (pageParam?.appLaunchFirstVer ?: ""),
            "supthis" to (pageParam?.appLaunchTime ?: "")
        )
        val pageParamMap: HashMap<String, String>
        pageParamMap = hashMapOf(*pageParamPairs)
        // On duplicate keys the later put wins, in this order: base pairs, additionPageParam,
        // pageViewParam.pageParams, then additionParam. Example: if additionPageParam holds status
        // to X and pageParams has no status, the logged status is X.
        param.additionPageParam?.let { pageParamMap.putAll(it) }

        pageViewParam?.pageParams?.let { map ->
            for (key in map.keys) {
                // Null entries are skipped; an entry whose value is null is logged as an empty
                // string.
                map[key]?.let { pageParamMap[key] = it.value ?: "" }
            }
        }
        pageParamMap.putAll(additionParam)

        // Nothing is logged when getSender returns null.
        customLoggerManager.getSender()?.logView("", linkList, pageParamMap)
    }

    override fun onLocationUpdated(location: NaviLocation) {
        // 未使用
    }

    override fun onMapClick(point: Point) {
        // The == true check also covers a null matcher, so clicks are ignored until onStyleReady
        // has created it.
        if (view.attributes.compassEnabled && view.naviRouteMatcher?.virtualRoute == true) {
            // 仮想ルートモード時
            view.virtualSource.prependCurrentPoint(point)
        }
    }

    override fun onFloorSelected(id: Int?) {
        val layer = view.navigationRouteLayer
        val style = view.mapBaseView.style!!
        // Selecting the same floor id again, null included, leaves the layer untouched. On a
        // change, the id is stored before the color and visibility updates run.
        if (layer.floorId != id) {
            layer.floorId = id
            layer.updateLineColorExpressions()
            layer.updateFloorVisibility(style, true, false)
        }
    }

    override fun onSightToggled(sightToggled: Boolean) {
        val routeMatcher = view.naviRouteMatcher ?: return
        // Replays the matcher's last state only when sight is toggled on and either no navigation
        // is running or a detail search result is held. A missing matcher or missing state ends
        // the call.
        if (sightToggled && (!routeMatcher.routeSearchManager.navigating || routeMatcher.navigationHolder.detailSearchResult != null)) {
            val currentState = routeMatcher.currentState ?: return
            val location = currentState.location
            val routeDirection = currentState.matchResult.routeDirection
            routeMatcher.updateLocation(currentState.atGoal, location, routeDirection)
        }
    }

    override fun onFloorChanged(floor: Int) {
        // コンパス精度の切り替え
        if (view.lastCompassAccuracy != floor) {
            CustomLogger2.logEvent(
                view.customLoggerManager,
                "comaccu",
                hashMapOf("saccus" to floor.toString())
            )
            view.lastCompassAccuracy = floor
        }
    }

    override fun onError(errorType: YWErrorType, message: String?) {
        // A null message is passed on as an empty string.
        view.listener?.onError(errorType, message ?: "", null)
    }

    override fun onIndoorInfoChanged(indoorInfoList: ArrayList<IndoorInfo>) {
        val layer = view.navigationRouteLayer
        // 屋内案内かどうかで線を分ける
        val inIndoor = indoorInfoList.isNotEmpty()
        // A non-empty indoor list sets isLimited. Colors are rebuilt only when that flag flips.
        if (layer.isLimited != inIndoor) {
            layer.isLimited = inIndoor
            layer.updateLineColorExpressions()
        }
    }
}
