package jp.co.weltalin.android.apps.transit.ui.view.navi.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature

/**
 * The operation-info row of a ridden edge in the route detail (EdgeDetailBinding.melribexItem).
 */
class EdgeItemMelribexView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** The operation info of the edge's lines; null when it has none. */
    var infos: List<Feature.RouteInfo.Edge.Property.LineService.Info>? = null

    /** The direction of travel on the line, as the operation-info posts count it. */
    var directionCode = 0

    val isMelribexVisible: Boolean
        get() = visibility == View.VISIBLE

    /** Shows the row once it holds any label. */
    fun updateLayout() {
        visibility = if (childCount > 0) View.VISIBLE else View.GONE
        requestLayout()
    }
}
