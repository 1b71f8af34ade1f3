package qualavio

import android.content.Context
import androidx.core.content.ContextCompat
import com.mapbox.maps.Style
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.walk.navi.entity.RouteLineType

/**
 * Owns four layers built from one route source and keeps border, line and arrow stacked in that
 * order.
 */
class RouteLayerManager(source: RouteSourceHolder, context: Context) {

    /**
     * Emphasis halves outline (16 to 8) and line (12 to 6) radii and arrow scale (0.8 to 0.4);
     * arrow spacing stays 100 in both.
     */
    class Defaults {
        companion object {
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

    val borderLayer: i7.h
    val lineLayer: i7.h
    val arrowLayer: i7.o_2
    val markerLayer: i7.o_2

    /**
     * A null floorId is sent as Int.MIN_VALUE, the same -2147483648 the expressions pair with
     * "floor_id".
     */
    var floorId: Int? = null

    var isLimited: Boolean = false

    private var onIndoorFloor: Boolean = false

    /**
     * Unforced calls return early unless the indoor flag changed, and remove all three layers
     * before re-adding them. Passing force skips both the check and the removal.
     */
    fun updateFloorVisibility(style: Style, onIndoor: Boolean, force: Boolean = false) {
        val arrow = arrowLayer
        val line = lineLayer
        val border = borderLayer

        if (!force) {
            // 屋内フラグが変化した時だけレイヤー位置を更新する
            if (onIndoor == onIndoorFloor) {
                return
            }

            // 一旦消して、適切な場所にレイヤーを追加する
            style.removeStyleLayer(border.e)
            style.removeStyleLayer(line.e)
            style.removeStyleLayer(arrow.e)
        }

        // Recorded before the layers are re-added, so the next unforced call compares against this
        // value.
        onIndoorFloor = onIndoor

        // 屋内/地上の基準レイヤーに合わせて追加する（無ければそのまま追加）
        val onGroundLayerId = if(onIndoor) "on_indoor_floor" else "on-ground"
        // Without the anchor layer in the style, the border goes in unanchored; otherwise it is
        // placed against the anchor's id.
        val onGroundLayer = h7.c_2.e(style, onGroundLayerId)
        if(onGroundLayer == null) {
            h7.c_2.a(style, border)
        } else {
            h7.c_2.b(style, border, onGroundLayerId)
        }
        // 縁取りレイヤの上に線レイヤを追加する
        h7.c_2.b(style, line, border.e)
        // 線レイヤの上に矢印レイヤを追加する
        h7.c_2.b(style, arrow, line.e)
    }

    /**
     * Colours resolve on first use through the captured context, normally the first
     * updateLineColorExpressions call.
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
        val isLim = isLimited
        val outlineOutsideColor = when {
            isLim -> outlineOtherColor
            else -> outlineOtherColor
        }
        val outlineMatchColor = when {
            isLim -> outlineNormalColor
            else -> outlineNormalColor
        }
        val borderColorExpr = when {
            // Cases are keyed by RouteLineType ordinals, so reordering that enum changes which
            // colour each "line-type" value gets.
            isLim -> f7.a_2.b_2.e(
                f7.a_2.b_2.c("line-type"),
                f7.a_2(RouteLineType.UNSELECTED.ordinal.toLong()), f7.a_2.b_2.b(outlineMatchColor),
                f7.a_2(RouteLineType.OTHER.ordinal.toLong()), f7.a_2.b_2.b(outlineOutsideColor),
                f7.a_2(RouteLineType.WALK.ordinal.toLong()), f7.a_2.b_2.g(
                    f7.a_2.b_2.f(
                        f7.a_2.b_2.a(
                            f7.a_2.b_2.c("floor_id"),
                            f7.a_2(-2147483648L)
                        ),
                        f7.a_2((floorId ?: Int.MIN_VALUE).toLong())
                    ),
                    f7.a_2.b_2.b(limitedOutlineOtherColor),
                    f7.a_2.b_2.b(navOutlineNormalColor)
                ),
                f7.a_2.b_2.b(navOutlineNormalColor)
            )
            else -> f7.a_2.b_2.e(
                f7.a_2.b_2.c("line-type"),
                f7.a_2(RouteLineType.UNSELECTED.ordinal.toLong()), f7.a_2.b_2.b(outlineMatchColor),
                f7.a_2(RouteLineType.OTHER.ordinal.toLong()), f7.a_2.b_2.b(outlineOutsideColor),
                f7.a_2.b_2.b(navOutlineNormalColor)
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
        val lineColorExpr = when {
            isLim -> f7.a_2.b_2.e(
                f7.a_2.b_2.c("line-type"),
                f7.a_2(RouteLineType.TOLL.ordinal.toLong()), f7.a_2.b_2.b(fillMatchColor),
                f7.a_2(RouteLineType.PUBLIC.ordinal.toLong()), f7.a_2.b_2.b(basicVioletColor),
                f7.a_2(RouteLineType.UNSELECTED.ordinal.toLong()), f7.a_2.b_2.b(fillUnselectedColor),
                f7.a_2(RouteLineType.OTHER.ordinal.toLong()), f7.a_2.b_2.b(fillOutsideColorRes),
                f7.a_2(RouteLineType.WALK.ordinal.toLong()), f7.a_2.b_2.g(
                    f7.a_2.b_2.f(
                        f7.a_2.b_2.a(
                            f7.a_2.b_2.c("floor_id"),
                            f7.a_2(-2147483648L)
                        ),
                        f7.a_2((floorId ?: Int.MIN_VALUE).toLong())
                    ),
                    f7.a_2.b_2.b(fillOutsideColor),
                    f7.a_2.b_2.b(navFillNormalColor)
                ),
                f7.a_2.b_2.b(navFillNormalColor)
            )
            else -> f7.a_2.b_2.e(
                f7.a_2.b_2.c("line-type"),
                f7.a_2(RouteLineType.TOLL.ordinal.toLong()), f7.a_2.b_2.b(fillMatchColor),
                f7.a_2(RouteLineType.PUBLIC.ordinal.toLong()), f7.a_2.b_2.b(basicVioletColor),
                f7.a_2(RouteLineType.UNSELECTED.ordinal.toLong()), f7.a_2.b_2.b(fillUnselectedColor),
                f7.a_2(RouteLineType.OTHER.ordinal.toLong()), f7.a_2.b_2.b(fillOutsideColorRes),
                f7.a_2.b_2.b(navFillNormalColor)
            )
        }
        // Only border and line colours are set; arrow and marker layers are untouched.
        borderLayer.l(borderColorExpr)
        lineLayer.l(lineColorExpr)
    }

    @Suppress("SameParameterValue")
    fun setEmphasis(emphasis: Boolean) {
        val arrow = arrowLayer
        val line = lineLayer
        val border = borderLayer


        fun setNormal() {
            border.n(Defaults.OUTLINE_RADIUS_NORMAL_DP)
            line.n(Defaults.LINE_RADIUS_NORMAL_DP)

            // 矢印線の矢印間のスペーシングを設定する
            arrow.q(Defaults.ARROW_SPACING_NORMAL_DP)
            // 矢印の拡大率を設定する
            arrow.p(Defaults.ARROW_SCALE_NORMAL)
        }

        fun setEmphasis() {
            // border
            border.n(Defaults.OUTLINE_RADIUS_EMPHASIS_DP)

            // line
            line.n(Defaults.LINE_RADIUS_EMPHASIS_DP)

            // 矢印線の矢印間のスペーシングを設定する
            arrow.q(Defaults.ARROW_SPACING_EMPHASIS_DP)
            // 矢印の拡大率を設定する
            arrow.p(Defaults.ARROW_SCALE_EMPHASIS)
        }

        if (emphasis) {
            setNormal()
        } else {
            setEmphasis()
        }
    }

    init {
        // Shadows the constructor parameter; all four layers read the same source.
        val source = source.source

        // outline
        val border = i7.h("walk-navi-sdk-navi-route-border", source.a)
        border.j()
        border.m()
        borderLayer = border

        // route line
        val line = i7.h("walk-navi-sdk-navi-route-line", source.a)
        line.j()
        line.m()
        lineLayer = line

        // directional arrow
        val arrow = i7.o_2("walk-navi-sdk-navi-route-arrow", source.a)
        arrow.o("walk-navi-sdk-navi-route-arrow")
        arrow.h(j7.a_2("symbol-placement", k7.e.a))
        arrow.k()
        // With symbol-avoid-edges off, arrows may be placed next to tile edges.
        arrow.h(j7.a_2("symbol-avoid-edges", false))
        arrowLayer = arrow

        // marker
        val marker = i7.o_2("walk-navi-sdk-navi-route-marker", source.a)
        marker.l(k7.a_2.b)
        marker.k()
        marker.m()
        marker.n(f7.a_2.b_2.c("icon"))
        marker.r(f7.a_2.b_2.c("name"))
        // Marker labels are drawn even when they collide with other symbols.
        marker.h(j7.a_2("text-allow-overlap", true))
        marker.k()
        marker.h(j7.a_2("symbol-z-order", k7.f.a))
        markerLayer = marker
    }
}
