package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupieViewHolder

/**
 * A row of an [ItemAdapter] or of a groupie list: its layout, and how it fills a view of that layout;
 * [isItemTheSame]/[isContentTheSame] tell whether another row shows the same thing.
 */
abstract class Item : com.xwray.groupie.Item<GroupieViewHolder>() {
    abstract val layoutId: Int

    open fun bind(view: View) {}

    open fun bind(view: View, position: Int) = bind(view)

    open fun isItemTheSame(other: Item): Boolean = this === other

    open fun isContentTheSame(other: Item): Boolean = this == other

    /** Whether the row fills a whole line of a grid. */
    open val isFullSpan: Boolean get() = false

    override fun getLayout(): Int = layoutId

    override fun bind(viewHolder: GroupieViewHolder, position: Int) = bind(viewHolder.itemView, position)
}

/** A list of [Item] rows, each in its own layout ([submitItems] sets the rows); in a grid each row takes one span. */
open class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ItemHolder>() {

    private var items: List<Item> = emptyList()

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view)

    val spanSizeLookup: GridLayoutManager.SpanSizeLookup = GridLayoutManager.DefaultSpanSizeLookup()

    open fun submitItems(newItems: List<Item>) {
        items = newItems
        notifyDataSetChanged()
    }

    /** Sets the rows (each an [Item]), as [submitItems]. */
    @Suppress("UNCHECKED_CAST")
    fun submit(newItems: List<Any>) = submitItems(newItems as List<Item>)

    /** Sets the rows, as [submitItems]. */
    fun submitList(newItems: List<Item>) = submitItems(newItems)

    /** Sets the rows, as [submitItems]; the place pages hand them in as a list of any (each one an [Item]). */
    fun setItems(newItems: List<Any>) = submitItems(newItems.map { it as Item })

    fun getItem(position: Int): Item = items[position]

    override fun getItemViewType(position: Int): Int = items[position].layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        items[position].bind(holder.itemView, position)
    }

    override fun getItemCount(): Int = items.size

    fun isFullSpan(position: Int): Boolean = items[position].isFullSpan
}

/** The rows of the place header's photo list: the same [Item]s. */
typealias BaseItemHandler = Item
