// Stand-in for the Groupie list library (not served by the registry): the list adapter of groups.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Shows the rows of its groups in order; in a grid of [spanCount] columns each row takes its item's span. */
open class GroupieAdapter : RecyclerView.Adapter<GroupieViewHolder>() {

    private val groups = ArrayList<Group>()

    var spanCount = 1

    val spanSizeLookup: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = getItem(position).getSpanSize(spanCount, position)
    }

    fun add(group: Group) {
        watch(group)
        groups.add(group)
        notifyDataSetChanged()
    }

    /** Replaces the groups with [newGroups]. */
    fun update(newGroups: Collection<Group>) {
        groups.clear()
        newGroups.forEach { watch(it) }
        groups.addAll(newGroups)
        notifyDataSetChanged()
    }

    /** [update] under its shrunk name, as the date picker calls it: the rows come as a list of any, each a [Group]. */
    fun h(newGroups: Collection<Any>) = update(newGroups.map { it as Group })

    private fun watch(group: Group) {
        if (group is ExpandableGroup) group.onChanged = { notifyDataSetChanged() }
    }

    fun getItem(position: Int): Item<*> {
        var index = position
        for (group in groups) {
            if (index < group.getItemCount()) return group.getItem(index)
            index -= group.getItemCount()
        }
        throw IndexOutOfBoundsException("$position")
    }

    override fun getItemCount(): Int = groups.sumOf { it.getItemCount() }

    override fun getItemViewType(position: Int): Int = getItem(position).getLayout()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupieViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        var index = 0
        while (getItem(index).getLayout() != viewType) index++
        return getItem(index).createViewHolder(view)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: GroupieViewHolder, position: Int) {
        (getItem(position) as Item<GroupieViewHolder>).bind(holder, position)
    }
}
