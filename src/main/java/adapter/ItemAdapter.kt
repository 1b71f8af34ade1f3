package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A row of an [ItemAdapter]: its layout, and how it fills a view of that layout. */
abstract class Item {
    abstract val layoutId: Int

    abstract fun bind(view: View)
}

/** A list of [Item] rows, each in its own layout ([submitItems] sets the rows). */
class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ItemHolder>() {

    private var items: List<Item> = emptyList()

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view)

    fun submitItems(newItems: List<Item>) {
        items = newItems
        notifyDataSetChanged()
    }

    /** Sets the rows, as [submitItems]. */
    fun submitList(newItems: List<Item>) = submitItems(newItems)

    override fun getItemViewType(position: Int): Int = items[position].layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        items[position].bind(holder.itemView)
    }

    override fun getItemCount(): Int = items.size
}

/** The rows of the place header's photo list: the same [Item]s. */
typealias BaseItemHandler = Item
