/*
 * Function object that puts a drawable at the start of a TextView, sized 16 by 16 with padding. It
 * returns null without touching the view when the drawable cannot be loaded, and Unit otherwise.
 */
package app.navi.detail

import android.widget.TextView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailPurchaseRomanceCarTicketView
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.ViewBindings2

class SeatIconBinder(
    val ticketView: EdgeDetailPurchaseRomanceCarTicketView,
) : (TextView, Int) -> Unit? {
    override fun invoke(textView: TextView, drawableId: Int): Unit? {
        val drawable = ResourceTimeUtils.getDrawable(drawableId) ?: return null
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        with(ViewBindings2.DrawableSizeBindings) { textView.setDrawableSize(16, 16) }
        val context = ticketView.getContext()
        // The 4 is scaled by display density and truncated: a density of 2.0 gives 8 pixels, and
        // 1.3 gives 5.2, which becomes 5.
        textView.setCompoundDrawablePadding((4.0f * context.getResources().displayMetrics.density).toInt())
        return Unit
    }
}
