/*
 * Forwards each random call to the Random returned by a RandomThreadLocalHolder's get.
 */
package util.random

import java.util.Random

internal class ThreadLocalRandom : RandomSource() {
    private val threadLocal = RandomThreadLocalHolder()

    override fun currentRandom(): Random = threadLocal.get()
}
