package map.style.value

/**
 * Accepts any string; CENTER and BOTTOM are the predefined anchors.
 */
data class IconAnchor(
    override val value: String,
) : StyleValue {
    companion object {
        val CENTER = IconAnchor("center")
        val BOTTOM = IconAnchor("bottom")
    }
}
