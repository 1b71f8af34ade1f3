package ha

import adapter.Item
import android.view.View
import jp.co.weltalin.android.apps.transit.R
import util.DimensionUtils

/** An empty row of the menu page with [top] and [bottom] dp of space, held while its reviews load. */
class MenuEndPadding(private val top: Int, private val bottom: Int) : Item() {
    override val layoutId: Int = R.layout.item_menu_end_padding

    override fun bind(view: View) {
        view.setPadding(0, DimensionUtils.dpToPx(top, view.context), 0, DimensionUtils.dpToPx(bottom, view.context))
    }
}
