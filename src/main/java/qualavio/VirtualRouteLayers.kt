/*
 * Builds two map layers that draw the same GeoJSON source of a VirtualRouteSource: an invisible
 * line and repeated point icons along it. addToStyle inserts the line under a given route layer,
 * stacks the icons above the line and registers the icon bitmap under the id the symbol layer
 * refers to.
 */
package qualavio

import android.content.Context
import androidx.core.content.ContextCompat
import com.mapbox.maps.Style
import map.style.layers.LineLayer
import map.style.layers.SymbolLayer
import map.style.value.SymbolPlacement
import stylelayer.LayerStyleHelper
import styleproperty.Property
import jp.co.weltalin.android.apps.transit.R
import mapbox.expression.BitmapLoader

class VirtualRouteLayers(
    routeSource: VirtualRouteSource,
    context: Context,
) {
    /** Route line layer. */
    val routeLine: LineLayer

    /** Point icons placed along the route line. */
    val pointLayer: SymbolLayer

    init {
        val jamColor by lazy {
            ContextCompat.getColor(context, R.color.yw_limited_route_fill_jam)
        }

        // Line layer for the route geometry, drawn with zero opacity
        routeLine = LineLayer("walk-navi-sdk-virtual-route-$SUFFIX_LINE", routeSource.source.sourceId).apply {
            setLineCap()
            setLineJoin()
            setLineColor(jamColor)
            setLineWidth(6.0)
            // Opacity 0 keeps the line invisible while it still sits in the style as the anchor
            // for the icon layer.
            setProperty(Property("line-opacity", 0.0))
        }

        // Point icons placed along the route line.
        pointLayer = SymbolLayer("walk-navi-sdk-virtual-route-$SUFFIX_POINT", routeSource.source.sourceId).apply {
            setIconImage(IMAGE_ID)
            // Line placement repeats the icon along the route geometry every 12 spacing units,
            // even where icons overlap or touch the map edges.
            setProperty(Property("symbol-placement", SymbolPlacement.LINE))
            setSymbolSpacing(12.0)
            setIconAllowOverlap()
            setProperty(Property("symbol-avoid-edges", false))
            setIconSize(1.0)
        }
    }

    fun addToStyle(routeLayerId: String, style: Style, context: Context) {
        LayerStyleHelper.addLayerBelow(style, routeLine, routeLayerId) // below the given route layer
        // Runs after the line is added because it is placed relative to routeLine.layerId; if the
        // bitmap load returns null, no image is added.
        LayerStyleHelper.addLayerAbove(style, pointLayer, routeLine.layerId) // above route line
        BitmapLoader.load(context, R.drawable.yw_ic_point_icon)?.let { style.addImage(IMAGE_ID, it) }
    }

    companion object {
        private const val SUFFIX_LINE = "line"
        private const val SUFFIX_POINT = "point"
        private const val IMAGE_ID = "walk-navi-sdk-virtual-route-point"
    }
}
