/*
 * Sorts strings in descending order and places null after every string.
 */
package congestion.report

/**
 * 文字列の降順取得用Comparator
 */
class StringReverseComparator<T>: Comparator<Any> {
    override fun compare(left: Any?, right: Any?): Int {
        // Both arguments must be String or null, or the casts throw ClassCastException.
        return compareValues(right as String?, left as String?)
    }
}
