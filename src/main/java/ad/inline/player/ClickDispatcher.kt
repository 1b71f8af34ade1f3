/*
 * Routes a view click to one of three actions chosen by an integer code fixed at construction. The
 * untyped target is cast on each click, so pairing a code with the wrong target type throws
 * ClassCastException at click time.
 */
package ad.inline.player

import android.view.View
import qualavio.FloorSelectorPanel
import jp.co.weltalin.android.apps.transit.keep.TaxiView

/**
 * Click handler dispatched by [kind]:
 * 0 -> InlineAdView.handleClick; 1 -> TaxiView.openTaxiNoteUrl(view);
 * else -> FloorSelectorPanel.selectFloor(Int.MIN_VALUE) and clears selectedFloor.
 */
class ClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as InlineAdView).handleClick()
            1 -> TaxiView.openTaxiNoteUrl(target as TaxiView, view)
            else -> (target as FloorSelectorPanel).apply { selectFloor(Int.MIN_VALUE); selectedFloor = null }
        }
    }
}
