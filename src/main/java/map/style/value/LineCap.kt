/*
 * Wraps a line-cap style string, defaulting to "round", with a shared ROUND constant.
 */
package map.style.value

data class LineCap(
    override val value: String = "round",
) : StyleValue {
    companion object {
        val ROUND = LineCap()
    }
}
