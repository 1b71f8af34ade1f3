/*
 * Adapts a java.util.Random, which subclasses supply through currentRandom, into a Kotlin Random.
 * Every call goes to whatever instance currentRandom returns at that moment.
 */
package util.random

import kotlin.random.Random

internal abstract class RandomSource : Random() {
    internal abstract fun currentRandom(): java.util.Random

    /**
     * Keeps the top bitCount bits of a 32-bit int, so bitCount 8 shifts right by 24. The mask is
     * all ones for bitCount 1 to 32 and zero for bitCount 0.
     */
    override fun nextBits(bitCount: Int) = (currentRandom().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)

    override fun nextInt(): Int = currentRandom().nextInt()

    override fun nextInt(until: Int): Int = currentRandom().nextInt(until)

    override fun nextLong(): Long = currentRandom().nextLong()

    override fun nextBoolean(): Boolean = currentRandom().nextBoolean()

    override fun nextDouble(): Double = currentRandom().nextDouble()

    override fun nextFloat(): Float = currentRandom().nextFloat()

    override fun nextBytes(array: ByteArray): ByteArray {
        currentRandom().nextBytes(array)
        return array
    }

}
