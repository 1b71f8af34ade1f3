package transit.ui

/**
 * Maps built from pairs, in the order given; a later pair with the same key wins.
 */
object MapUtils {
    @JvmStatic
    fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> = hashMapOf(*pairs)

    @JvmStatic
    fun <K, V> hashMapOf(vararg pairs: Pair<K, V>): HashMap<K, V> = LinkedHashMap<K, V>().apply { putAll(pairs) }
}
