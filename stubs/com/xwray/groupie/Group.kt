// Stand-in for the Groupie list library (not served by the registry): a group of list rows.
package com.xwray.groupie

/** One or more rows of a [GroupieAdapter]: how many it shows now, and the row at each position. */
interface Group {
    fun getItemCount(): Int

    fun getItem(position: Int): Item<*>
}
