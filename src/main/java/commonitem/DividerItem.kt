package commonitem

import item.ViewBindingItem
import jp.co.weltalin.android.apps.transit.R

/** The line between two sections of the overview tab. */
class DividerItem : ViewBindingItem() {
    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_line
}
