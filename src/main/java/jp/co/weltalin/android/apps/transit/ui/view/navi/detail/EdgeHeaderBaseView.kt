package jp.co.weltalin.android.apps.transit.ui.view.navi.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Base of the station rows (header and via rows) between the edges of the route detail.
 */
abstract class EdgeHeaderBaseView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {

    /** Mirrors the fold state of the edge detail next to this row; [isNext] is set for the row after it. */
    abstract fun setExpanded(expanded: Boolean, isNext: Boolean)

    /** Shows or hides the real-time status of this row. */
    abstract fun setStatusVisible(visible: Boolean)
}
