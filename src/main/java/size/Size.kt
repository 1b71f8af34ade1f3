/*
 * A width and height pair; UNSPECIFIED leaves both undefined.
 */
package size

data class Size(val width: Dimension, val height: Dimension) {

    companion object {

        val UNSPECIFIED = Size(
            width = Dimension.Undefined,
            height = Dimension.Undefined,
        )
    }
}
