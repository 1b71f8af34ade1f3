/*
 * Orders comparables by natural order; reversed() returns the descending singleton rather than a
 * wrapper.
 */
package comparators

internal object AscendingComparator: Comparator<Comparable<Any>> {

    override fun reversed(): Comparator<Comparable<Any>> {
        return DescendingComparator
    }

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

}
