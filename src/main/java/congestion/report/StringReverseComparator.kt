package congestion.report

import app.ad.size.Utils

/**
 * 文字列の降順取得用Comparator
 */
class StringReverseComparator<T>: Comparator<Any> {
    override fun compare(left: Any?, right: Any?): Int {
        // Arguments are swapped to sort descending; non-String elements throw ClassCastException.
        return Utils.compareNullable(right as String?, left as String?)
    }
}
