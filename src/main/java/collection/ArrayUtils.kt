package collection

object ArrayUtils {
    /** The Integer elements of [list] as an int array, in order. */
    @JvmStatic
    fun toObjectArray(list: Collection<*>): IntArray = IntArray(list.size).also { array ->
        list.forEachIndexed { i, value -> array[i] = value as Int }
    }
}
