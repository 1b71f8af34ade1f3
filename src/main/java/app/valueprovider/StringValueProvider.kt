/*
 * Single-method interface, so a lambda returning a String can implement it.
 */
package app.valueprovider

fun interface StringValueProvider {
    fun toValue(): String
}
