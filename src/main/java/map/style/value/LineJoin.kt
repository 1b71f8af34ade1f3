/*
 * Wraps a line-join style string, defaulting to "round", with a shared ROUND constant.
 */
package map.style.value

data class LineJoin(
    override val value: String = "round",
) : StyleValue {
    companion object {
        val ROUND = LineJoin()
    }
}
