/*
 * ListView adapter for a floor list. Each row shows a FloorItem's name, is enabled by the item's
 * enable flag and is activated when its floorId equals selectedFloorId. Rows are recycled through
 * a ViewHolder kept in the view tag.
 */
package walk.navi.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.walk.navi.entity.FloorItem

class FloorItemsAdapter(context: Context) : BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Assigning a new list does not refresh the view by itself; notifyDataSetChanged is needed for
     * the rows to redraw.
     */
    var items: List<FloorItem> = emptyList()
    // 未選択時は Int.MIN_VALUE
    var selectedFloorId: Int = Int.MIN_VALUE
    var loaded: Boolean = false

    override fun getCount(): Int = items.size
    override fun getItem(i: Int): Any = items[i]
    override fun getItemId(i: Int) = i.toLong()

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
        val view = view ?: inflater.inflate(R.layout.yw_item_indoor_list, viewGroup, false).also {
            it.tag = ViewHolder(it)
        }
        val viewHolder = view.tag as ViewHolder
        val item = items[i]

        viewHolder.floorLevelText.setText(item.floorName)
        view.isEnabled = item.enable
        // Both flags are set on every bind, so a recycled row never keeps the previous item's
        // state.
        view.isActivated = selectedFloorId == item.floorId

        return view
    }

    private class ViewHolder(view: View) {
        /**
         * Looked up once on first access and reused on every later rebind of the same recycled
         * row.
         */
        val floorLevelText: TextView by lazy {
            view.findViewById(R.id.floor_level_text)
        }
    }
}
