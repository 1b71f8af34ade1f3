package section

import adapter.Item
import android.view.View
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R

/** A tag of the beauty-menu tab's tag bar: its name, marked when [selected]; a tap runs [onClick]. */
class TagItem(val body: String, val selected: Boolean, val onClick: View.OnClickListener) : Item() {
    override val layoutId: Int = R.layout.item_poi_end_beauty_menu_tag

    override fun bind(view: View) {
        (view as TextView).text = body
        view.isSelected = selected
        view.setOnClickListener(onClick)
    }
}
