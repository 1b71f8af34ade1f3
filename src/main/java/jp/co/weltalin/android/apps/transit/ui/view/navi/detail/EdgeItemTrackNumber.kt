package jp.co.weltalin.android.apps.transit.ui.view.navi.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.mapbox.geojson.Point

/**
 * The departure or arrival track number of a ridden edge in the route detail.
 */
class EdgeItemTrackNumber(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    companion object {
        /** A tap on the track number hands the track's location, as the view's tag, to the listener. */
        @JvmStatic
        fun handleClick(view: EdgeItemTrackNumber, location: Point?, listener: View.OnClickListener?) {
            view.tag = location
            listener?.onClick(view)
        }
    }
}
