package view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndViewModel.PoiEndActionItem

/** What a tap on a place action does. */
fun interface ActionItemCallback {
    fun onClick(view: View, item: PoiEndActionItem)
}

/** The label of an action: the host's button it stands for. */
private val PoiEndActionItem.label: String
    get() = type.actionButtons.getOrNull(type.getActionIndex())?.name.orEmpty()

/** Shows [items] as a row of buttons; a tap runs [callback] with the item. */
fun RecyclerView.bind(items: List<PoiEndActionItem>, callback: ActionItemCallback) {
    adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_poiend_header_actions, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val button = holder.itemView as Button
            button.text = items[position].label
            button.setOnClickListener { callback.onClick(it, items[position]) }
        }

        override fun getItemCount() = items.size
    }
}

/** Shows [item] on this view (its label when it is a text view); a tap runs [callback] with the item. */
fun View.bind(item: PoiEndActionItem, callback: ActionItemCallback) {
    visibility = View.VISIBLE
    (this as? TextView)?.text = item.label
    setOnClickListener { callback.onClick(it, item) }
}
