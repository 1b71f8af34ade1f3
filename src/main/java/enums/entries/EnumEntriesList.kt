// checkElementIndex is internal to AbstractList's companion
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package enums.entries

import java.io.Serializable

import kotlin.collections.AbstractList

/**
 * A read-only list over an enum's entries array; contains and indexOf use each element's ordinal
 * as its array index instead of scanning.
 */
internal class EnumEntriesList<T : Enum<T>>(
    private val entries: Array<T>,
) : EnumEntries<T>, AbstractList<T>(), Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): T {
        AbstractList.checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun contains(element: T): Boolean {
        return entries.getOrNull(element.ordinal) == element // Check that enum is not from a wrong EnumEntries
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        // For ordinal 2, the result is 2 only if entries[2] is that same constant; an ordinal past
        // the end gives -1.
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }

    /**
     * No constant can sit at two indexes, so its last index equals its first.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
