package transit.ui

/**
 * The size of a collection, or [default] for an iterable whose size is unknown; callers use it to
 * size the list they map into.
 */
fun <T> collectionSizeOrDefault(iterable: Iterable<T>, default: Int): Int =
    if (iterable is Collection<*>) iterable.size else default
