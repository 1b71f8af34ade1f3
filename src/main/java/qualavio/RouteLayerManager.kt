/*
 * Builds and styles the map layers that draw a walking route: an outline, a line on top of it,
 * direction arrows along the line, and point markers, all reading one source. The constructor
 * creates the layers. updateFloorVisibility inserts or re-stacks the outline, line and arrow
 * layers above an indoor or ground reference layer. updateLineColorExpressions builds the color
 * expressions from isLimited and floorId, so set those two fields before calling it. setEmphasis
 * switches line widths and arrow sizing, and markerLayer is built here but never added to a style
 * by this class.
 */
package qualavio

import android.content.Context
import androidx.core.content.ContextCompat
import com.mapbox.maps.Style
import expression.ExpressionValue
import expression.ExpressionValue.Expressions
import map.style.layers.LineLayer
import map.style.layers.SymbolLayer
import map.style.value.IconAnchor
import map.style.value.SymbolPlacement
import map.style.value.SymbolZOrder
import stylelayer.LayerStyleHelper
import styleproperty.Property
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.walk.navi.entity.RouteLineType

/**
 * The context is used only by the lazy color getters, so each color resource is read once, the
 * first time updateLineColorExpressions needs it.
 */
class RouteLayerManager(source: RouteSourceHolder, context: Context) {

    /**
     * setEmphasis uses these values: line widths in dp, arrow spacing in dp, and the arrow icon
     * scale.
     */
    class Defaults {
        companion object {
            /**
             * The outline is drawn wider than the line on the same geometry, so 2 dp of outline
             * shows on each side in normal mode ((16 - 12) / 2) and 1 dp in emphasis mode ((8 - 6)
             * / 2).
             */
            const val OUTLINE_RADIUS_NORMAL_DP = 16.0
            const val OUTLINE_RADIUS_EMPHASIS_DP = 8.0

            const val LINE_RADIUS_NORMAL_DP = 12.0

            const val LINE_RADIUS_EMPHASIS_DP = 6.0

            // 経路上矢印のスペーシング
            const val ARROW_SPACING_NORMAL_DP = 100.0

            // 経路上矢印の拡大率
            const val ARROW_SCALE_NORMAL = 0.8

            const val ARROW_SPACING_EMPHASIS_DP = 100.0
            const val ARROW_SCALE_EMPHASIS = 0.4
        }
    }

    /**
     * These are assigned once in init and then mutated in place by the update methods.
     */
    val borderLayer: LineLayer
    val lineLayer: LineLayer
    val arrowLayer: SymbolLayer
    val markerLayer: SymbolLayer

    /**
     * This is compared with each feature's floor_id when coloring WALK segments in limited mode;
     * null is replaced by Int.MIN_VALUE.
     */
    var floorId: Int? = null

    /**
     * This chooses which color expressions are built, and a change only takes effect on the next
     * updateLineColorExpressions call.
     */
    var isLimited: Boolean = false

    /**
     * Only updateFloorVisibility writes this. Because it starts as false, a first non-forced call
     * with onIndoor = false returns without adding any layer, so the first placement into a style
     * should pass force = true.
     */
    var isOnIndoorFloor: Boolean = false
        private set

    /**
     * With force, the equality check and the removal are skipped, which suits the first insertion.
     * Without force, the method acts only when onIndoor differs from the stored flag: stored false
     * and onIndoor true removes the three layers and re-adds them above "on_indoor_floor".
     */
    fun updateFloorVisibility(style: Style, onIndoor: Boolean, force: Boolean = false) {
        val arrow = arrowLayer
        val line = lineLayer
        val border = borderLayer

        if (!force) {
            // 屋内フラグが変化した時だけレイヤー位置を更新する
            if (onIndoor == isOnIndoorFloor) {
                return
            }

            // 一旦消して、適切な場所にレイヤーを追加する
            style.removeStyleLayer(border.layerId)
            style.removeStyleLayer(line.layerId)
            style.removeStyleLayer(arrow.layerId)
        }

        // The flag is stored before the layers are added, so the next non-forced call compares
        // against this placement.
        isOnIndoorFloor = onIndoor

        // 屋内/地上の基準レイヤーに合わせて追加する（無ければそのまま追加）
        val onGroundLayerId = if(onIndoor) "on_indoor_floor" else "on-ground"
        val onGroundLayer = LayerStyleHelper.getLayer(style, onGroundLayerId)
        // The border must be added first, because the line is anchored to the border's id and the
        // arrow to the line's id.
        if(onGroundLayer == null) {
            LayerStyleHelper.addLayer(style, border)
        } else {
            LayerStyleHelper.addLayerAbove(style, border, onGroundLayerId)
        }
        // 縁取りレイヤの上に線レイヤを追加する
        LayerStyleHelper.addLayerAbove(style, line, border.layerId)
        // 線レイヤの上に矢印レイヤを追加する
        LayerStyleHelper.addLayerAbove(style, arrow, line.layerId)
    }

    /**
     * The nav colors are the fallback for any unmatched line-type and the WALK color for a segment
     * on the current floor.
     */
    private val navOutlineNormalColor by lazy {
        ContextCompat.getColor(context, R.color.yw_limited_navi_route_outline_normal)
    }
    private val navFillNormalColor by lazy {
        ContextCompat.getColor(context, R.color.yw_limited_navi_route_fill_normal)
    }

    // 経路の塗り・縁取り色
    private val fillNormalColor by lazy {
        ContextCompat.getColor(context, R.color.yw_limited_route_fill_normal)
    }
    private val basicVioletColor by lazy {
        ContextCompat.getColor(context, R.color.yw_basic_violet)
    }
    private val fillUnselectedColor by lazy {
        ContextCompat.getColor(context, R.color.yw_limited_route_fill_unselected)
    }
    private val outlineNormalColor by lazy {
        ContextCompat.getColor(context, R.color.yw_limited_route_outline_normal)
    }
    private val fillOtherColor by lazy {
        ContextCompat.getColor(context, R.color.yw_limited_route_fill_other)
    }
    private val outlineOtherColor by lazy {
        ContextCompat.getColor(context, R.color.yw_limited_route_outline_other)
    }

    private val fillOutsideColor by lazy {
        ContextCompat.getColor(context, R.color.yw_limited_route_fill_outside)
    }

    // limitedのときの縁取りの色
    private val limitedOutlineOtherColor by lazy {
        ContextCompat.getColor(context, R.color.yw_limited_route_outline_other)
    }

    /**
     * limited/defaultモードと表示中のフロアに応じて線の色expressionを更新する。
     */

    fun updateLineColorExpressions() {
        // Each expression matches the feature's integer "line-type" against RouteLineType
        // ordinals, so route data must use the same enum order. In limited mode, WALK segments
        // compare floor_id (a missing value becomes -2147483648, i.e. Int.MIN_VALUE) with floorId
        // (null becomes Int.MIN_VALUE). For example, with floorId 3, floor_id 3 gives the nav
        // color and floor_id 5 gives the other color. A feature without floor_id while floorId is
        // null also gives the nav color, since both sides are MIN_VALUE.
        val isLim = isLimited
        val outlineOutsideColor = when {
            isLim -> outlineOtherColor
            else -> outlineOtherColor
        }
        val outlineMatchColor = when {
            isLim -> outlineNormalColor
            else -> outlineNormalColor
        }
        // In default mode there is no WALK case, so WALK segments take the nav outline fallback
        // whatever their floor.
        val borderColorExpr = when {
            isLim -> Expressions.match(
                Expressions.get("line-type"),
                ExpressionValue(RouteLineType.UNSELECTED.ordinal.toLong()), Expressions.rgba(outlineMatchColor),
                ExpressionValue(RouteLineType.OTHER.ordinal.toLong()), Expressions.rgba(outlineOutsideColor),
                ExpressionValue(RouteLineType.WALK.ordinal.toLong()), Expressions.caseOf(
                    Expressions.notEqual(
                        Expressions.coalesce(
                            Expressions.get("floor_id"),
                            ExpressionValue(-2147483648L)
                        ),
                        ExpressionValue((floorId ?: Int.MIN_VALUE).toLong())
                    ),
                    Expressions.rgba(limitedOutlineOtherColor),
                    Expressions.rgba(navOutlineNormalColor)
                ),
                Expressions.rgba(navOutlineNormalColor)
            )
            else -> Expressions.match(
                Expressions.get("line-type"),
                ExpressionValue(RouteLineType.UNSELECTED.ordinal.toLong()), Expressions.rgba(outlineMatchColor),
                ExpressionValue(RouteLineType.OTHER.ordinal.toLong()), Expressions.rgba(outlineOutsideColor),
                Expressions.rgba(navOutlineNormalColor)
            )
        }
        val toneOn = isLim
        val fillOutsideColorRes = when {
            toneOn -> fillOtherColor
            else -> fillOtherColor
        }
        val fillMatchColor = when {
            isLim -> fillNormalColor
            else -> fillNormalColor
        }
        // TOLL uses the normal fill, PUBLIC uses violet, and UNSELECTED and OTHER use their own
        // fills. In limited mode WALK segments off the current floor use the outside fill;
        // everything else uses the nav fill.
        val lineColorExpr = when {
            isLim -> Expressions.match(
                Expressions.get("line-type"),
                ExpressionValue(RouteLineType.TOLL.ordinal.toLong()), Expressions.rgba(fillMatchColor),
                ExpressionValue(RouteLineType.PUBLIC.ordinal.toLong()), Expressions.rgba(basicVioletColor),
                ExpressionValue(RouteLineType.UNSELECTED.ordinal.toLong()), Expressions.rgba(fillUnselectedColor),
                ExpressionValue(RouteLineType.OTHER.ordinal.toLong()), Expressions.rgba(fillOutsideColorRes),
                ExpressionValue(RouteLineType.WALK.ordinal.toLong()), Expressions.caseOf(
                    Expressions.notEqual(
                        Expressions.coalesce(
                            Expressions.get("floor_id"),
                            ExpressionValue(-2147483648L)
                        ),
                        ExpressionValue((floorId ?: Int.MIN_VALUE).toLong())
                    ),
                    Expressions.rgba(fillOutsideColor),
                    Expressions.rgba(navFillNormalColor)
                ),
                Expressions.rgba(navFillNormalColor)
            )
            else -> Expressions.match(
                Expressions.get("line-type"),
                ExpressionValue(RouteLineType.TOLL.ordinal.toLong()), Expressions.rgba(fillMatchColor),
                ExpressionValue(RouteLineType.PUBLIC.ordinal.toLong()), Expressions.rgba(basicVioletColor),
                ExpressionValue(RouteLineType.UNSELECTED.ordinal.toLong()), Expressions.rgba(fillUnselectedColor),
                ExpressionValue(RouteLineType.OTHER.ordinal.toLong()), Expressions.rgba(fillOutsideColorRes),
                Expressions.rgba(navFillNormalColor)
            )
        }
        borderLayer.setLineColorValue(borderColorExpr)
        lineLayer.setLineColorValue(lineColorExpr)
    }

    /**
     * Both inner functions set all four values, so each call fully overwrites whatever the
     * previous call applied.
     */
    @Suppress("SameParameterValue")
    fun setEmphasis(emphasis: Boolean) {
        val arrow = arrowLayer
        val line = lineLayer
        val border = borderLayer


        fun setNormal() {
            border.setLineWidth(Defaults.OUTLINE_RADIUS_NORMAL_DP)
            line.setLineWidth(Defaults.LINE_RADIUS_NORMAL_DP)

            // 矢印線の矢印間のスペーシングを設定する
            arrow.setSymbolSpacing(Defaults.ARROW_SPACING_NORMAL_DP)
            // 矢印の拡大率を設定する
            arrow.setIconSize(Defaults.ARROW_SCALE_NORMAL)
        }

        fun setEmphasis() {
            // border
            border.setLineWidth(Defaults.OUTLINE_RADIUS_EMPHASIS_DP)

            // line
            line.setLineWidth(Defaults.LINE_RADIUS_EMPHASIS_DP)

            // 矢印線の矢印間のスペーシングを設定する
            arrow.setSymbolSpacing(Defaults.ARROW_SPACING_EMPHASIS_DP)
            // 矢印の拡大率を設定する
            arrow.setIconSize(Defaults.ARROW_SCALE_EMPHASIS)
        }

        if (emphasis) {
            setNormal()
        } else {
            setEmphasis()
        }
    }

    /**
     * The layer ids are fixed strings, and updateFloorVisibility removes layers and anchors them
     * to each other by these ids.
     */
    init {
        val source = source.source

        // outline
        val border = LineLayer("walk-navi-sdk-navi-route-border", source.sourceId)
        border.setLineCap()
        border.setLineJoin()
        borderLayer = border

        // route line
        val line = LineLayer("walk-navi-sdk-navi-route-line", source.sourceId)
        line.setLineCap()
        line.setLineJoin()
        lineLayer = line

        // directional arrow
        val arrow = SymbolLayer("walk-navi-sdk-navi-route-arrow", source.sourceId)
        arrow.setIconImage("walk-navi-sdk-navi-route-arrow")
        // With LINE placement, the arrow icon repeats along the route geometry at the spacing set
        // by setEmphasis.
        arrow.setProperty(Property("symbol-placement", SymbolPlacement.LINE))
        arrow.setIconAllowOverlap()
        // Turning off edge avoidance lets arrows be placed near tile edges, so they are not
        // dropped there.
        arrow.setProperty(Property("symbol-avoid-edges", false))
        arrowLayer = arrow

        // marker
        val marker = SymbolLayer("walk-navi-sdk-navi-route-marker", source.sourceId)
        marker.setIconAnchor(IconAnchor.BOTTOM)
        marker.setIconAllowOverlap()
        marker.setIconIgnorePlacement()
        // Each marker's icon and label come from the feature's own "icon" and "name" properties.
        marker.setIconImageValue(Expressions.get("icon"))
        marker.setTextField(Expressions.get("name"))
        marker.setProperty(Property("text-allow-overlap", true))
        marker.setIconAllowOverlap()
        // SOURCE z-order draws markers in the order their features appear in the source.
        marker.setProperty(Property("symbol-z-order", SymbolZOrder.SOURCE))
        markerLayer = marker
    }
}
