package collection

import kotlin.random.Random

object ListUtil {
    /** One item of a non-empty list, picked at random (the album skin's thumbnail among its images). */
    @JvmStatic
    fun <T> pickItem(list: List<T>): T = list[Random.nextInt(list.size)]
}
