/*
 * Builds per-floor layer groups from the style's indoor layers and, as the camera moves, decides
 * whether to re-query which indoor floors are visible. At construction it sorts each style layer
 * whose id matches the indoor pattern into background, fill, line and symbol lists, adding a
 * facility exclusion to the filters of the non-background layers. Only when all four lists are
 * non-empty does it create the groups and subscribe to camera changes. A camera move is either
 * skipped, triggers a rendered-feature query over the background layers, or clears the floor list.
 * onFloorChanged and setLayersActive then push the chosen floor and active state into every group.
 */
package app.indoor.map

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraState
import com.mapbox.maps.MapView
import com.mapbox.maps.QueryRenderedFeaturesCallback
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.Style
import expression.ExpressionValue
import mapbox.expression.FilterExpressionConverter
import qualavio.FillLayerFilterUpdater
import qualavio.FloorLayerGroup
import qualavio.FloorListSheet
import qualavio.LayerFilterUpdater
import qualavio.RouteLayerGroup
import geo.GeoUtils
import jp.co.weltalin.android.walk.navi.entity.FloorItem
import jp.co.weltalin.android.walk.navi.entity.IndoorInfo
import jp.co.weltalin.android.walk.navi.view.YWMapBaseView
import kotlin.math.floor
import kotlin.math.pow
import map.style.layers.FillLayer
import map.style.layers.LineLayer
import map.style.layers.SymbolLayer
import org.json.JSONArray
import stylelayer.Layer
import stylelayer.LayerStyleHelper
import styleproperty.Property
import util.Logger

/**
 * When filterDisabled is true, layer filters are left as the style defined them and only the
 * grouping and floor switching apply.
 */
class IndoorLayerController(
    val filterDisabled: Boolean,
    val mapView: MapView,
    style: Style,
    val cameraStateProvider: CameraStateTracker,
    val mapBaseView: YWMapBaseView
) : CameraStateTracker.CameraStateListener {

    val mapboxMap = mapView.mapboxMap

    /**
     * Floors last reported as visible; setFloorInfos replaces its contents only when the
     * membership actually changes.
     */
    val floorInfos = ArrayList<IndoorInfo>()
    /**
     * Keyed "fill", "line", "symbol" and "bg"; it stays empty when hasLayers is false, so the
     * floor and activation calls then touch nothing.
     */
    val layerGroups = HashMap<String, RouteLayerGroup>()
    /**
     * Int.MIN_VALUE means no floor is applied, so the next valid floor always reaches applyFloor.
     */
    var currentFloorId = Int.MIN_VALUE
    /**
     * Distance in meters the center may drift at an unchanged zoom level before a new query is
     * made.
     */
    var zoomScale = 20.0
    var lastZoom = -1
    var fillMinZoom = -1.0
    var hasLayers = false
    var lastCenter: Point? = null

    init {
        val background = ArrayList<Layer>()
        val fill = ArrayList<Layer>()
        val line = ArrayList<Layer>()
        val symbol = ArrayList<Layer>()

        for (styleLayer in style.styleLayers) {
            val id = styleLayer.id

            // Layers the helper cannot resolve are skipped entirely.
            val layer = LayerStyleHelper.getLayer(style, id) ?: continue
            val layerId = layer.layerId
            // Only ids with one leading character followed by "-indoor-" and at least one more
            // character count, e.g. "a-indoor-fill" matches but "indoor-fill" does not.
            if (Regex("^.-indoor-.+").matches(layerId)) {
                if (layer.layerId.contains("background", false)) {
                    background.add(layer)
                } else {
                    val facilityFilter = facilityFilter
                    when (layer) {
                        is FillLayer -> mergeFilter(
                            Layer.getProperty(layer, "filter", ExpressionValue::class.java),
                                facilityFilter
                            )?.let {
                                layer.setProperty(Property("filter", it))
                            }.also {
                                fill.add(layer)
                            }
                        is LineLayer -> mergeFilter(
                            Layer.getProperty(layer, "filter", ExpressionValue::class.java),
                            facilityFilter
                        )?.let {
                            layer.setProperty(Property("filter", it))
                        }.also {
                            line.add(layer)
                        }
                        is SymbolLayer -> mergeFilter(
                            Layer.getProperty(layer, "filter", ExpressionValue::class.java),
                            facilityFilter
                        )?.let {
                            layer.setFilter(it)
                        }.also {
                            symbol.add(layer)
                        }
                    }
                }
            }
        }

        // All four kinds must be present; if any list is empty no group is created and the
        // controller stays inert.
        hasLayers = (background.isNotEmpty() && fill.isNotEmpty() && line.isNotEmpty() && symbol.isNotEmpty())
        .also {
            if (it) {
                layerGroups["fill"] = FillLayerFilterUpdater(fill)
                layerGroups["line"] = FloorLayerGroup(line)
                layerGroups["symbol"] = LayerFilterUpdater(symbol)

                val groupBg = FloorListSheet(background)
                layerGroups["bg"] = groupBg
                // Read from the first background layer's minzoom and falling back to 1.0; below
                // this zoom no floor query is made.
                fillMinZoom = if (groupBg.layers.isEmpty()) {
                    1.0
                } else {
                    Layer.getProperty(
                        groupBg.layers[0] as FillLayer,
                        "minzoom",
                        java.lang.Double::class.java
                    )?.toDouble() ?: 1.0
                }
            }
        }
        if (hasLayers) {
            cameraStateProvider.listeners.add(this)
            // This notifies every registered listener with the current camera state, which also
            // makes this controller run its first query right away.
            cameraStateProvider.listeners.forEach {
                it.onCameraStateChanged(cameraStateProvider.mapboxMap.getCameraState())
            }
        }
    }


    /**
     * The existing filter is split into its parts, the facility clause is appended and the list is
     * turned back into one expression; a layer with no filter gets just the facility clause.
     */
    fun mergeFilter(filter: ExpressionValue?, array: JSONArray): ExpressionValue? {
        return if (filterDisabled) null else {

        val list = if (filter != null) {
            FilterExpressionConverter.toFilterList(filter)
        } else ArrayList()
        list.add(array)

        FilterExpressionConverter.toExpression(list)
        }
    }

    override fun onCameraStateChanged(cameraState: CameraState) {
        val newCenter = cameraState.center
        val newZoom = floor(cameraState.zoom).toInt()
        if (lastZoom != newZoom) {
            // The threshold grows by 1.5 per zoom level below 22, e.g. zoom 22 gives 20 m, zoom 20
            // gives 45 m and zoom 18 gives 101.25 m.
            zoomScale = 20.0 * 1.5.pow((22 - newZoom).toDouble())
        }

        // Skips when a center exists, the integer zoom is unchanged and the move is shorter than
        // zoomScale; because lastCenter is not updated on a skip, small moves add up against the
        // last processed center.
        val shouldUpdate = lastCenter != null && zoomScale > GeoUtils.distance(lastCenter!!, newCenter, "meters") && lastZoom == newZoom

        if (shouldUpdate) {
            return
        }

        lastCenter = newCenter
        lastZoom = newZoom
        val uiListener = IndoorInfoCallback(this)

        // Compared against the floored zoom, so with a minzoom of 16.5 a camera at 16.9 (floored
        // to 16) still does not query.
        if (hasLayers && !(fillMinZoom > lastZoom)) {
            val group = layerGroups["bg"]
            val layerIds = group?.layerIds ?: emptyList()
            if (layerIds.isNotEmpty()) {
                // The box is inset 5 px left and right and 20 px top and bottom, e.g. a 1080x1920
                // view queries (5,20) to (1075,1900); the result is handled asynchronously, so the
                // method returns here.
                mapboxMap.queryRenderedFeatures(
                    RenderedQueryGeometry(
                        ScreenBox(
                            ScreenCoordinate(5.0, 20.0),
                            ScreenCoordinate((mapView.width - 5).toDouble(), (mapView.height - 20).toDouble())
                        )
                    ),
                    RenderedQueryOptions(layerIds, null),
                    QueryRenderedFeaturesCallback(uiListener)
                )
                return
            }
        }
        // Reached when there are no layers, the zoom is too low or there are no background ids;
        // the view is told only if the list was non-empty.
        if (setFloorInfos(emptyList())) {
            mapBaseView.updateIndoorFloors(floorInfos)
        }
    }

    /**
     * Returns whether the membership changed, ignoring order: [A,B] against [B,A] gives false, and
     * the stored list is then left untouched.
     */
    fun setFloorInfos(infos: List<IndoorInfo>): Boolean {
        val list = floorInfos
        if (infos.isEmpty() && list.size != 0) {
            list.clear()
            return true
        }
        if (infos.isNotEmpty() && list.size == 0) {
            list.addAll(infos)
            return true
        }
        val result = list.any { item -> !infos.contains(item) } || infos.any { item -> !list.contains(item) }
        if (result) {
            list.clear()
            list.addAll(infos)
        }
        return result
    }

    /**
     * The selection is reported to the view listener before validation, so floors that are later
     * rejected are still reported.
     */
    fun onFloorChanged(currentFloor: Int?) {
        if (!hasLayers) return
        Logger.log("floorId = $currentFloor")
        mapBaseView.listener?.onFloorSelected(currentFloor)
        if (FloorItem.isOutDoor(currentFloor)) {
            setLayersActive(false)
        } else if (currentFloor!! in -9999..9999) {
            // A floor not present in the visible floor list leaves both the layers and the active
            // state unchanged.
            if (floorInfos.isEmpty() || floorInfos.none { floorInfo -> floorInfo.checkFloorId(currentFloor) }) {
                return
            }
            // Filters are rewritten only on an actual floor change, but the groups are marked
            // active on every valid call.
            if (currentFloorId != currentFloor) {
                layerGroups.values.forEach { group -> group.applyFloor(currentFloor) }
                currentFloorId = currentFloor
            }
            setLayersActive(true)
        }
    }

    fun setLayersActive(isActive: Boolean) {
        if (!hasLayers) return
        if (!isActive) {
            // Resetting the floor here forces the next onFloorChanged to reapply filters even for
            // the same floor.
            currentFloorId = Int.MIN_VALUE
        }
        layerGroups.values.forEach { group -> group.setSelected(isActive) }
    }

    companion object {
        @JvmField
        val facilityIds: HashSet<String> = hashSetOf("27010", "27018", "27199", "27480")
        @JvmField
        val facilityFilter = JSONArray(
            "[\"match\",[\"get\",\"facility_id\"]," + JSONArray(facilityIds) + ", " +
                "false, " +
                "true]"
        )
    }
}
