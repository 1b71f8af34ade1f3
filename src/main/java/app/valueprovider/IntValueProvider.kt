/*
 * Single-method interface, so a lambda returning an Int can implement it.
 */
package app.valueprovider

fun interface IntValueProvider {
    fun toValue(): Int
}
