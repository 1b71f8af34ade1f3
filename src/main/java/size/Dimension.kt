/*
 * A dimension is either a known pixel count or undefined, with no other cases.
 */
package size

sealed interface Dimension {

    data class Pixels(val px: Int) : Dimension

    data object Undefined : Dimension
}
