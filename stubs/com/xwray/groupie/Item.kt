// Stand-in for the Groupie list library (not served by the registry): one row and its view holder.
package com.xwray.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class GroupieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/** One row of a [GroupieAdapter]: its layout, and how it fills a view of that layout. */
abstract class Item<VH : GroupieViewHolder> : Group {

    abstract fun getLayout(): Int

    abstract fun bind(viewHolder: VH, position: Int)

    @Suppress("UNCHECKED_CAST")
    open fun createViewHolder(itemView: View): VH = GroupieViewHolder(itemView) as VH

    /** Columns the row takes in a grid of [spanCount] columns: all of them by default. */
    open fun getSpanSize(spanCount: Int, position: Int): Int = spanCount

    override fun getItemCount(): Int = 1

    override fun getItem(position: Int): Item<*> = this
}
