/*
 * Builds four route layers over one shared source. It stacks the border, line and arrow layers
 * above an anchor layer chosen by floor mode, and it colors lines per feature from line-type and
 * floor_id. Colors are read from resources lazily on first use. highlighted and floorId are read
 * only by updateLineStyles, so changing them has no visible effect until that call. applyFloor
 * places the border, line and arrow layers, and markerLayer is not among them.
 */
package qualavio

import android.content.Context
import androidx.core.content.ContextCompat
import com.mapbox.maps.Style
import expression.ExpressionValue as Expression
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
 * 経路表示用スタイルレイヤー群。
 * 配色定義・フロア切り替えを行う。
 */
internal class RouteStyleLayers(source: RouteSource, context: Context) {

    // 対象フロアID（一致しない WALK 区間の配色切り替えに使用）
    var floorId: Int? = null

    // 現在ハイライト表示中か（配色切り替え用）
    var highlighted: Boolean = false

    // 現在の表示モード（フロア切り替え抑制用）
    var onIndoorFloor: Boolean = false
        /**
         * Changed only by applyFloor, where it decides whether a later call can return early.
         */
        private set

    // region 配色
    // 枠線 - 既定色
    private val outlineNormalColor by lazy { ContextCompat.getColor(context, R.color.yw_limited_route_outline_normal) }
    // 本体 - 既定色
    private val fillNormalColor by lazy { ContextCompat.getColor(context, R.color.yw_limited_route_fill_normal) }
    // TOLL の本体
    private val fillNormalColor2 by lazy { ContextCompat.getColor(context, R.color.yw_limited_route_fill_normal) }
    // 通常時 - CONGESTION / JAM の本体
    private val fillCongestionColor by lazy { ContextCompat.getColor(context, R.color.yw_limited_route_fill_congestion) }
    private val fillJamColor by lazy { ContextCompat.getColor(context, R.color.yw_limited_route_fill_jam) }
    // PUBLIC の本体
    private val basicVioletColor by lazy { ContextCompat.getColor(context, R.color.yw_basic_violet) }
    // UNSELECTED の本体
    private val fillUnselectedColor by lazy { ContextCompat.getColor(context, R.color.yw_limited_route_fill_unselected) }

    // UNSELECTED の枠線
    private val outlineNormalColor2 by lazy { ContextCompat.getColor(context, R.color.yw_limited_route_outline_normal) }
    // OTHER の本体
    private val fillOtherColor by lazy { ContextCompat.getColor(context, R.color.yw_limited_route_fill_other) }
    // OTHER の枠線
    private val outlineOtherColor by lazy { ContextCompat.getColor(context, R.color.yw_limited_route_outline_other) }

    // ハイライト時 - 対象フロア外の WALK の本体
    private val fillOutsideColor by lazy { ContextCompat.getColor(context, R.color.yw_limited_route_fill_outside) }
    // ハイライト時 - 対象フロア外の WALK の枠線
    private val outlineOtherColor2 by lazy { ContextCompat.getColor(context, R.color.yw_limited_route_outline_other) }
    // endregion

    val borderLayer = LineLayer("walk-navi-sdk-route-border", source.source.sourceId).apply {
        // The border is 8 wide under a 6-wide line, so 1 unit of border shows on each side.
        setLineCap()
        setLineJoin()
        setLineWidth(8.0)
    }

    val lineLayer = LineLayer("walk-navi-sdk-route-line", source.source.sourceId).apply {
        setLineCap()
        setLineJoin()
        setLineWidth(6.0)
    }

    /**
     * Repeats the arrow icon along the line geometry every 100 units at 0.4 scale.
     */
    val arrowLayer = SymbolLayer("walk-navi-sdk-route-arrow", source.source.sourceId).apply {
        setIconImage("walk-navi-sdk-route-arrow")
        setProperty(
            Property(
                "symbol-placement",
                SymbolPlacement.LINE
            )
        )
        setSymbolSpacing(100.0)
        setIconAllowOverlap()
        setProperty(Property("symbol-avoid-edges", false))
        setIconSize(0.4)
    }

    /**
     * The icon and label come from each feature's icon and name properties. Overlapping symbols
     * are drawn in source order.
     */
    val markerLayer = SymbolLayer(
        "walk-navi-sdk-route-marker", source.source.sourceId).apply {
        setIconAnchor(IconAnchor.BOTTOM)
        setIconAllowOverlap()
        setIconIgnorePlacement()
        setIconImageValue(Expressions.get("icon"))
        setTextField(Expressions.get("name"))
        setProperty(Property("text-allow-overlap", true))
        setIconAllowOverlap()
        setProperty(Property("symbol-z-order", SymbolZOrder.SOURCE))
    }

    /**
     * フロア表示切り替え時の処理。
     * 屋内フロア表示時は "on_indoor_floor"、それ以外は "on-ground" のレイヤーを基準に配置する（基準レイヤーがなければそのまま追加する）。
     * force に true を指定すると onIndoorFloor 状態に関わらず、既存レイヤーを削除せずに配置する。
     */
    fun applyFloor(style: Style, onIndoorFloor: Boolean, force: Boolean) {
        // Without force, an unchanged mode returns early. With force, the layers are placed even
        // if the mode is the same, and the removal below is skipped.
        if (!force && onIndoorFloor == this.onIndoorFloor) {
            return
        }

        val borderLayer = borderLayer
        val lineLayer = lineLayer
        val arrowLayer = arrowLayer

        if (!force) {
            // 一旦全レイヤー削除
            style.removeStyleLayer(borderLayer.layerId)
            style.removeStyleLayer(lineLayer.layerId)
            style.removeStyleLayer(arrowLayer.layerId)
        }

        // 状態更新
        this.onIndoorFloor = onIndoorFloor

        // 配置
        var aboveLayerId = if (onIndoorFloor) "on_indoor_floor" else "on-ground"

        // When the anchor layer is absent from the style, the border is added with no anchor at
        // all.
        if (LayerStyleHelper.getLayer(style, aboveLayerId) == null) {
           LayerStyleHelper.addLayer(style, borderLayer)
        } else {
            LayerStyleHelper.addLayerAbove(style, borderLayer, aboveLayerId)
        }
        // Chaining each layer onto the previous one gives the order anchor, border, line, arrow
        // from bottom to top.
        aboveLayerId = borderLayer.layerId
        LayerStyleHelper.addLayerAbove(style, lineLayer, aboveLayerId)
        aboveLayerId = lineLayer.layerId
        LayerStyleHelper.addLayerAbove(style, arrowLayer, aboveLayerId)
    }

    /**
     * ハイライト状態に応じて border / line レイヤーの配色を更新する。
     * ハイライト時の WALK は floor_id が floorId と一致しない区間を別色にする。
     */
    fun updateLineStyles() {
        // line-type is matched against RouteLineType ordinals as numbers. A missing floor_id and a
        // null floorId both fall back to Int.MIN_VALUE. Example: when highlighted with floorId 3,
        // a WALK feature with floor_id 2 gets outlineOtherColor2. The same feature with no
        // floor_id compares MIN_VALUE to 3 and also gets outlineOtherColor2.
        borderLayer.setLineColorValue(if (highlighted) Expressions.match(
            Expressions.get("line-type"),
            Expression(RouteLineType.UNSELECTED.ordinal.toLong()), Expressions.rgba(outlineNormalColor2),
            Expression(RouteLineType.OTHER.ordinal.toLong()), Expressions.rgba(outlineOtherColor),
            Expression(RouteLineType.WALK.ordinal.toLong()), Expressions.caseOf(Expressions.notEqual(Expressions.coalesce(Expressions.get("floor_id"), Expression(Int.MIN_VALUE.toLong())), Expression((floorId ?: Int.MIN_VALUE).toLong())), Expressions.rgba(outlineOtherColor2), Expressions.rgba(outlineNormalColor)),
            Expressions.rgba(outlineNormalColor)
        ) else Expressions.match(
            Expressions.get("line-type"),
            Expression(RouteLineType.UNSELECTED.ordinal.toLong()), Expressions.rgba(outlineNormalColor2),
            Expression(RouteLineType.OTHER.ordinal.toLong()), Expressions.rgba(outlineOtherColor),
            Expressions.rgba(outlineNormalColor)
        ))

        // When highlighted, CONGESTION and JAM have no branch, so they fall to fillNormalColor.
        // Only the non-highlighted expression gives them their own colors.
        lineLayer.setLineColorValue(if (highlighted) Expressions.match(
            Expressions.get("line-type"),
            Expression(RouteLineType.TOLL.ordinal.toLong()), Expressions.rgba(fillNormalColor2),
            Expression(RouteLineType.PUBLIC.ordinal.toLong()), Expressions.rgba(basicVioletColor),
            Expression(RouteLineType.UNSELECTED.ordinal.toLong()), Expressions.rgba(fillUnselectedColor),
            Expression(RouteLineType.OTHER.ordinal.toLong()), Expressions.rgba(fillOtherColor),
            Expression(RouteLineType.WALK.ordinal.toLong()), Expressions.caseOf(Expressions.notEqual(Expressions.coalesce(Expressions.get("floor_id"), Expression(Int.MIN_VALUE.toLong())), Expression((floorId ?: Int.MIN_VALUE).toLong())), Expressions.rgba(fillOutsideColor), Expressions.rgba(fillNormalColor)),
            Expressions.rgba(fillNormalColor)
        ) else Expressions.match(
            Expressions.get("line-type"),
            Expression(RouteLineType.TOLL.ordinal.toLong()), Expressions.rgba(fillNormalColor2),
            Expression(RouteLineType.PUBLIC.ordinal.toLong()), Expressions.rgba(basicVioletColor),
            Expression(RouteLineType.UNSELECTED.ordinal.toLong()), Expressions.rgba(fillUnselectedColor),
            Expression(RouteLineType.CONGESTION.ordinal.toLong()), Expressions.rgba(fillCongestionColor),
            Expression(RouteLineType.JAM.ordinal.toLong()), Expressions.rgba(fillJamColor),
            Expression(RouteLineType.OTHER.ordinal.toLong()), Expressions.rgba(fillOtherColor),
            Expressions.rgba(fillNormalColor)
        ))
    }
}
