package collection

object CollectionUtils {
    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    @JvmStatic
    fun <T> addAllTo(source: Collection<T>, target: MutableCollection<in T>): Boolean = target.addAll(source)
}
