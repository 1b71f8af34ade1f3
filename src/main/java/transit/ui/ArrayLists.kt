package transit.ui

/**
 * A new ArrayList holding the elements of this collection, in order; for callees that take an
 * ArrayList.
 */
fun <T> Collection<T>.toArrayList(): ArrayList<T> = ArrayList(this)
