package qualavio

import android.content.Context
import androidx.core.content.ContextCompat
import com.mapbox.maps.Style
import jp.co.weltalin.android.apps.transit.R
import mapbox.expression.BitmapLoader

class VirtualRouteLayers(
    routeSource: VirtualRouteSource,
    context: Context,
) {
    /** Route line layer. */
    val routeLine: i7.h

    /** Point icons placed along the route line. */
    val pointLayer: i7.o_2

    init {
        // Resolved on first read, which happens while the line layer is built below.
        val jamColor by lazy {
            ContextCompat.getColor(context, R.color.yw_limited_route_fill_jam)
        }

        // Line layer for the route geometry, drawn with zero opacity
        routeLine = i7.h("walk-navi-sdk-virtual-route-$SUFFIX_LINE", routeSource.source.a).apply {
            j()
            m()
            k(jamColor)
            n(6.0)
            // The line stays invisible. It still exists in the style, because the point layer is
            // placed relative to it in addToStyle.
            h(j7.a_2("line-opacity", 0.0))
        }

        // Point icons placed along the route line.
        pointLayer = i7.o_2("walk-navi-sdk-virtual-route-$SUFFIX_POINT", routeSource.source.a).apply {
            o(IMAGE_ID)
            h(j7.a_2("symbol-placement", k7.e.a))
            q(12.0)
            k()
            h(j7.a_2("symbol-avoid-edges", false))
            p(1.0)
        }
    }

    fun addToStyle(routeLayerId: String, style: Style, context: Context) {
        h7.c_2.c(style, routeLine, routeLayerId) // below the given route layer
        h7.c_2.b(style, pointLayer, routeLine.e) // above route line
        // If the bitmap fails to load, nothing is registered under IMAGE_ID, while the point layer
        // still refers to that ID.
        BitmapLoader.load(context, R.drawable.yw_ic_point_icon)?.let { style.addImage(IMAGE_ID, it) }
    }

    companion object {
        private const val SUFFIX_LINE = "line"
        private const val SUFFIX_POINT = "point"
        /**
         * The same ID is passed to the point layer and used to register the bitmap, so both stay
         * in step through this constant.
         */
        private const val IMAGE_ID = "walk-navi-sdk-virtual-route-point"
    }
}
