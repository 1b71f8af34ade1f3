package jp.co.weltalin.android.apps.transit.ui.view.navi.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * The ticket module of a ridden edge in the route detail (EdgeDetailBinding.ticketModuleView).
 */
class TicketModuleView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /** Takes the module off the edge. */
    fun hide() {
        visibility = View.GONE
    }
}
