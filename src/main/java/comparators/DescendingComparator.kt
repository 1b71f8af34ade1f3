/*
 * Orders comparables in reverse natural order; reversed() returns the ascending singleton rather
 * than a wrapper.
 */
package comparators

internal object DescendingComparator: Comparator<Comparable<Any>> {

    override fun reversed(): Comparator<Comparable<Any>> {
        return AscendingComparator
    }

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        // Swapping the arguments inverts the sign of the natural comparison.
        return b.compareTo(a)
    }

}
