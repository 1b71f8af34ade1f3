package transit.ui

/**
 * Collection helpers that their callers name by short names; each hands on to the Kotlin standard
 * library.
 */
object CollectionHelpers {
    /** The entries of [iterable] that are not null, in order. */
    @JvmStatic
    fun <E : Any> T(iterable: Iterable<E?>): List<E> = iterable.filterNotNull()

    /** A new mutable list holding the entries of [iterable]. */
    @JvmStatic
    fun <E> B0(iterable: Iterable<E>): ArrayList<E> = iterable.toCollection(ArrayList())

    /** The first entry of [list], or null when it is empty. */
    @JvmStatic
    fun <E> X(list: List<E>): E? = list.firstOrNull()
}
