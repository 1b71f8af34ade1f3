package nb

import adapter.Item
import adapter.ItemAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import ha.AdapterSpacing
import jp.co.weltalin.android.apps.transit.R

/** The designer tab's list: its rows, and a loading row under them while the next page loads. */
class DesignerAdapter(private val spacing: AdapterSpacing) : ItemAdapter() {

    private var items: List<Item> = emptyList()

    private var isLoading = false

    override fun submitItems(newItems: List<Item>) {
        items = newItems
        notifyDataSetChanged()
    }

    fun showLoading() {
        isLoading = true
        notifyDataSetChanged()
    }

    fun hideLoading() {
        isLoading = false
        notifyDataSetChanged()
    }

    fun showLoadingFooter() = showLoading()

    fun hideLoadingFooter() = hideLoading()

    override fun getItemViewType(position: Int): Int = if (position < items.size) items[position].layoutId else R.layout.item_loading

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemAdapter.ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val padding = (spacing.dp * parent.resources.displayMetrics.density).toInt()
        view.setPadding(padding, view.paddingTop, padding, view.paddingBottom)
        return ItemAdapter.ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemAdapter.ItemHolder, position: Int) {
        if (position < items.size) items[position].bind(holder.itemView, position)
    }

    override fun getItemCount(): Int = items.size + if (isLoading) 1 else 0
}
