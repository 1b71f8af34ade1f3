/*
 * Wraps a visibility style string, with VISIBLE and NONE as ready-made constants.
 */
package map.style.value

data class Visibility(
    override val value: String,
) : StyleValue {
    companion object {
        val VISIBLE = Visibility("visible")
        val NONE = Visibility("none")
    }
}
