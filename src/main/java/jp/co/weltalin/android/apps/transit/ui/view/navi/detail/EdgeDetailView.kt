package jp.co.weltalin.android.apps.transit.ui.view.navi.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.ads.measurement.ScreenLogger
import app.databinding.EdgeDetailBinding

/**
 * The detail block of one ridden edge in the route detail: its binding and the tap logging its
 * links share.
 */
class EdgeDetailView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {
    var binding: EdgeDetailBinding? = null

    var screenLogger: ScreenLogger? = null

    /** The stop-station list that the route button folds and unfolds; null when the edge has none. */
    var sectionView: View? = null

    var expanded = false

    /** Whether routeIconI follows the expanded state. */
    var showIcon = false

    /** The sections of this edge's line; a single line has two. */
    var sections: List<*>? = null

    /** The line flags handed to [callback] on each fold or unfold. */
    var section1 = false
    var section2 = false
    var section3 = false
    var section4 = false
    var section5 = false
    var sectionIndex = 0

    /** Told the line flags whenever the stop-station list is folded or unfolded. */
    var callback: ((Boolean, Boolean, Boolean, Boolean, Int, Boolean) -> Unit)? = null

    val viewContext: Context?
        get() = context

    /**
     * Logs a tap on link [key] of this edge; [index] is the link's position.
     */
    fun logClick(index: Int, key: String) {
        logEdgeTap(index, key)
    }

    /** Logs a tap on link [key] of this edge in the route-detail area. */
    fun logEdgeTap(logId: Int, key: String) {
        logEdgeDetail(logId, "linesr", key)
    }

    /** Logs a tap on link [key] of this edge in log area [area]. */
    fun logEdgeDetail(logId: Int, area: String, key: String) {
        screenLogger?.logClick(area, key, logId.toString())
    }

    fun sendLog(position: Int, key: String) {
        logEdgeTap(position, key)
    }
}
