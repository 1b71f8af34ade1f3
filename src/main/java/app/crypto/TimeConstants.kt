/*
 * Records System.nanoTime once, when this object is first initialized, next to a zero constant.
 */
package app.crypto

object TimeConstants {
    @JvmField
    val initializedValue: Int = 0

    @JvmField
    val startNanos: Long = System.nanoTime()
}
