// Stand-in for the Groupie list library (not served by the registry): a row that shows or hides its children.
package com.xwray.groupie

/** A [parent] row, followed by the added children while expanded ([onToggleExpanded] switches). */
class ExpandableGroup(private val parent: Group) : Group {

    private val children = ArrayList<Group>()

    var isExpanded = false

    var onChanged: (() -> Unit)? = null

    init {
        if (parent is ExpandableItem) parent.setExpandableGroup(this)
    }

    fun add(group: Group) {
        children.add(group)
    }

    fun onToggleExpanded() {
        isExpanded = !isExpanded
        onChanged?.invoke()
    }

    private fun shown(): List<Group> = if (isExpanded) listOf(parent) + children else listOf(parent)

    override fun getItemCount(): Int = shown().sumOf { it.getItemCount() }

    override fun getItem(position: Int): Item<*> {
        var index = position
        for (group in shown()) {
            if (index < group.getItemCount()) return group.getItem(index)
            index -= group.getItemCount()
        }
        throw IndexOutOfBoundsException("$position")
    }
}

/** A parent row that toggles the [ExpandableGroup] it heads (the group hands itself over when made). */
interface ExpandableItem {
    fun setExpandableGroup(onToggleListener: ExpandableGroup)
}
