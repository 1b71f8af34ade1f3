/*
 * Wraps a symbol-placement string. The default and LINE both use "line".
 */
package map.style.value

data class SymbolPlacement(
    override val value: String = "line",
) : StyleValue {
    companion object {
        /** シンボルを線に沿って配置 */
        val LINE = SymbolPlacement()
    }
}
