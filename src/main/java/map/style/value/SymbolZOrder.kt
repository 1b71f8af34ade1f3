/*
 * Wraps a symbol z-order string. The default and SOURCE both use "source".
 */
package map.style.value

data class SymbolZOrder(
    override val value: String = "source",
) : StyleValue {
    companion object {
        /** シンボルをソース定義順で配置 */
        val SOURCE = SymbolZOrder()
    }
}
