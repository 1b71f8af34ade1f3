package placeholder

import adapter.Item
import jp.co.weltalin.android.apps.transit.R

/** The loading row that stands for the rows [start] to [end] while they load. */
class PlaceholderRange(val start: Int, val end: Int) : Item() {
    override val layoutId: Int = R.layout.item_loading
}
